/*
 * Requests a salary slip for a user and pay month, then downloads the file the server names in its
 * reply. requestSalarySlip appends the parameters and executes the task. onSuccess reads FILE_NAME
 * and FILE_PATH from the response, starts a WebDownloadFile and then invokes the no-argument
 * callback. retry builds a new instance with the same callback and calls inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.data.models.Month;
import org.qualavik.medicareskm.data.models.User;

public class GetSalarySlip extends WebGetTask
{
    private Functions.F0 callback;

    public GetSalarySlip(Context context)
    {
        // Without a callback, Functions::doNothing is used.
        this(context, Functions::doNothing);
    }

    public GetSalarySlip(Context context, Functions.F0 callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_salary_slip");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry()
    {
        new GetSalarySlip(context, callback).inheritStateFrom(this);
    }

    public void requestSalarySlip(User user, Month month)
    {
        // Besides the upper-cased pay start and end dates, this sends the month's year start date.
        // Month formats that date with formatDate rather than formatServerDate.
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                  .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                  .appendQueryParameter("P_OBJECT_CODE", "S16REP00048")
                  .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                  .appendQueryParameter("P_START_DATE", month.getPayStartDate())
                  .appendQueryParameter("P_END_DATE", month.getPayEndDate())
                  .appendQueryParameter("P_YEAR_START_DATE", month.getYearStartDate());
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
