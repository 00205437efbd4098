/*
 * Fetches the reporting-patients report from the employee_reports service, starts a download of
 * the file it names, then runs the caller's callback. Construction sets the endpoint and the retry
 * and progress flags. loadPatients adds no query parameters; it only registers the retry action
 * before executing.
 */
package org.qualavik.medicareskm.components.dashboard.data.webservices;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetReportingPatients extends WebGetTask {

    private Functions.F0 callback;

    /**
     * Defaults to Functions::doNothing, so callers that do not need to know when the report
     * arrives can leave out a callback.
     */
    public GetReportingPatients(Context context) {
        this(context, Functions::doNothing);
    }

    public GetReportingPatients(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_covid_reporting_patients");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry() {
        new GetReportingPatients(context, callback).inheritStateFrom(this);
    }

    public void loadPatients() {
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        new WebDownloadFile(context, R.style.AppLight_Theme_NoActionBar_Green_Colored_LightBar, StringUtils.extractValue(response, "FILE_NAME"))
                .download(StringUtils.extractValue(response, "FILE_PATH"));
        // Runs once the file path has been handed to WebDownloadFile.
        callback.invoke();
    }
}
