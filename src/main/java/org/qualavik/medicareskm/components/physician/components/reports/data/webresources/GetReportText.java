/*
 * Loads the text of one physician report from "reports/get_physician_report_text" and passes it,
 * trimmed, to the callback. fetchText adds ten query parameters naming the order, the caller and
 * the patient, then starts the request with a progress indicator. retry rebuilds the task with the
 * same context and callback.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetReportText extends WebGetTask  {

    private Functions.F1<String> callback;

    public GetReportText(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("reports/get_physician_report_text");
        showProgress = true;
    }

    public void fetchText(String ocptKey, String cptReportId, String orderStatusId, String locationId, String callingUser, String callingTerminal, String patientTypeId, String natureId, String natureDetailId, String mrNum) {
        urlBuilder.appendQueryParameter("P_OCPT_KEY", ocptKey)
                .appendQueryParameter("P_CPT_REPORT_ID", cptReportId)
                .appendQueryParameter("P_ORDER_STATUS_ID", orderStatusId)
                .appendQueryParameter("P_LOCATION_ID", locationId)
                .appendQueryParameter("P_CALLING_USER", callingUser)
                .appendQueryParameter("P_CALLING_TERMINAL", callingTerminal)
                .appendQueryParameter("P_PATIENT_TYPE_ID", patientTypeId)
                .appendQueryParameter("P_NATURE_ID", natureId)
                .appendQueryParameter("P_NATURE_DETAIL_ID", natureDetailId)
                .appendQueryParameter("P_MRNO", mrNum);

        // The lambda captures this task so that a retry starts from this request's state.
        GetReportText task = this;
        retryAction = () -> task.retry();
        execute();
    }

    private void retry() {
        new GetReportText(context, callback).inheritStateFrom(this);
    }

    /**
     * The result is trimmed first. A response that is empty or only whitespace never reaches the
     * callback, so the caller gets no call at all in that case.
     */
    @Override
    protected void onSuccess(String result) {
        result = result.trim();
        if (!result.isEmpty()) {
            callback.invoke(result);
        }
    }
}
