/*
 * Holds one performed-surgery note row, keyed by PERFORM_NO, with patient, surgeon and anesthetist
 * names and a perform date parsed once. It travels as a JSON string extra under a class-named key:
 * putIntoIntent writes it and getFromIntent rebuilds it. showSurgeryNote opens the sign screen
 * with that extra. The date, year and time strings are all formatted from the same parsed Date.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNoteSignActivity;

public class SurgeryNote extends AppObject
{

	/*
	 * INTERNAL CONSTANTS
	 */

	private static final String PATH = SurgeryNote.class.getName();
	/**
	 * The key is private, so only this class's getFromIntent reads what putIntoIntent wrote.
	 */
	private static final String EXTRA_INSTANCE = PATH + ".Instance";

	/*
	 * CONSTRUCTOR
	 */

	public SurgeryNote( JSONObject item )
	{
		super(item);
		performTypeId = item.optString("PERFORM_TYPE_ID");
		performLocationId = item.optString("PERFORM_LOCATION_ID");
		performMasterLocationId = item.optString("PERFORM_MASTER_LOCATION_ID");
		patientMrno = item.optString("PATIENT_MRNO");
		patientName = item.optString("PATIENT_NAME");
		surgeonName = item.optString("SURGEON_NAME");
		anesthetistName = item.optString("ANESTHETIST_NAME");
		// Parsed once here; getDate, getDateYear and getTime all format this single value.
		date = StringUtils.parseDate(item.optString("PERFORM_DATE"));
	}

	/*
	 * STATIC METHODS
	 */

	public static SurgeryNote getFromIntent( Intent data )
	{
		return new SurgeryNote(StringUtils.getJsonExtra(data, EXTRA_INSTANCE));
	}

	/*
	 * INHERITED METHODS
	 */

	@Override
	protected String getIdKey()
	{
		// PERFORM_NO is the id key handed to the superclass.
		return "PERFORM_NO";
	}

	public String getAnesthetistName()
	{
		return anesthetistName;
	}

	public String getDate( Context context )
	{
		return StringUtils.formatDate(date);
	}

	public String getDateYear()
	{
		return StringUtils.formatDateYear(date);
	}

	public String getPatientMrno()
	{
		return patientMrno;
	}

	public String getPatientName()
	{
		return patientName;
	}

	public String getPerformLocationId()
	{
		return performLocationId;
	}

	public String getPerformMasterLocationId()
	{
		return performMasterLocationId;
	}

	public String getPerformTypeId()
	{
		return performTypeId;
	}

	public String getSurgeonName()
	{
		return surgeonName;
	}

	public String getTime( Context context )
	{
		// Unlike the date formatters, the time formatter is given the context.
		return StringUtils.formatTime(context, date);
	}

	public Intent putIntoIntent( Intent intent )
	{
		return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
	}

	public void showSurgeryNote( Context context )
	{
		// Started with startActivity, so no result comes back to the caller.
		context.startActivity(putIntoIntent(new Intent(context, SurgeryNoteSignActivity.class)));
	}

	/*
	 * VARIABLES
	 */

	private final String anesthetistName;
	private final Date date;
	private final String patientMrno;
	private final String patientName;
	private final String performLocationId;
	private final String performMasterLocationId;
	private final String performTypeId;
	private final String surgeonName;
}
