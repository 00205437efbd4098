/*
 * Asks marketing/get_donation_receipt for the receipt of one donation and, on success, starts a
 * file download using the name and path found in the response. Retry is switched off, while
 * progress tracking and detail text are switched on. The one-argument constructor supplies a
 * callback that does nothing, for callers that only want the download.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetDonationReceipt extends WebGetTask {
    private Functions.F0 callback;

    public GetDonationReceipt(Context context) {
        this(context, Functions::doNothing);
    }

    public GetDonationReceipt(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donation_receipt");
        retryEnabled = false;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry() {
        new GetDonationReceipt(context, callback).inheritStateFrom(this);
    }

    public void fetch(String receiptNumber, String donorId) {
        urlBuilder.appendQueryParameter("P_RECEIPT_NO", receiptNumber)
                .appendQueryParameter("P_DONOR_ID", donorId);
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        // FILE_NAME names the saved file and FILE_PATH is where it is downloaded from. The
        // callback runs as soon as download has been called.
        new WebDownloadFile(context, StringUtils.extractValue(response, "FILE_NAME"))
                .download(StringUtils.extractValue(response, "FILE_PATH"));
        callback.invoke();
    }
}
