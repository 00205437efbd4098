/*
 * Sends a registration code to the dev-authorization endpoint without a progress display and
 * reports the inherited success flag to a Boolean callback. On success the flag goes to the
 * callback at once. On a server error, the server's message is shown in a dialog first, and the
 * flag is passed on only when that dialog is closed.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetDevAuthorization extends WebGetTask {

    private Functions.F1<Boolean> callback;

    public GetDevAuthorization(Context c, Functions.F1<Boolean> callback) {
        super(c);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_dev_authorization/");
        showProgress = false;
    }

    private void retry() {
        new GetDevAuthorization(context, callback).inheritStateFrom(this);
    }

    public void checkRegistrationCode(String code) {
        urlBuilder.appendQueryParameter("P_REGISTRATION_CODE", code);

        GetDevAuthorization task = this;
        retryAction = () -> task.retry();
        super.execute();
    }

    private void notifyResult(){
        // Both the success and the server-error paths end here, so the callback always receives
        // the flag as the base task left it.
        callback.invoke(success);
    }

    //#region Flow Control
    @Override
    protected void onSuccess(String response)
    {
        notifyResult();
    }

    @Override
    protected void onServerError(String response) {

        GetDevAuthorization task = this;
        // The callback waits for the user to close the message dialog.
        ContextUtils.showDialogWithMessage(context, responseMessage, ()-> task.notifyResult()).show();
    }
    //#endregion
}
