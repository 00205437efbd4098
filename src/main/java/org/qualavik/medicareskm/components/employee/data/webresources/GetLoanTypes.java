/*
 * Fetches the loan types available to a user and delivers them to a list callback. onSuccess turns
 * the response into LoanType objects through ListHelper.loadAll. A failed request and a server
 * error both deliver a new empty list, so the callback still runs with a list in those cases.
 * retry builds a new instance with the same callback and calls inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.data.models.LoanType;
import org.qualavik.medicareskm.data.models.User;

public class GetLoanTypes extends WebGetTask
{
    private Functions.F1<List<LoanType>> callback;

    public GetLoanTypes(Context context, Functions.F1<List<LoanType>> callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_loan_types");
        retryEnabled = true;
    }

    private void retry()
    {
        new GetLoanTypes(context, callback).inheritStateFrom(this);
    }

    public GetLoanTypes requestLoanTypes(User user, boolean enableRetry)
    {
        // enableRetry sets both retryEnabled and showProgress, replacing the constructor's
        // retryEnabled = true. loadLoanTypes passes false, which turns both off.
        retryEnabled = enableRetry;
        showProgress = enableRetry;
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        retryAction = this::retry;
        super.execute();
        return this;
    }

    public void loadLoanTypes(User user)
    {
        requestLoanTypes(user, false);
    }

    @Override
    protected void onRequestFailed()
    {
        callback.invoke(new ArrayList<>());
    }

    @Override
    protected void onServerError(String errorMessage)
    {
        callback.invoke(new ArrayList<>());
    }

    @Override
    protected void onSuccess(String response)
    {
        callback.invoke(new ListHelper<LoanType>().loadAll(response, LoanType.class));
    }
}
