/*
 * Posts whether one dummy-leave date is approved and reports the outcome as a boolean: onSuccess
 * passes true and onServerError passes false. A retry goes through resubmit, which creates a new
 * task with the same callback and inherits this one's state.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostUpdateDummyLeave extends WebPostTask {

    /**
     * Receives true when the post succeeds and false on a server error.
     */
    private Functions.F1<Boolean> onResult;

    public PostUpdateDummyLeave(Context context, Functions.F1<Boolean> onResult) {
        super(context);
        this.onResult = onResult;
        urlBuilder.appendEncodedPath("leave/post_update_dummy_leave");
        retryEnabled = true;
    }

    private void resubmit() {
        new PostUpdateDummyLeave(context, onResult).inheritStateFrom(this);
    }

    public void updateDummyLeave(String leaveDate, String isApprove) {
        // isApprove is sent as the string the caller passes; this class applies no format of its
        // own.
        new OptJSON(requestJson)
                .putOptional("P_LEAVE_DATE", leaveDate)
                .putOptional("P_APPROVED", isApprove)
        ;
        retryAction = this::resubmit;
        super.execute();
    }

    @Override
    protected void onServerError(String errorMessage) {
        onResult.invoke(false);
    }

    @Override
    protected void onSuccess(String response) {
        onResult.invoke(true);
    }
}
