/*
 * Loads one donor's donation history from marketing/get_donations and hands it to the callback as
 * Donation.History objects. fetch adds the donor id as P_DONOR_ID, records the retry action and
 * starts the request. The result comes back only through onSuccess, so fetch itself returns
 * nothing.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Donation;

public class GetDonations extends WebGetTask {
    private Functions.F1<List<Donation.History>> callback;

    public GetDonations(Context context, Functions.F1<List<Donation.History>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donations");
        retryEnabled = true;
    }

    private void retry() {
        new GetDonations(context, callback).inheritStateFrom(this);
    }

    public void fetch(String donorId) {
        urlBuilder.appendQueryParameter("P_DONOR_ID", donorId);
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Donation.History>().loadAll(response, Donation.History.class));
    }
}
