/*
 * Completes a login with a registration code by POSTing to auth/login_registration. The
 * credentials are rebuilt from the user stored in Prefs, not taken from arguments. Progress and
 * retry are switched off in the constructor. Every outcome, including cancel, failure and server
 * error, reaches the callback as a non-null User, and on the failure paths the response message is
 * its error.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;

public class PostLoginWithOtp extends WebPostTask {
    private Functions.F1<User> callback;

    public PostLoginWithOtp(final Context context, final Functions.F1<User> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/login_registration");
        this.showProgress = false;
        this.retryEnabled = false;
    }

    private void retry() {
        new PostLoginWithOtp(this.context, this.callback).inheritStateFrom(this);
    }


    public void submitOtp(final String registrationCode) {
        // submitOtp needs a user already saved in Prefs, since that user's number and password are
        // the credentials sent.
        final User user = prefs.getUser();

        new OptJSON(requestJson)
                .putOptional("P_MRNO", Cipher.encryptString(user.getMrNumber()))
                .putOptional("P_PASSWORD", Cipher.encryptString(user.getPassword()))
                .putOptional("P_MAC_ADDRESS", Cipher.encryptString(Prefs.createDevice(user.getMrNumber()).getId()))
                .putOptional("P_REGISTRATION_CODE", Cipher.encryptString(registrationCode));

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onRequestCanceled() {
        onRequestFailed();
    }

    @Override
    protected void onRequestFailed() {
        callback.invoke((User) new User(new JSONObject()).setError(responseMessage));
    }

    /**
     * The body is ignored here, and only responseMessage is passed on.
     */
    @Override
    protected void onServerError(final String result) {
        callback.invoke((User) new User(new JSONObject()).setError(responseMessage));
    }

    @Override
    protected void onSuccess(final String result) {
        final JSONObject json = StringUtils.toJsonObject(result);
        callback.invoke(new User(json));
    }
}
