/*
 * Requests the duty roster report for a user's department and pay month, then downloads the file
 * the server produces. requestDutyRoster appends the parameters and executes the task. onSuccess
 * pulls FILE_NAME and FILE_PATH from the response, starts the download and then invokes the
 * no-argument callback. retry makes a new instance with the same callback and calls
 * inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.data.models.Month;
import org.qualavik.medicareskm.data.models.User;

public class GetDutyRosterReport extends WebGetTask
{
    private Functions.F0 callback;

    public GetDutyRosterReport(Context context)
    {
        // Callers that need no notice get Functions::doNothing as the callback.
        this(context, Functions::doNothing);
    }

    public GetDutyRosterReport(Context context, Functions.F0 callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_duty_roaster");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry()
    {
        new GetDutyRosterReport(context, callback).inheritStateFrom(this);
    }

    public void requestDutyRoster(User user, Month month)
    {
        // Unlike the attendance and salary requests, this also sends the department id and
        // Month.getMonth() as P_DUTY_MONTH. The pay dates go under P_FROM_DATE and P_TO_DATE
        // instead of P_START_DATE and P_END_DATE.
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                  .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                  .appendQueryParameter("P_OBJECT_CODE", "S07REP00097")
                  .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                  .appendQueryParameter("P_DEPARTMENT_ID", user.getDepartmentId())
                  .appendQueryParameter("P_DUTY_MONTH", month.getMonth())
                  .appendQueryParameter("P_FROM_DATE", month.getPayStartDate())
                  .appendQueryParameter("P_TO_DATE", month.getPayEndDate());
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
