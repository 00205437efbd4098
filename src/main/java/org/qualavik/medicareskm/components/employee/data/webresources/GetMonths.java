/*
 * Fetches the report month list and stores the raw response through prefs.setUserReports before
 * calling the callback. The data is therefore in preferences by the time the callback runs.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetMonths extends WebGetTask
{
    private Functions.F0 callback;

    public GetMonths(AlertDialog dialog, Functions.F0 callback)
    {
        this(dialog.getContext(), dialog, callback);
    }

    public GetMonths(Context context, AlertDialog dialog, Functions.F0 callback)
    {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_months");
        retryEnabled = true;
    }

    private void retry()
    {
        // The retried instance is built through the dialog constructor, so its context is the
        // dialog's, even if a different context was passed originally.
        new GetMonths(dialog, callback).inheritStateFrom(this);
    }

    public GetMonths requestMonths()
    {
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String response)
    {
        prefs.setUserReports(response);
        callback.invoke();
    }
}
