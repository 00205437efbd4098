/*
 * Asks the server whether a PIN is valid for a user number and reports the outcome to a boolean
 * callback. Retrying is switched off in the constructor. checkPin still registers a retry action,
 * which builds a new instance and calls inheritStateFrom on it.
 */
package org.qualavik.medicareskm.components.employee.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class CheckPinCode extends WebGetTask
{
    private Functions.F1<Boolean> callback;

    public CheckPinCode(Context context, Functions.F1<Boolean> callback)
    {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_pin_code_validation/");
        retryEnabled = false;
    }

    private void retry()
    {
        new CheckPinCode(context, callback).inheritStateFrom(this);
    }

    public void checkPin(String mrNumber, String pinCode)
    {
        urlBuilder.appendQueryParameter("P_USER_MRNO", mrNumber)
                  .appendQueryParameter("P_PIN_CODE", pinCode);
        retryAction = this::retry;
        super.execute();
    }

    /**
     * Both hooks pass the inherited success flag, so the callback's value, not which hook ran,
     * carries the result.
     */
    @Override
    protected void onServerError(String errorMessage)
    {
        callback.invoke(success);
    }

    @Override
    protected void onSuccess(String response)
    {
        callback.invoke(success);
    }
}
