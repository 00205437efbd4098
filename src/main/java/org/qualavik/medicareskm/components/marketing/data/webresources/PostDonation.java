/*
 * Sends one donation record to marketing/post_donation as a POST body and returns the server's raw
 * reply string to the callback. submit writes each argument into the base task's requestJson under
 * its server key, then sets the retry action and starts the request, so the body must be complete
 * before execute runs. No parsing happens here; the caller decides what the reply means.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import org.json.JSONArray;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostDonation extends WebPostTask {
    private Functions.F1<String> callback;

    public PostDonation(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/post_donation");
        retryEnabled = true;
    }

    private void retry() {
        new PostDonation(context, callback).inheritStateFrom(this);
    }

    public void submit(String locationId, String medicareSmNumber, String donorId,
                       String mobileNumber, String paymentModeId, String donationTypeId, String donationGroupId,
                       String currencyId, String amount, String chequeNumber, String bankId, String notes,
                       String currencyExchangeRate, String terminalId,
                       String boxId, String boxPlacement, JSONArray qurbaniDetails) {
        // The server reads these keys, so renaming one changes the request. The receipt location
        // is always sent as the literal "000", and the qurbani details go in as a JSONArray rather
        // than as a string.
        new OptJSON(requestJson)
                .putOptional("P_PHY_LOCATION_ID", locationId)
                .putOptional("P_USER_MRNO", medicareSmNumber)
                .putOptional("P_DONOR_ID", donorId)
                .putOptional("P_MOBILE", mobileNumber)
                .putOptional("P_MODE_ID", paymentModeId)
                .putOptional("P_DONATION_TYPE_ID", donationTypeId)
                .putOptional("P_DONATION_GROUP_ID", donationGroupId)
                .putOptional("P_CURRENCY_ID", currencyId)
                .putOptional("P_AMOUNT", amount)
                .putOptional("P_CHEQUE_NO", chequeNumber)
                .putOptional("P_BANK_ID", bankId)
                .putOptional("P_REMARKS", notes)
                .putOptional("P_CURRENCY_EXCHANGE_RATE", currencyExchangeRate)
                .putOptional("P_RECEIPT_LOCATION_ID", "000")
                .putOptional("P_TERMINAL_ID", terminalId)
                .putOptional("P_BOX_ID", boxId)
                .putOptional("P_BOX_ID_PLACED", boxPlacement)
                .putOptional("P_QURBANI_DETAIL", qurbaniDetails);
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(response);
    }
}
