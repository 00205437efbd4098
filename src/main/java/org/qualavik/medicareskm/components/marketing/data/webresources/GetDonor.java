/*
 * Looks up donors at marketing/get_donor by donor id, mobile number, phone number and the value
 * passed as medicareSmNumber, which is sent as USER_MRNO. Every match is returned as a Donor
 * object, so the callback receives a list even when only one donor is expected.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;

public class GetDonor extends WebGetTask {
    private Functions.F1<List<Donor>> callback;

    public GetDonor(Context context, Functions.F1<List<Donor>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donor");
        retryEnabled = true;
    }

    private void retry() {
        new GetDonor(context, callback).inheritStateFrom(this);
    }

    public void fetch(String donorId, String mobileNumber, String phoneNumber,
                      String medicareSmNumber) {
        // All four values are appended as query parameters on every call, whichever of them the
        // caller actually filled in.
        urlBuilder.appendQueryParameter("P_DONOR_ID", donorId)
                .appendQueryParameter("P_MOBILE_NO", mobileNumber)
                .appendQueryParameter("P_PHONE_NO", phoneNumber)
                .appendQueryParameter("USER_MRNO", medicareSmNumber);
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Donor>().loadAll(response, Donor.class));
    }
}
