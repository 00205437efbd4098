/*
 * Fetches the salary months for one user and saves the raw response with prefs.setSalaryReports
 * before running the callback. retry builds a new instance from the dialog and calls
 * inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetSalaryMonths extends WebGetTask
{
    private Functions.F0 callback;

    public GetSalaryMonths(AlertDialog dialog, Functions.F0 callback)
    {
        // Takes the context from the dialog; retry uses this form.
        this(dialog.getContext(), dialog, callback);
    }

    public GetSalaryMonths(Context context, AlertDialog dialog, Functions.F0 callback)
    {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_salary_months");
        retryEnabled = true;
    }

    private void retry()
    {
        new GetSalaryMonths(dialog, callback).inheritStateFrom(this);
    }

    public GetSalaryMonths requestSalaryMonths(User user, boolean enableRetry)
    {
        // enableRetry sets both retryEnabled and showProgress, replacing the constructor's
        // retryEnabled = true. Only P_USER_MRNO is sent.
        retryEnabled = enableRetry;
        showProgress = enableRetry;
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String response)
    {
        prefs.setSalaryReports(response);
        callback.invoke();
    }
}
