/*
 * Looks up a user by number through a GET to auth/get_user_type and passes the parsed User to the
 * callback. fetchUserType adds the number as the P_MRNO query parameter and starts the base task,
 * and retry builds a fresh task that inherits this one's state.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetUserType extends WebGetTask {
    private Functions.F1<User> callback;

    public GetUserType(final Context context, final Functions.F1<User> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_user_type");

    }


    private void retry() {
        new GetUserType(this.context, this.callback).inheritStateFrom(this);
    }


    public void fetchUserType(final String employeeNumber) {
        urlBuilder.appendQueryParameter("P_MRNO", employeeNumber);

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(final String result) {
        final JSONObject json = StringUtils.toJsonOrNull(result);
        // A body that toJsonOrNull cannot parse yields null, which the dialogs in AuthUtils show
        // as an invalid MR number.
        callback.invoke(json != null
                ? new User(json)
                : null
        );
    }
}
