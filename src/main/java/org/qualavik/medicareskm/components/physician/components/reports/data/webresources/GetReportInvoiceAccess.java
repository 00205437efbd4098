/*
 * Checks an invoice number and access code against "reports/get_invoice_access" and reports the
 * outcome to a Boolean callback. The callback gets true when the request succeeds and false when
 * the server reports an error. fetchAccess returns the task so a caller can keep it.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetReportInvoiceAccess extends WebGetTask {

    private Functions.F1<Boolean> callback;

    public GetReportInvoiceAccess(Context context, Functions.F1<Boolean> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("reports/get_invoice_access");
    }

    public GetReportInvoiceAccess fetchAccess(String invoiceNo, String accessCode) {

        urlBuilder.appendQueryParameter("P_INVOICE_NO", invoiceNo)
                .appendQueryParameter("P_ACCESS_CODE", accessCode);

        GetReportInvoiceAccess task = this;
        retryAction = () -> task.retry();
        execute();

        return this;
    }

    private void retry() {
        new GetReportInvoiceAccess(context, callback).inheritStateFrom(this);
    }

    /**
     * A server error is treated as a rejected pair, so the callback gets false.
     */
    @Override
    protected void onServerError(String error) {
        callback.invoke(false);
    }

    @Override
    protected void onSuccess(String result) {
        // Success alone means access is granted; the response body is not read.
        callback.invoke(true);
    }
}
