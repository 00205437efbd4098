/*
 * Fetches the donor types from marketing/get_donor_types and keeps the raw response through
 * prefs.setDonorType instead of returning it. The no-argument callback only signals that the saved
 * value is ready to read. The context comes from the dialog passed to the public constructor, and
 * fetch returns the task for chaining.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetDonorTypes extends WebGetTask {
    private Functions.F0 callback;

    private GetDonorTypes(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donor_types");
        retryEnabled = true;
    }

    private void retry() {
        new GetDonorTypes(dialog, callback).inheritStateFrom(this);
    }

    public GetDonorTypes fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        prefs.setDonorType(response);
        callback.invoke();
    }

    public GetDonorTypes(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
