/*
 * Fetches the donation types from marketing/get_donation_types and returns them to the caller as
 * DonationType objects. The private constructor does the setup. The public one derives the context
 * from the given AlertDialog, and retry goes through that same public constructor so a retried
 * task keeps the dialog. fetch returns the task for chaining.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.DonationType;

public class GetDonationTypes extends WebGetTask {
    private Functions.F1<List<DonationType>> callback;

    private GetDonationTypes(Context context, AlertDialog dialog,
                             Functions.F1<List<DonationType>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donation_types");
        retryEnabled = true;
    }

    private void retry() {
        new GetDonationTypes(dialog, callback).inheritStateFrom(this);
    }

    public GetDonationTypes fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<DonationType>().loadAll(response, DonationType.class));
    }

    public GetDonationTypes(AlertDialog dialog, Functions.F1<List<DonationType>> callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
