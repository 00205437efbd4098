/*
 * Fetches a report file as raw bytes from the "reports/get_report_file" endpoint and hands the
 * bytes to the callback. The constructor sets the path and display flags, fetchFile adds seven
 * query parameters and starts the request, and onSuccess passes the task's responseBytes instead
 * of the text result.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetReportFile  extends WebGetTask {

    private Functions.F1<byte[]> callback;

    public GetReportFile(Context context, Functions.F1<byte[]> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("reports/get_report_file");
        showProgress = true;
        showErrors = true;
        isCancelable = true;
    }

    /**
     * The query parameters go onto the builder that the constructor already gave the path to, so
     * they must be added before execute.
     */
    public void fetchFile(String ocptKey, String cptReportId, String patientTypeId, String natureId, String natureDetailId, String mrNumber, String path) {
        urlBuilder.appendQueryParameter("P_OCPT_KEY", ocptKey)
                .appendQueryParameter("P_CPT_REPORT_ID", cptReportId)
                .appendQueryParameter("P_PATIENT_TYPE_ID", patientTypeId)
                .appendQueryParameter("P_NATURE_ID", natureId)
                .appendQueryParameter("P_NATURE_DETAIL_ID", natureDetailId)
                .appendQueryParameter("P_MRNO", mrNumber)
                .appendQueryParameter("P_PATH", path)
        ;

        GetReportFile task = this;
        retryAction = () -> task.retry();
        execute();
    }

    /**
     * A retry builds a new task with the same context and callback, then hands it this task's
     * state through inheritStateFrom.
     */
    private void retry() {
        new GetReportFile(context, callback).inheritStateFrom(this);
    }

    @Override
    protected void onSuccess(String result) {
        // The string result is not read; the callback receives the byte body held by the base
        // task.
        callback.invoke(responseBytes);
    }


}
