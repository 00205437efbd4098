/*
 * Requests one invoice document for the user from the employee_reports service. onSuccess first
 * gives the callback the response text and the raw bytes held by the base task, then downloads the
 * file named in the response with the orange theme. The terminal and object code are fixed values;
 * the invoice number and user details vary per call.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetReceivablesInvoice extends WebGetTask {

    private Functions.F2<String, byte[]> callback;

    /**
     * Defaults the callback to Functions::consumeTwo.
     */
    public GetReceivablesInvoice(Context context) {
        this(context, Functions::consumeTwo);
    }

    public GetReceivablesInvoice(Context context, Functions.F2<String, byte[]> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_receivables_invoice");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    /**
     * Used as retryAction. It builds a fresh task with the same context and callback and passes
     * this one to its inheritStateFrom.
     */
    private void retry() {
        new GetReceivablesInvoice(context, callback).inheritStateFrom(this);
    }

    public void loadInvoice(User user, String invoiceNumber) {
        urlBuilder
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                .appendQueryParameter("P_TERMINAL", "WLSD")
                .appendQueryParameter("P_OBJECT_CODE", "S88REP00001")
                .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_INVOICE_NO", invoiceNumber)
                .appendQueryParameter("P_USER_NAME", user.getName());
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        // Runs before the download is started, so callers get the response and bytes first.
        callback.invoke(response, responseBytes);
        new WebDownloadFile(context, R.style.AppLight_Theme_NoActionBar_Orange_Colored_LightBar, StringUtils.extractValue(response, "FILE_NAME"))
                .download(StringUtils.extractValue(response, "FILE_PATH"));
    }
}
