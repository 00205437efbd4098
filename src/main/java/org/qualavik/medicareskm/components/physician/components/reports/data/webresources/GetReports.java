/*
 * Fetches a patient's reports for one department and date range from
 * "reports/get_physician_reports" and delivers them as a list of Report models. fetchReports adds
 * the query parameters and starts the request, and onSuccess parses the whole response body with
 * ListHelper.loadAll.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.Report;

public class GetReports extends WebGetTask {

    private Functions.F1<List<Report>> callback;

    public GetReports(Context context, Functions.F1<List<Report>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("reports/get_physician_reports");
    }

    /**
     * The dates arrive already formatted as strings; ReportsActivity formats them with
     * StringUtils.formatServerDate before it calls this method.
     */
    public void fetchReports(String mrNumber, String deptNature, String fromDate, String toDate, String callingUser, String locationId, String callingTerminal) {

        urlBuilder.appendQueryParameter("P_MRNO", mrNumber)
                .appendQueryParameter("P_DEPT_NATURE", deptNature)
                .appendQueryParameter("P_FROM_DATE", fromDate)
                .appendQueryParameter("P_TO_DATE", toDate)
                .appendQueryParameter("P_CALLING_USER", callingUser)
                .appendQueryParameter("P_LOCATION_ID", locationId)
                .appendQueryParameter("P_CALLING_TERMINAL", callingTerminal);

        GetReports task = this;
        retryAction = () -> task.retry();
        execute();
    }

    /**
     * A retry builds a new task with the same context and callback and copies this task's state
     * into it.
     */
    private void retry() {
        new GetReports(context, callback)
                .inheritStateFrom(this);
    }

    @Override
    protected void onSuccess(String result) {
        callback.invoke(new ListHelper<Report>().loadAll(result, Report.class));
    }


}
