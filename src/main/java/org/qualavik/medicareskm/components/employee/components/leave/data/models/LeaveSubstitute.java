/*
 * Represents a person who can stand in during a leave, keyed by MRNO, with NAME as the description
 * and the department kept alongside. toString returns the name for list display.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class LeaveSubstitute extends AppObject {
    /**
     * Both placeholders use id "-1", the value PostLeave turns into an empty substitute field.
     */
    public static final LeaveSubstitute CLINICAL_NONE = new LeaveSubstitute("-1", "Select Clinical Substitute", "");
    public static final LeaveSubstitute ADMIN_NONE = new LeaveSubstitute("-1", "Select Admin Substitute", "");
    private final String department;

    public LeaveSubstitute(JSONObject jsonObject) {
        super(jsonObject);

        department = jsonObject.optString("DEPARTMENT");
    }

    public LeaveSubstitute(String mrno, String name, String department) {
        super(mrno, name);
        this.department = department;
    }

    @Override
    protected String getDescriptionKey() {
        return "NAME";
    }

    @Override
    protected String getIdKey() {
        return "MRNO";
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
