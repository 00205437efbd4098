/*
 * Requests a patient-flags report for a date range from the employee_reports service and, on
 * success, downloads the file the response names, using the green theme. The constructor fixes the
 * endpoint and turns on retry, progress tracking and detail text. loadFlags then adds the two
 * dates, registers the retry action and executes.
 */
package org.qualavik.medicareskm.components.dashboard.data.webservices;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetPatientFlags extends WebGetTask {

    private Functions.F0 callback;

    public GetPatientFlags(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_covid_patient_flags");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    /**
     * Stored as retryAction, this builds a fresh task with the same context and callback and
     * passes this task to its inheritStateFrom.
     */
    private void retry() {
        new GetPatientFlags(context, callback).inheritStateFrom(this);
    }

    public void loadFlags(String fromDate, String toDate) {
        urlBuilder
                .appendQueryParameter("P_FROM_DATE", fromDate)
                .appendQueryParameter("P_TO_DATE", toDate);
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        new WebDownloadFile(context, R.style.AppLight_Theme_NoActionBar_Green_Colored_LightBar, StringUtils.extractValue(response, "FILE_NAME"))
                .download(StringUtils.extractValue(response, "FILE_PATH"));
    }
}
