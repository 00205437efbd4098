/*
 * Requests a loan report for one user and loan code, then downloads the file the server names in
 * its response. requestLoanReport appends the parameters and executes the task. onSuccess reads
 * FILE_NAME and FILE_PATH, starts a WebDownloadFile and then calls the no-argument callback. retry
 * builds a new instance sharing the callback and calls inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetLoanReport extends WebGetTask
{
    private Functions.F0 callback;

    public GetLoanReport(Context context)
    {
        // Without a callback, Functions::doNothing is used.
        this(context, Functions::doNothing);
    }

    public GetLoanReport(Context context, Functions.F0 callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_loan_report");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry()
    {
        new GetLoanReport(context, callback).inheritStateFrom(this);
    }

    public void requestLoanReport(User user, String loanCode, boolean active)
    {
        // active maps to P_STATUS_ID: true sends "Y" and false sends "N". No pay dates are sent,
        // unlike the month-based reports.
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                  .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                  .appendQueryParameter("P_OBJECT_CODE", "S16REP00127")
                  .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                  .appendQueryParameter("P_LOAN_CODE", loanCode)
                  .appendQueryParameter("P_STATUS_ID", active ? "Y" : "N");
        retryAction = this::retry;
        super.execute();
    }

    @Override
    protected void onSuccess(String response)
    {
        new WebDownloadFile(context, StringUtils.extractValue(response, "FILE_NAME")).download(StringUtils.extractValue(response, "FILE_PATH"));
        callback.invoke();
    }
}
