/*
 * Sends a patient login as a POST to auth/patient_login and passes the result to the callback as a
 * User. The request holds the upper-cased MR number, the password and a verification flag, each
 * encrypted. loginWithOptions sets showProgress and the flag before calling login. With
 * showProgress false, every outcome reaches the callback as a non-null User, and an empty body or
 * a failure carries an error message. With showProgress true, an empty body gives null and a
 * failure gives no callback at all.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostLoginPatient extends WebPostTask {
    private Functions.F1<User> callback;
    /**
     * This is the flag value sent as P_VERIFY when login is called directly, without
     * loginWithOptions.
     */
    private String verify = "N";

    public PostLoginPatient(final Context context, final Functions.F1<User> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/patient_login");
    }

    private void retry() {
        new PostLoginPatient(this.context, this.callback).inheritStateFrom(this);
    }


    public PostLoginPatient login(final String mrNumber, final String password) {
        new OptJSON(requestJson)
                .putOptional("P_MRNO", Cipher.encryptString(mrNumber.toUpperCase()))
                .putOptional("P_PASSWORD", Cipher.encryptString(password))
                .putOptional("P_VERIFY", Cipher.encryptString(this.verify));

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    public void loginWithOptions(final String mrNumber, final String password, final boolean skipVerification, final boolean showProgress) {
        this.showProgress = showProgress;

        // The stored MR number is compared with the entered text as typed, while login upper-cases
        // it only for the request. For example, a stored A1 and an entered a1 count as different
        // users.
        final boolean sameUser = prefs.getUser().getMrNumber().equals(mrNumber);

        // Verification is requested unless skipped or the same stored user signs in again
        this.verify = StringUtils.toFlag(!skipVerification && (!sameUser || !prefs.hasUser()));

        login(mrNumber, password);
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
        if (!result.isEmpty()) {
            final JSONObject json = StringUtils.toJsonObject(result);
            callback.invoke(new User(json));
        } else {
            if (showProgress) {
                callback.invoke(null);
            } else {
                onRequestFailed();
            }
        }
    }

    @Override
    protected void onSuccess(final String result) {
        // An empty success body is treated as an unknown MR number.
        if (!result.isEmpty()) {
            final JSONObject json = StringUtils.toJsonObject(result);
            callback.invoke(new User(json));
        } else {
            callback.invoke(showProgress
                    ? null
                    : (User) new User(new JSONObject()).setError(context.getString(R.string.error_mr_number_invalid)));
        }
    }
}
