/*
 * Holds one day of a leave, built either from explicit values or from a JSON row. LEAVE_DATE
 * serves as the id and LEAVE_DAY as the description, matching the explicit constructor, which
 * passes leaveDate and leaveDay to the base in that order. getLeaveDate formats the id, and the
 * drawable combines the short description with the approval flag.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.models;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class DummyLeave extends AppObject {
    private final String leaveShortDesc;
    private boolean isApproved;

    public DummyLeave(String leaveDate, String leaveDay, boolean isApproved, String leaveShortDesc) {
        super(leaveDate, leaveDay);
        this.isApproved = isApproved;
        this.leaveShortDesc = leaveShortDesc;
    }

    public DummyLeave(JSONObject jsonObject) {
        super(jsonObject);

        isApproved = StringUtils.optFlag(jsonObject, "APPROVED");
        leaveShortDesc = jsonObject.optString("LEAVE_SHORT_DESC");
    }

    public boolean getApproved() {
        return isApproved;
    }

    @Override
    protected String getDescriptionKey() {
        return "LEAVE_DAY";
    }

    @Override
    protected String getIdKey() {
        return "LEAVE_DATE";
    }

    public String getLeaveDate() {
        return StringUtils.formatDateString(getId());
    }

    public String getLeaveShortDesc() {
        return leaveShortDesc;
    }

    public Drawable getLeaveTypeDrawable() {
        // The second argument joins the flag and the description. For example, approved true with
        // description "X" gives "trueX", so the same description yields a different argument once
        // approval changes.
        return StringUtils.getTextDrawable(getLeaveShortDesc(), String.valueOf(getApproved()) + getLeaveShortDesc());
    }

    public void setApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
