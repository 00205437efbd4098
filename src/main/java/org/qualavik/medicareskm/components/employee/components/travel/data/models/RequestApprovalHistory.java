/*
 * Turns one approval-history JSON entry into display values, reading every field once in the
 * constructor. Authority name and decision both pass through StringUtils.formatName. The decision
 * date is parsed to a Date there, and getDate and getTime format that same Date with a Context.
 * The text form of an entry is just the authority name.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class RequestApprovalHistory extends AppObject{

    private String authorityName;
    private String authorityType;
    private String decision;
    private String remarks;
    private Date decisionDate;

    /**
     * Reads the raw keys directly, so a key missing from the JSON gives an empty string for plain
     * fields.
     */
    public RequestApprovalHistory(JSONObject object) {
        super(object);
        this.authorityName = StringUtils.formatName(object.optString("AUTHORITY_NAME"));
        this.authorityType = object.optString("AUTHORITY_TYPE_DESC");
        // "Withdrawn" is used when the decision is missing
        this.decision = StringUtils.formatName(StringUtils.optFirstString("Withdrawn",object,"DECISION"));
        this.remarks = object.optString("REMARKS");
        this.decisionDate = StringUtils.parseDate(object.optString("DECISION_DATE"));
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    /**
     * getDate and getTime give two views of decisionDate, one as a date and one as a time of day,
     * both formatted with the Context.
     */
    public String getDate(Context context) {
        return StringUtils.formatDate(context,decisionDate);
    }

    public String getDecision() {
        return decision;
    }

    public Date getDecisionDate() {
        return decisionDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context,decisionDate);
    }

    /**
     * Returns the authority name alone, so anything that prints this object as text shows only who
     * made the decision.
     */
    @Override
    public String toString() {
        return getAuthorityName();
    }
}
