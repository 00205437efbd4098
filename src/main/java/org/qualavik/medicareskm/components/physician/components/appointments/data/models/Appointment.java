/*
 * Holds one appointment record parsed once from a JSON object into final fields; keys are read
 * with JSONObject opt methods, so a missing key gives an empty string or 0 rather than an
 * exception. Getters apply display rules: a placeholder doctor name is blanked, and getTime
 * chooses between an overbooking marker, a supplied overbook time and the visit time formatted for
 * the context. getDateTime joins the formatted date and that chosen time.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Appointment extends AppObject {

	private final String visitDate;
	private final Date date;
	private final String clinicId;
	private final String clinicName;
	private final String doctorName;
	private final int visits;
	private final String remarks;
	private final String procedureType;
	private final String procedureName;
    private  final boolean forcedOverbooking;
    private   final String overbookTime;

	public Appointment(JSONObject object) {
		super(object);
		visitDate = object.optString("VISIT_DATE");
		// date is parsed from the raw string, but visitDate is kept as well because getTime
		// inspects its text for a midnight time part.
		date = StringUtils.parseDate(visitDate);
		clinicId = object.optString("CLINIC_ID");
		clinicName = object.optString("CLINIC_NAME");
		// The name is trimmed before formatting, so surrounding spaces in DOCTOR_NAME never reach
		// the display.
		doctorName = StringUtils.formatName(object.optString("DOCTOR_NAME").trim());
		// A missing or non-numeric VISIT_NO yields 0.
		visits = object.optInt("VISIT_NO");
		remarks = object.optString("APPOINTMENT_REMARKS");
		procedureType = StringUtils.optFirstString(object, "PROCEDURE_TYPE", "PROCEDURE_NAME");
		procedureName = object.optString("ND_PROCEDURE_NAME");
        forcedOverbooking = StringUtils.optFlag(object, "FORCED_OVERBOOKING");
        overbookTime= object.optString("OVER_BOOK");
	}

	public String getClinicId() {return clinicId;}

	public String getClinicName() {return clinicName;}

	public Date getDate() {return date;}

	public String getDateTime(Context context) {return getFormattedDate() + ", " + getTime(context);}

	public String getDateYear() {return StringUtils.formatDateYear(date);}

	/**
	 * Any name containing "no doctor" in any letter case, e.g. "No Doctor Assigned", is returned
	 * as an empty string.
	 */
	public String getDoctorName() {return doctorName.toLowerCase().contains("no doctor") ? "" : doctorName;}

	public String getFormattedDate() {return StringUtils.formatDate(date);}

    public String getOverbookTime() {return overbookTime;}

    public String getProcedureName() {return procedureName;}

	public String getProcedureType() {return procedureType;}

	public String getRemarks() {return remarks;}

	public String getTime(Context context) {
		// forced overbookings without a set time are shown as "OB"
		if (forcedOverbooking && visitDate.contains("00:00:00.0") ) { return "OB"; }
		else  if (!overbookTime.isEmpty()) { return getOverbookTime(); }
		else {return StringUtils.formatTime(context, date);
        }
	}

	public int getVisits() {return visits;}

    public boolean isForcedOverbooking() {return forcedOverbooking;}

	@Override
	protected String getIdKey() {return "SR_NO";}
}
