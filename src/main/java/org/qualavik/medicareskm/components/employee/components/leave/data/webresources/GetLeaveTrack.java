/*
 * Fetches the approval trail of one leave. fetchTrack sends the given MR number, with the leave's
 * id as the serial number, and onSuccess parses the body into LeaveApprover entries for the
 * callback. The constructor fixes the endpoint and enables retry, and the retry action is set
 * before execute.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveApprover;

public class GetLeaveTrack extends WebGetTask {
    private Functions.F1<List<LeaveApprover>> callback;

    public GetLeaveTrack(Context context, Functions.F1<List<LeaveApprover>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_track");
        retryEnabled = true;
    }

    private void retry() {
        new GetLeaveTrack(context, callback).inheritStateFrom(this);
    }

    public void fetchTrack(String mrno, Leave leave) {
        // leave.getId() is the id that Leave offers through its EMP_LEAVE_SERIAL_NO and SERIAL_NO
        // keys.
        urlBuilder.appendQueryParameter("P_USER_MRNO", mrno)
                .appendQueryParameter("P_EMP_LEAVE_SERIAL_NO", leave.getId());

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String responseBody) {
        List<LeaveApprover> leaveApprovers;

        leaveApprovers = new ListHelper<LeaveApprover>().loadAll(responseBody, LeaveApprover.class);
        callback.invoke(leaveApprovers);
    }
}
