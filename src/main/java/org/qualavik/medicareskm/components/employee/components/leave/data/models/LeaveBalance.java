/*
 * Pairs a leave type id and name with its balance text, read either from JSON or given directly.
 * toString supplies the label for a picker, and NONE is a placeholder row with id "-1".
 * getFilteredLeaveBalance removes one type id from a list.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class LeaveBalance extends AppObject {
    public static final LeaveBalance NONE = new LeaveBalance("-1", "Select Leave Type", "");
    private final String leaveBalance;

    public LeaveBalance(JSONObject jsonObject) {
        super(jsonObject);

        leaveBalance = jsonObject.optString("LEAVE_BALANCE");
    }

    public LeaveBalance(String typeId, String type, String leaveBalance) {
        super(typeId, type);
        this.leaveBalance = leaveBalance;
    }

    public static List<LeaveBalance> getFilteredLeaveBalance(List<LeaveBalance> leaveBalance) {
        // Builds a new list, so the caller's list is left unchanged. Items with id "017" are
        // skipped, and the rest keep their order.
        List<LeaveBalance> newLeaveBalance = new ArrayList<>();
        for (int i = 0; i < leaveBalance.size(); i++) {
            LeaveBalance item = leaveBalance.get(i);
            if (!item.getId().equals("017"))
                newLeaveBalance.add(item);
        }

        return newLeaveBalance;
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "LEAVE_TYPE_ID";
    }

    public String getLeaveBalance() {
        return leaveBalance;
    }

    @Override
    public String toString() {
        // Appends the balance in parentheses only when it is non-empty. For example, description
        // "Annual" with balance "5" gives "Annual (5)", while NONE gives just "Select Leave Type".
        return getDescription() + (leaveBalance.isEmpty() ? "" : " (" + leaveBalance + ")");
    }
}
