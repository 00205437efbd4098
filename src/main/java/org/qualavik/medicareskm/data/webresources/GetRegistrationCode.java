/*
 * Fetches a registration code with retries enabled. The response body goes through
 * Cipher.decryptString, and the result is passed to the callback. start() sets the retry action,
 * which builds a new instance from the same context and callback, and executes a request with no
 * query parameters.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetRegistrationCode extends WebGetTask {
    private Functions.F1<String> callback;

    public GetRegistrationCode(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_registration_code");
        retryEnabled = true;
    }

    private void retryTask() {
        new GetRegistrationCode(context, callback)
                .inheritStateFrom(this);
    }

    public void start() {
        retryAction = this::retryTask;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseJSON) {
        callback.invoke(Cipher.decryptString(responseJSON));
    }
}
