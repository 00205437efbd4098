/*
 * Posts an approval decision for a pending Leave. submitApproval copies the leave's applicant,
 * acting-for, serial number, type, queue and remarks into the request body, alongside the
 * approving user's MR number and name, and then executes. On success, the server's responseMessage
 * is sanitized and shown in a dialog, and the callback is handed to that dialog rather than
 * invoked here.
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

public class PostApproveLeave extends WebPostTask {
    private Functions.F0 callback;

    public PostApproveLeave(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/post_leave_approve");
        retryEnabled = true;
    }

    private void retry() {
        new PostApproveLeave(context, callback).inheritStateFrom(this);
    }

    public void submitApproval(Leave leave, User user) {
        // The serial number sent is getApplicantSerialNo, not the leave id. Forward-to, user id
        // and transaction date go as empty strings, and the terminal comes from the device stored
        // in prefs. Remarks are whatever setRemarks last stored, or REMARKS from the JSON.
        new OptJSON(requestJson)
                .putOptional("P_APPLICANT_MRNO", leave.getApplicantMRNumber())
                .putOptional("P_FORWARD_TO_MRNO", "")
                .putOptional("P_ACTING_FOR", leave.getActingForMRNumber())
                .putOptional("P_EMP_LEAVE_SERIAL_NO", leave.getApplicantSerialNo())
                .putOptional("P_LEAVE_TYPE_ID", leave.getTypeId())
                .putOptional("P_EHC_QUEUE", leave.getEhcQueue())
                .putOptional("P_REMARKS", leave.getRemarks())
                .putOptional("P_USER_ID", "")
                .putOptional("P_TRN_DATE", "")
                .putOptional("P_TERMINAL", prefs.getUserDevice().toString())
                .putOptional("P_USER_MRNO", user.getMrNumber())
                .putOptional("P_USER_NAME", user.getName());

        retryAction = () -> retry();
        super.execute();

    }

    @Override
    protected void onSuccess(String responseBody) {
        ContextUtils.showDialogWithMessage(context, StringUtils.sanitize(responseMessage), callback).show();
    }
}
