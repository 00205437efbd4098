/*
 * Downloads the late-administration reasons, stores the raw JSON response in the preferences, and
 * then signals completion through a callback with no arguments, so callers read the reasons from
 * the preferences. The dialog supplies the context and is also passed to the base task. load
 * registers the retry before it starts the request.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetLateAdminReasons extends WebGetTask {
    private Functions.F0 callback;

    public GetLateAdminReasons(AlertDialog dialog, Functions.F0 callback) {
        super(dialog.getContext(), dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines/get_admin_delay_reasons");
        retryEnabled = true;
    }

    private void retry() {
        new GetLateAdminReasons(dialog, callback).inheritStateFrom(this);
    }

    public GetLateAdminReasons load() {
        retryAction = this::retry;
        execute();

        return this;
    }

    @Override
    protected void onSuccess(String json) {
        // The JSON is saved before the callback runs, so the callback can already read it.
        prefs.setLateAdminReason(json);
        callback.invoke();
    }
}
