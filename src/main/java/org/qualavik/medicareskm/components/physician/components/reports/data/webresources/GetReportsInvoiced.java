/*
 * Loads the reports tied to an invoice number and access code from "reports/get_invoiced_reports",
 * together with the patient they belong to. The response is one JSON object. Its "REPORTS" member
 * is parsed into Report models and its "PATIENT" member into a Patient, and both go to the
 * two-argument callback in that order.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.Report;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetReportsInvoiced extends  WebGetTask {

    private Functions.F2<List<Report>,Patient> callback;

    public GetReportsInvoiced(Context context, Functions.F2<List<Report>,Patient> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("reports/get_invoiced_reports");
        showProgress = true;
    }

    public GetReportsInvoiced fetchInvoiced(String invoiceNo, String accessCode) {

        urlBuilder.appendQueryParameter("P_INVOICE_NO", invoiceNo)
                .appendQueryParameter("P_ACCESS_CODE", accessCode);

        GetReportsInvoiced task = this;
        retryAction = () -> task.retry();
        execute();

        return this;
    }

    private void retry() {
        new GetReportsInvoiced(context, callback).inheritStateFrom(this);
    }

    @Override
    protected void onSuccess(String result) {
        // optString and optJSONObject return an empty string or null for a missing key instead of
        // throwing.
        JSONObject root = StringUtils.toJsonObject(result);
        callback.invoke(new ListHelper<Report>().loadAll(root.optString("REPORTS"), Report.class), new Patient(root.optJSONObject("PATIENT")));
    }
}
