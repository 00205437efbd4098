/*
 * Submits a new leave application as a POST body built from the chosen type, substitutes, date
 * range, day count, reason and half-day choice. The applicant's MR number, name, location,
 * organization and terminal come from the user stored in prefs, not from the arguments. Dates are
 * converted with formatServerDate, several fields are sent empty, and P_APPRROVED is always "I".
 * On success, the response body is ignored and the callback runs with no arguments.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import java.util.Date;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostLeave extends WebPostTask {
    private Functions.F0 callback;

    public PostLeave(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/post_leave_entry");
        retryEnabled = true;
    }

    private void retry() {
        // A retry is a new task with the same context and callback, which inherits this one's
        // state.
        new PostLeave(context, callback).inheritStateFrom(this);
    }

    public void submitLeave(String leaveType, String adminSubstitute, String clinicalSubstitute,
                            Date fromDate, Date toDate, String totalLeaveDays, String reason,
                            String short_leave_half) {
        // submitLeave needs a user already stored in prefs; its fields fill the applicant,
        // location, organization and terminal entries below.
        User user = prefs.getUser();

        // "-1" marks that no substitute was selected
        new OptJSON(requestJson)
                .putOptional("P_LEAVE_TYPE_ID", leaveType)
                .putOptional("P_MRNO", user.getMrNumber())
                .putOptional("P_FULL_NAME", user.getName())
                .putOptional("P_ACTOR_MRNO", adminSubstitute.equals("-1") ? "" : adminSubstitute)
                .putOptional("P_ACTOR_MRNO_CLINICAL", clinicalSubstitute.equals("-1") ? "" : clinicalSubstitute)
                .putOptional("P_FROM_DATE", StringUtils.formatServerDate(fromDate))
                .putOptional("P_TO_DATE", StringUtils.formatServerDate(toDate))
                .putOptional("P_TOTAL_LEAVE_DAYS", totalLeaveDays)
                .putOptional("P_REMAINING_LEAVE", "")
                .putOptional("P_LFA_DUE_DATE", "")
                .putOptional("P_LEAVE_REASON", reason)
                .putOptional("P_APPRROVED", "I")
                .putOptional("P_ND_DUTY_DATE", "")
                .putOptional("P_MAX_AVAIL_DATE", "")
                .putOptional("P_LOCATION_ID", user.getLocationId())
                .putOptional("P_ORGANIZATION_ID", user.getOrganizationId())
                .putOptional("P_DEPARTMENT_ID", "")
                .putOptional("P_TERMINAL", user.getDevice().getDescription())
                .putOptional("P_SHORT_LEAVE_HALF", short_leave_half);

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String responseBody) {
        // The body is not parsed; success alone triggers the callback.
        callback.invoke();
    }
}
