/*
 * Requests the image and age for one MR number without a progress indicator. The response is
 * parsed by StringUtils.toJsonObject and passed to the callback. loadImage adds P_MRNO and then
 * executes, and a retry builds a new instance from the same context and callback.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetImageAge extends WebGetTask {
    private Functions.F1<JSONObject> callback;

    public GetImageAge(Context context, Functions.F1<JSONObject> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_image");
        showProgress = false;
    }

    private void retryTask() {
        new GetImageAge(context, callback)
                .inheritStateFrom(this);
    }

    public void loadImage(String mrnumber) {
        urlBuilder.appendQueryParameter("P_MRNO", mrnumber);
        retryAction = this::retryTask;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseJSON) {
        callback.invoke(StringUtils.toJsonObject(responseJSON));
    }
}
