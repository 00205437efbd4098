/*
 * Requests an attendance report for one user and pay month, downloads the resulting file and hands
 * the raw response to a callback. requestAttendance appends the query parameters and starts the
 * task. onSuccess reads FILE_NAME and FILE_PATH out of the response, starts a WebDownloadFile with
 * them and only then calls back. retry builds a fresh instance with the same callback and calls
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

public class GetAttendance extends WebGetTask
{
    private Functions.F1<String> callback;

    public GetAttendance(Context context)
    {
        // Without a callback, the response is passed to Functions::consumeOne.
        this(context, Functions::consumeOne);
    }

    public GetAttendance(Context context, Functions.F1<String> callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_attendance");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry()
    {
        new GetAttendance(context, callback).inheritStateFrom(this);
    }

    public void requestAttendance(User user, Month month)
    {
        // The period comes from Month's upper-cased pay dates. Parameters accumulate on this
        // instance's URL builder, so each instance serves one request.
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                  .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                  .appendQueryParameter("P_OBJECT_CODE", "S07REP00002")
                  .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                  .appendQueryParameter("P_START_DATE", month.getPayStartDate())
                  .appendQueryParameter("P_END_DATE", month.getPayEndDate());
        retryAction = this::retry;
        super.execute();
    }

    @Override
    protected void onSuccess(String response)
    {
        new WebDownloadFile(context, StringUtils.extractValue(response, "FILE_NAME")).download(StringUtils.extractValue(response, "FILE_PATH"));
        callback.invoke(response);
    }
}
