/*
 * Wraps one surgery performer record (a surgeon or an anesthetist) around a backing JSON object
 * and keeps the typed fields in step with it. Each setter updates the field and writes the value
 * under one or more JSON keys. Instances move between screens as a JSON string extra:
 * putIntoIntent writes it, and getFromIntent rebuilds a Surgeon or an Anesthetist from the
 * IS_SURGEON flag. startPerformer sends the performer and the patient to the edit screen, with a
 * request code chosen by kind and by add or edit. setChanged compares against another instance and
 * stores the result under CHANGED.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformerEditActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class Physician extends AppObject
{

	/*
	 * INTERNAL CONSTANTS
	 */

	public static final int ADD_ANESTHETIST_REQUEST = 2;
	/**
	 * The four request codes passed by startPerformer are distinct, so a result handler can tell
	 * add from edit and surgeon from anesthetist.
	 */
	public static final int ADD_SURGEON_REQUEST = 1;
	private static final String PATH = Physician.class.getName();
	/**
	 * The extra key is built from the class name; putIntoIntent and getFromIntent must both use it
	 * for a round trip to work.
	 */
	public static final String EXTRA_INSTANCE = PATH + ".Instance";
	public static final int EDIT_ANESTHETIST_REQUEST = 4;
	public static final int EDIT_SURGEON_REQUEST = 3;

	/*
	 * CONSTRUCTOR
	 */

	public Physician()
	{
		this(new JSONObject());
	}

	public Physician( String id, String description )
	{
		// Writes CODE and DOCTOR_NAME because those are among the keys that getIdKeys and
		// getDescriptionKeys hand to the superclass.
		this(new OptJSON(new JSONObject()).putOptional("CODE", id).putOptional("DOCTOR_NAME", description)
				.getJson());
	}

	public Physician( JSONObject object )
	{
		super(object);
		// The inherited description is made non-null and trimmed, so "  Dr A " becomes "Dr A" and
		// a null becomes an empty string.
		description = java.util.Objects.toString(description, "").trim();
		performTypeId = object.optString("PERFORM_TYPE_ID");
		performNo = object.optString("PERFORM_NO");
		performLocationId = object.optString("PERFORM_LOCATION_ID");
		performMasterLocationId = object.optString("PERFORM_MASTER_LOCATION_ID");
		cptId = object.optString("CPT_ID");
		adminCostingId = object.optString("ADMIN_COSTING_ID");
		pdSerial = object.optString("PD_SERIAL");
		pddSerial = object.optString("PDD_SERIAL");
		sharePercentage = object.optString("SHARE_PERCENTAGE");
		// Wave-off defaults to "0" when the key is absent, while the other fields default to an
		// empty string through optString.
		waveOffPercentage = object.optString("WAVE_OFF_PERCENTAGE", "0");
		shortName = object.optString("USER_CODE");
		remarks = object.optString("REMARKS");
		// The flag is written back as "Y" or "N" by setPrimary.
		isPrimary = StringUtils.optFlag(object, "PRIMARY_CONSULTANT");
		// CHANGED is the boolean that setChanged writes, so the flag survives a trip through an
		// intent.
		isChanged = object.optBoolean("CHANGED", false);
		performerType = object.optString("P_PERFORMER_TYPE");
	}

	/*
	 * STATIC METHODS
	 */

	public static Physician getFromIntent( Intent data )
	{
		JSONObject physician = StringUtils.getJsonExtra(data, EXTRA_INSTANCE);
		// A missing IS_SURGEON extra counts as false, so the record is rebuilt as an Anesthetist.
		return data.getBooleanExtra("IS_SURGEON", false) ? new Surgeon(physician) : new Anesthetist(physician);
	}

	/*
	 * INHERITED METHODS
	 */

	public String getCapDescription()
	{
		return getDescription().toUpperCase();
	}

	@Override
	protected String[] getDescriptionKeys()
	{
		return StringUtils.arrayOf("DOCTOR_NAME", "FULL_NAME");
	}

	@Override
	protected String[] getIdKeys()
	{
		// CODE and MRNO are the two keys that setId also writes; USER_CODE is read separately as
		// the short name.
		return StringUtils.arrayOf("CODE", "MRNO", "SURGEON_CODE", "USER_CODE");
	}

	public String getPerformLocationId()
	{
		return performLocationId;
	}

	public String getRemarks()
	{
		return remarks;
	}

	public String getShare()
	{
		return sharePercentage;
	}

	/**
	 * Display form of the raw share, so "50" becomes "50 %"; setChanged compares the raw getShare
	 * value instead.
	 */
	public String getSharePercentage()
	{
		return sharePercentage + " %";
	}

	public String getShortName()
	{
		return shortName;
	}

	public String getWaveOff()
	{
		return waveOffPercentage;
	}

	public String getWaveOffPercentage()
	{
		return waveOffPercentage + " %";
	}

	public boolean isChanged()
	{
		return isChanged;
	}

	public boolean isPrimary()
	{
		return isPrimary;
	}

	public Intent putIntoIntent( Intent intent )
	{
		return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
	}

	public void setChanged( Physician physician )
	{
		// The flag is true if the id, share, wave-off, remarks or primary flag differ, or if the
		// description differs other than in case. So "dr a" against "DR A" with all else equal
		// gives false. The values on this side must be non-null, because equals is called on them.
		isChanged = !getId().equals(physician.getId()) || !getDescription()
				.equalsIgnoreCase(physician.getDescription()) || !getShare().equals(physician.getShare()) || !getWaveOff()
				.equals(physician.getWaveOff()) || !getRemarks().equals(physician.getRemarks()) || (isPrimary != physician.isPrimary);
		// Stores the flag in the JSON so that putIntoIntent carries it along.
		new OptJSON(getJsonObject()).putOptional("CHANGED", isChanged);
	}

	public void setDescription( String description )
	{
		this.description = description;
		// Each setter writes the plain key, which the JSON constructor reads back, and a
		// P_-prefixed copy. Both copies must be kept in step.
		new OptJSON(getJsonObject()).putOptional("DOCTOR_NAME", description);
		new OptJSON(getJsonObject()).putOptional("P_DOCTOR_NAME", description);
	}

	public void setId( String id )
	{
		this.id = id;
		new OptJSON(getJsonObject()).putOptional("CODE", id);
		new OptJSON(getJsonObject()).putOptional("MRNO", id);
		new OptJSON(getJsonObject()).putOptional("P_MRNO", id);
	}

	public void setPdSerial( String pdSerial )
	{
		this.pdSerial = pdSerial;
		new OptJSON(getJsonObject()).putOptional("P_PD_SERIAL", pdSerial);
	}

	public void setPerformerType( String p_performer_type )
	{
		this.performerType = p_performer_type;
		new OptJSON(getJsonObject()).putOptional("P_PERFORMER_TYPE", p_performer_type);
	}

	public void setPrimary( boolean isPrimary )
	{
		this.isPrimary = isPrimary;
		// Uses the same "Y"/"N" form that the constructor reads through optFlag.
		new OptJSON(getJsonObject()).putOptional("PRIMARY_CONSULTANT", isPrimary ? "Y" : "N");
		new OptJSON(getJsonObject()).putOptional("P_PRIMARY_CONSULTANT", isPrimary ? "Y" : "N");
	}

	public void setRemarks( String remarks )
	{
		this.remarks = remarks;
		new OptJSON(getJsonObject()).putOptional("REMARKS", remarks);
		new OptJSON(getJsonObject()).putOptional("P_REMARKS", remarks);
	}

	public void setSharePercentage( String sharePercentage )
	{
		this.sharePercentage = sharePercentage;
		new OptJSON(getJsonObject()).putOptional("SHARE_PERCENTAGE", sharePercentage);
		new OptJSON(getJsonObject()).putOptional("P_SHARE_PERCENTAGE", sharePercentage);
	}

	public void setStatus( String status )
	{
		// The status is kept only under P_OPERATION; the JSON constructor does not read it back.
		this.status = status;
		new OptJSON(getJsonObject()).putOptional("P_OPERATION", status);
	}

	public void setWaveOffPercentage( String waveOffPercentage )
	{
		this.waveOffPercentage = waveOffPercentage;
		new OptJSON(getJsonObject()).putOptional("WAVE_OFF_PERCENTAGE", waveOffPercentage);
		new OptJSON(getJsonObject()).putOptional("P_WAVE_OFF_PERCENTAGE", waveOffPercentage);
	}

	public void startPerformer( Activity activity, Patient patient, boolean editFlag, int position )
	{
		Intent intent = putIntoIntent(new Intent(activity, PerformerEditActivity.class));
		// Picks the request code: a Surgeon being edited gets 3, and an Anesthetist being added
		// gets 2.
		boolean isSurgeon = (this instanceof Surgeon);
		activity.startActivityForResult(patient.putIntoIntent(intent.putExtra("IS_SURGEON", isSurgeon))
				.putExtra("POSITION", position), isSurgeon ? (editFlag ? EDIT_SURGEON_REQUEST : ADD_SURGEON_REQUEST) : (editFlag ? EDIT_ANESTHETIST_REQUEST : ADD_ANESTHETIST_REQUEST));
	}

	@Override
	public String toString()
	{
		// Gives "ABC - Dr A" when a short name exists, otherwise just the description. shortName
		// comes from optString, so it is not null after construction.
		return getShortName().isEmpty() ? getDescription() : (getShortName() + " - " + getDescription());
	}

	/*
	 * VARIABLES
	 */

	private String adminCostingId;
	private String cptId;
	private boolean isChanged;
	private boolean isPrimary;
	private String pdSerial;
	private String pddSerial;
	private String performerType;
	private String performLocationId;
	private String performMasterLocationId;
	private String performNo;
	private String performTypeId;
	private String remarks;
	private String shortName;
	private String sharePercentage;
	private String status;
	private String waveOffPercentage;

}
