/*
 * Reason chosen for a late medication administration. It is built from JSON with REASON_ID as the
 * id key and REASON_DESC and DESCRIPTION offered as description keys, and it also reads a
 * remarks-required flag and DELAY_REMARKS. The description is reformatted by formatName, and
 * toString returns it so the reason can be shown directly in a picker.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class LateAdminReason extends AppObject {
    /**
     * Shared placeholder for "no reason selected". Medicine compares against this exact instance
     * by reference, so it must remain one object.
     */
    public static final LateAdminReason NONE = new LateAdminReason("-1", "Select Admin Reason");

    boolean remarksRequired;
    String remarks;

    public LateAdminReason(String id, String description) {
        super(id, description);
        remarksRequired = false;
        remarks = "";
    }

    public LateAdminReason(JSONObject data) {
        super(data);
        description = StringUtils.formatName(description);
        remarksRequired = StringUtils.optFlag(data, "REMARKS_REQUIRED");
        remarks = data.optString("DELAY_REMARKS");
    }

    @Override
    protected String[] getDescriptionKeys() {
        return new String[]{"REASON_DESC", "DESCRIPTION"};
    }

    @Override
    protected String getIdKey() {
        return "REASON_ID";
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isRemarksRequired() {
        return remarksRequired;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
