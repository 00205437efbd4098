/*
 * Sends a staff login as a POST to auth/login, with the employee number, password and device id
 * each encrypted into the request JSON, and reports the outcome to the callback as a User. The
 * showProgress flag decides how failures surface. When it is false, a cancel, a failure or an
 * empty server error ends in a User whose error is the response message. When it is true, a wrong
 * password yields null, and other empty server errors turn retry back on without calling back. A
 * non-empty server error body is parsed into a User either way.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import okhttp3.Request;

import org.json.JSONObject;
import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostLogin extends WebPostTask {
    private Functions.F1<User> callback;

    public PostLogin(final Context context, final Functions.F1<User> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/login");
    }

    private void retry() {
        new PostLogin(this.context, this.callback).inheritStateFrom(this);
    }


    public void login(final String employeeNumber, final String password, final String deviceId) {
        new OptJSON(requestJson)
                .putOptional("P_MRNO", Cipher.encryptString(employeeNumber))
                .putOptional("P_PASSWORD", Cipher.encryptString(password))
                .putOptional("P_MAC_ADDRESS", Cipher.encryptString(deviceId));

        retryAction = () -> retry();
        super.execute();
    }

    /**
     * Sets showProgress before login runs, because the failure handlers read it only when the
     * response arrives.
     */
    public void loginWithOption(final String employeeNumber, final String password, final String deviceId, final boolean showProgress) {
        this.showProgress = showProgress;

        login(employeeNumber, password, deviceId);
    }

    /**
     * The request carries an auth header built by AppPrefs.buildRequestInfo for the current
     * context.
     */
    @Override
    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .url(urlBuilder.toString())
                .addHeader("auth", new AppPrefs(context).buildRequestInfo());
    }

    @Override
    protected void onRequestCanceled() {
        onRequestFailed();
    }

    @Override
    protected void onRequestFailed() {
        if (!showProgress) {
            callback.invoke((User) new User(new JSONObject()).setError(responseMessage));
        }
    }

    @Override
    protected void onServerError(final String result) {
        // Retry starts off here. Only the non-password branch below turns it back on, and only
        // when showProgress is true.
        retryEnabled = false;

        if (!result.isEmpty()) {
            final JSONObject json = StringUtils.toJsonObject(result);
            callback.invoke(new User(json));
        } else {
            // A wrong password is not retried
            if (responseMessage.toLowerCase().contains("password")) {
                if (showProgress) {
                    callback.invoke(null);
                }
            } else {
                retryEnabled = showProgress;
            }

            onRequestFailed();
        }
    }
    
    @Override
    protected void onSuccess(final String result) {
        final JSONObject json = StringUtils.toJsonObject(result);
        callback.invoke(new User(json));
    }
}
