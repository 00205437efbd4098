/*
 * Loads the user's leave balances and stores the raw response in prefs instead of parsing it. The
 * callback takes no arguments, so the stored text is the only result, and fetchBalance returns the
 * task for chaining.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetLeaveBalance extends WebGetTask {
    private Functions.F0 callback;

    public GetLeaveBalance(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);

        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_balance");
        retryEnabled = true;
    }

    private void retry() {
        // Uses the dialog-only constructor, which takes its context from dialog.getContext().
        new GetLeaveBalance(dialog, callback).inheritStateFrom(this);
    }

    public GetLeaveBalance fetchBalance(User user) {
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    public GetLeaveBalance(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    @Override
    protected void onSuccess(String responseBody) {
        prefs.setLeaveBalance(responseBody);
        callback.invoke();
    }
}
