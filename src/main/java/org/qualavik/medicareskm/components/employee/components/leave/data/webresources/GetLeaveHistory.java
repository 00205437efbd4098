/*
 * Fetches the user's leave history by MR number and parses the response body as a list of Leave
 * objects passed to the callback. The constructor sets the endpoint and enables retry, and
 * fetchHistory installs the retry action before executing.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.data.models.User;

public class GetLeaveHistory extends WebGetTask {
    private Functions.F1<List<Leave>> callback;

    public GetLeaveHistory(Context context, Functions.F1<List<Leave>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_history");
        retryEnabled = true;
    }

    private void retry() {
        // Retrying builds a fresh task with the same context and callback, which inherits this
        // task's state.
        new GetLeaveHistory(context, callback).inheritStateFrom(this);
    }

    public void fetchHistory(User user) {
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String responseBody) {
        List<Leave> leaves;

        leaves = new ListHelper<Leave>().loadAll(responseBody, Leave.class);
        callback.invoke(leaves);
    }
}
