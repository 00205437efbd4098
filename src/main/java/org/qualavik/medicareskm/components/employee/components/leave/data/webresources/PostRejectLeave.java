/*
 * Sends a leave rejection to the server. rejectLeave fills the request JSON from the leave and the
 * acting user, sets the retry hook and starts the post, and the path set in the constructor
 * decides where it goes. On success, a dialog is built from the sanitized server message with
 * onDone and then shown.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.data.models.User;

public class PostRejectLeave extends WebPostTask {

    /**
     * Callback handed to the success dialog, and also to any copy made by resubmit.
     */
    private Functions.F0 onDone;

    public PostRejectLeave (Context context, Functions.F0 onDone) {
        super(context);
        this.onDone = onDone;
        // The segment is treated as already encoded, so the slash stays a path separator.
        urlBuilder.appendEncodedPath("leave/post_leave_cancel");
        retryEnabled  = true;
    }

    private void resubmit() {
        // A retry builds a fresh task with the same callback and copies this task's state into it
        // through inheritStateFrom.
        new PostRejectLeave(context, onDone).inheritStateFrom(this);
    }

    public void rejectLeave (Leave leave, User user) {
        // All fields go into the inherited request JSON before execute, so the post carries them.
        // The transaction and joining dates are sent as empty strings.
        new OptJSON(requestJson)
            .putOptional("P_APPLICANT_MRNO", leave.getApplicantMRNumber())
            .putOptional("P_EMP_LEAVE_SERIAL_NO", leave.getApplicantSerialNo())
            .putOptional("P_APPLICANT_SERIAL_NO", leave.getApplicantSerialNo())
            .putOptional("P_LEAVE_TYPE_ID", leave.getTypeId())
            .putOptional("P_REQUESTING_USER_ID", user.getMrNumber())
            .putOptional("P_TRN_DATE", "")
            .putOptional("P_TERMINAL", prefs.getUserDevice().toString())
            .putOptional("P_REMARKS", leave.getRemarks())
            .putOptional("P_OBJECT_CODE", "S07FRM00085")
            .putOptional("P_LEAVE_STATUS", "I")
            .putOptional("P_JOINING_DATE", "")
            .putOptional("P_USER_MRNO", user.getMrNumber())
            .putOptional("P_USER_NAME", user.getName())
        ;

        // Set before execute so that a failed post can be retried through resubmit.
        retryAction = this::resubmit;
        super.execute();
    }

    @Override
    protected void onSuccess (String response) {
        // The dialog shows the server's response message after sanitizing, not the raw response
        // body.
        ContextUtils.showDialogWithMessage(context, StringUtils.sanitize(responseMessage), onDone).show();
    }
}
