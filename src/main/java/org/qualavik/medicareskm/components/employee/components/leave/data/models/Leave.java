/*
 * Parses one leave application from a JSON row into typed fields, turning date strings into Date
 * objects and passing the type, substitute and actor fields through sanitize. Several fields
 * accept more than one source key, so the dates, the type text and the substitute name are read
 * through optFirstString. A Leave moves between screens as its JSON text in an Intent extra:
 * putIntoIntent writes it, getFromIntent reparses it into a new instance, and openLeaveTrack uses
 * this to start LeaveTrackActivity. Display helpers derive the day-count text, a date range with a
 * half-day suffix, and the request date and time.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.employee.components.leave.views.LeaveTrackActivity;

public class Leave extends AppObject {
    private static final String PATH = Leave.class.getName();
    /**
     * The extra key is prefixed with the fully qualified class name, so Leave and LeaveApprover
     * use different keys.
     */
    private static final String EXTRA_INSTANCE = PATH + ".Instance";
    private Date requestDate;
    private Date startDate;
    private Date endDate;
    private double count;
    private String reason;
    private String typeId;
    private String type;
    private String status;
    private boolean shortLeave;
    private String shortLeaveHalf;
    private String substitute;
    private String applicantDepartment;
    private String applicantDesignation;
    private String forwardToMRNumber;
    private String actingForMRNumber;
    private String applicantMRNumber;
    private String applicantUserId;
    private String ehcQueue;
    private String applicantSerialNo;
    private String advancePeriod;
    private String actorMrno;
    private String normalEmergency;
    private Date dateReturnToWork;
    private String remarks;


    public Leave(JSONObject jsonObject) {
        super(jsonObject);

        // This runs after the super constructor, so it replaces whatever description the base left
        // with its sanitized form.
        description = StringUtils.sanitize(description);
        requestDate = StringUtils.parseDate(jsonObject.optString("ENTERED_DATE"));

        // APPROVED_FROM_DATE is listed ahead of LEAVE_START_DATE, and the end date below uses the
        // same pairing of APPROVED_TO_DATE before LEAVE_END_DATE.
        startDate = StringUtils.parseDate(StringUtils.optFirstString(jsonObject, "APPROVED_FROM_DATE","LEAVE_START_DATE"));

        endDate = StringUtils.parseDate(StringUtils.optFirstString(jsonObject,"APPROVED_TO_DATE","LEAVE_END_DATE"));

        // optDouble gives NaN when TOTAL_LEAVE_DAYS is missing or not numeric. getCountText then
        // prints "0", because casting NaN to int yields 0.
        count = jsonObject.optDouble("TOTAL_LEAVE_DAYS");
        reason = jsonObject.optString("LEAVE_REASON");
        typeId = jsonObject.optString("LEAVE_TYPE_ID");
        type = StringUtils.sanitize(StringUtils.optFirstString(jsonObject,"LEAVE_DESCRIPTION", "LEAVE_TYPE"));
        status = jsonObject.optString("APPROVED");
        shortLeave = StringUtils.optFlag(jsonObject, "SHORT_LEAVE");
        shortLeaveHalf = jsonObject.optString("SHORT_LEAVE_HALF");
        substitute = StringUtils.sanitize(StringUtils.optFirstString(jsonObject,"ACTOR_NAME", "SUBSTITUTE_FOR","ACTOR_NAME_CLINICAL"));
        applicantDepartment = jsonObject.optString("DEPARTMENT");
        applicantDesignation = jsonObject.optString("DESIGNATION");
        forwardToMRNumber = jsonObject.optString("FORWARD_TO");
        actingForMRNumber = jsonObject.optString("ACTING_FOR");
        applicantMRNumber = jsonObject.optString("APPLICANT_MRNO");
        applicantUserId = jsonObject.optString("USER_ID");
        ehcQueue = jsonObject.optString("EHC_QUEUE");
        applicantSerialNo = jsonObject.optString("APPLICANT_SERIAL_NO");
        advancePeriod = jsonObject.optString("ADVANCE_PERIOD");
        actorMrno = StringUtils.sanitize(jsonObject.optString("ACTOR_MRNO"));
        normalEmergency = jsonObject.optString("NORMAL_EMERGENCY");
        dateReturnToWork = StringUtils.parseDate(jsonObject.optString("DATE_RETURN_TO_WORK"));
        remarks = jsonObject.optString("REMARKS");

    }

    /**
     * Reads the extra written by putIntoIntent and builds a new object by parsing that JSON text.
     */
    public static Leave getFromIntent(Intent intent) {
        return new Leave(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public String getActingForMRNumber() {
        return actingForMRNumber;
    }

    public String getActorMrno() {
        return actorMrno;
    }

    public String getAdvancePeriod() {
        return advancePeriod;
    }

    public String getApplicantDepartment() {
        return applicantDepartment;
    }

    public String getApplicantDesignation() {
        return applicantDesignation;
    }

    public String getApplicantMRNumber() {
        return applicantMRNumber;
    }

    public String getApplicantSerialNo() {
        return applicantSerialNo;
    }

    public String getApplicantUserId() {
        return applicantUserId;
    }

    public double getCount() {
        return count;
    }

    public Drawable getCountDrawable() {
        return StringUtils.getTextDrawable(getCountText(), getType());
    }

    public String getCountText() {
        // Only a count of exactly 0.5 keeps its fraction; any other value is truncated toward
        // zero. For example, 1.0 gives "1" and 2.5 gives "2".
        return count == 0.5 ? "0.5" : String.valueOf((int) count);
    }

    public Date getDateReturnToWork() {
        return dateReturnToWork;
    }

    @Override
    protected String[] getDescriptionKeys() {
        // Both name keys are offered to the base class, with ENTERED_BY_NAME listed first.
        // getIdKeys below does the same with the two serial-number keys.
        return StringUtils.arrayOf("ENTERED_BY_NAME","APPLICANT_NAME");
    }

    public String getEhcQueue() {
        return ehcQueue;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getForwardToMRNumber() {
        return forwardToMRNumber;
    }

    @Override
    protected String[] getIdKeys() {
        return StringUtils.arrayOf("EMP_LEAVE_SERIAL_NO", "SERIAL_NO");
    }

    public String getLeaveDate(Context context) {
        // Joins the formatted start-to-end range with the half-day suffix. For example, when
        // SHORT_LEAVE_HALF is "F", the range is followed by ", First Half".
        return String.format("%s%s", StringUtils.formatDateRange(context, startDate, endDate), getShortHalfDescription());
    }

    public String getNormalEmergency() {
        return normalEmergency;
    }

    public Drawable getPriorityDrawable() {
        // The label uses String.valueOf on the double, so a count of 1.0 appears as "1.0", unlike
        // the "1" that getCountText produces.
        return StringUtils.getTextDrawable(String.valueOf(getCount()), getType());
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequestDate(Context context) {
        return StringUtils.formatDate(context, requestDate);
    }

    public String getRequestTime(Context context) {
        // Uses the same requestDate as getRequestDate, so the date and the time come from one
        // ENTERED_DATE value.
        return StringUtils.formatTime(context, requestDate);
    }

    public String getShortHalfDescription() {
        // "F" is checked first; otherwise "S", a count of exactly 0.5, or the SHORT_LEAVE flag
        // each give ", Second Half". For example, a blank half with a count of 0.5 gives ", Second
        // Half". shortLeaveHalf comes from optString, so it is "" rather than null when the key is
        // missing.
        return shortLeaveHalf.equals("F") ? ", First Half" : shortLeaveHalf.equals("S") || getCount() == 0.5 || isShortLeave() ? ", Second Half" : "";
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getSubstitute() {
        return substitute;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getYear() {
        return StringUtils.formatYear(startDate);
    }

    public boolean isShortLeave() {
        return shortLeave;
    }

    public void openLeaveTrack(Context context) {
        // Passes this leave to LeaveTrackActivity through the extra that putIntoIntent writes.
        context.startActivity(putIntoIntent(new Intent(context, LeaveTrackActivity.class)));
    }

    public Intent putIntoIntent(Intent intent) {
        // Stores getJsonObject() as text under EXTRA_INSTANCE; getFromIntent reads it back under
        // the same key.
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getRequestDate() {
        return requestDate;
    }
}
