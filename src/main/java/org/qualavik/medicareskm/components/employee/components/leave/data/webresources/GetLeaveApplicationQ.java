/*
 * Fetches leave applications waiting in the user's approval queue. The constructor sets the
 * endpoint and enables retry, fetchApplicationQueue adds the user's MR number and executes, and
 * onSuccess parses the whole body as a list of Leave objects for the callback.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.data.models.User;

public class GetLeaveApplicationQ extends WebGetTask {
    private Functions.F1<List<Leave>> callback;

    public GetLeaveApplicationQ(Context context, Functions.F1<List<Leave>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_leave_q_approval");
        retryEnabled = true;
    }

    private void retry() {
        // A retry runs through a new task with the same context and callback, which is given this
        // task's state by inheritStateFrom.
        new GetLeaveApplicationQ(context, callback).inheritStateFrom(this);
    }

    public void fetchApplicationQueue(User user) {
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
