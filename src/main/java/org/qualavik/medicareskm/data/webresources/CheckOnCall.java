/*
 * Asks the server whether the user is on call, stores the boolean answer in prefs and then runs
 * the callback. start() sets the retry action and executes the GET request. Retries are enabled
 * and go through a new instance built from the same dialog and callback.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;

public class CheckOnCall extends WebGetTask {
    private Functions.F0 callback;

    public CheckOnCall(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public CheckOnCall(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("aoc/is_user_on_call");
        retryEnabled = true;
    }

    private void retryTask() {
        new CheckOnCall(dialog, callback)
                .inheritStateFrom(this);
    }

    public CheckOnCall start() {
        retryAction = this::retryTask;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseJSON) {
        // The flag is saved before callback.invoke, so the callback can already read it from
        // prefs.
        prefs.setUserOnCall(StringUtils.toBoolean(responseJSON));
        callback.invoke();
    }
}
