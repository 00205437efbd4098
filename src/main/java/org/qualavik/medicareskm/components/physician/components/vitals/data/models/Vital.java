/*
 * Models one vital-sign reading parsed from JSON and supplies what the display and charts need:
 * text, unit and icon resources, colors, and MPAndroidChart entries. The constructor fills in
 * fixed descriptions for two ids, reads the value, date and blood-pressure/pulse fields, and then
 * picks a unit and icon from the id. Single vitals and lists travel between screens as JSON
 * strings in Intent extras. When a list is read back, every item's unit and icon are reset from
 * the id of the single instance stored in the same Intent.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.models;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;

public class Vital extends AppObject
{
	/**
	 * The ID_ constants are matched against the id in the constructor and in setUnitAndIcon. The
	 * constructor spells out the PARAMETER_VALUE and VITAL_SIGN_DATE keys as literals, so changing
	 * KEY_VALUE or KEY_DATE does not change what it reads.
	 */
	public final static String
		ID_BPSYS = "BPSYS",
		ID_BPDIA = "BPDIA",
		ID_BPPULSE = "BPPULSE",
		ID_DSS = "DSS",
		ID_HDCFC = "HDCFC",
		ID_O2SAT = "O2SAT",
		ID_PULSE = "PULSE",
		KEY_DATE = "VITAL_SIGN_DATE",
		KEY_DESCRIPTION = "PARAMETER_DESCRIPTION",
		KEY_ID = "PARAMETER_ID",
		KEY_VALUE = "PARAMETER_VALUE",
		NO_READING = "N/A";

	/**
	 * Extra names are prefixed with the class name so they do not clash with other extras in the
	 * same Intent.
	 */
	private final static String
		PATH = Vital.class.getName(),
		EXTRA_INSTANCE = PATH + ".Instance",
		EXTRA_LIST = PATH + ".List";

	/**
	 * These hold resource ids, not values: unit is a string resource and icon a drawable resource.
	 * They are not final because setUnitAndIcon can overwrite them after construction, as
	 * getListFromIntent does.
	 */
	private int
		icon,
		unit;
	private final String
		bpDiastolic,
		bpSystolic,
		pulse,
		value;
	private final @Nullable Date dateTime;

	public Vital(JSONObject jsonObj)
	{
		super(jsonObj);

		// Set the description of O2 SAT and DSS.
		if(id.equalsIgnoreCase(ID_O2SAT))
			new OptJSON(jsonObj).putOptional(getDescriptionKey(), "O\u2082 Saturation");
		if(id.equalsIgnoreCase(ID_DSS))
			new OptJSON(jsonObj).putOptional(getDescriptionKey(), "Distress Screening Score");

		// The description is read from jsonObj only after the puts above, so any fixed text they
		// add is picked up here.
		description = jsonObj.optString(getDescriptionKey());
		value = StringUtils.optFirstString(jsonObj, "PARAMETER_VALUE", "READING");
		dateTime = StringUtils.parseDate(jsonObj.optString("VITAL_SIGN_DATE"));

		bpSystolic = StringUtils.optFirstString(jsonObj, "BP_SYS", ID_BPSYS);
		bpDiastolic = StringUtils.optFirstString(jsonObj, "BP_DIA", ID_BPDIA);
		pulse = jsonObj.optString("PULSE");

		// This runs last and uses getId(), so the unit and icon follow the id set up by the base
		// constructor.
		setUnitAndIcon(getId());
	}

	// =========================
	// STATIC HELPERS
	// =========================

	@NonNull
	public static OptJSON getBPPulseJson(Context context)
	{
		return new OptJSON()
			.putOptional("PARAMETER_ID", ID_BPPULSE)
			.putOptional("PARAMETER_DESCRIPTION", getTitleBPPulse(context));
	}

	@ColorInt
	public static int getColorDefault(Context context)
	{
		return ContextCompat.getColor(context, R.color.teal);
	}

	@ColorInt
	public static int getColorBPSystolic(Context context)
	{
		return ContextCompat.getColor(context, R.color.blueDark);
	}

	@ColorInt
	public static int getColorBPDiastolic(Context context)
	{
		return ContextCompat.getColor(context, R.color.pink);
	}

	/**
	 * Expects the JSON that putIntoIntent stored under EXTRA_INSTANCE.
	 */
	public static Vital getFromIntent(Intent intent)
	{
		return new Vital(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
	}

	public static List<Vital> getListFromIntent(Intent intent)
	{
		// The single instance is read first, so this Intent must carry EXTRA_INSTANCE as well as
		// EXTRA_LIST. Each loaded item then takes its unit and icon from that instance's id, not
		// its own; for example, a BPPULSE instance gives every item the BP unit and icon.
		final Vital vital = getFromIntent(intent);
		return (new ListHelper<Vital>())
			.loadWithAction
				(
					intent.getStringExtra(EXTRA_LIST),
					Vital.class,
					(jsonObject, item) -> item.setUnitAndIcon(vital.getId())
				);
	}

	// =========================
	// PREDEFINED VITALS
	// =========================

	@NonNull
	public static String getTitleBPDiastolic(Context context)
	{
		return context.getString(R.string.title_vital_bpdia);
	}

	@NonNull
	public static String getTitleBPPulse(Context context)
	{
		return context.getString(R.string.title_vital_bp_pulse);
	}

	@NonNull
	public static String getTitleBPSystolic(Context context)
	{
		return context.getString(R.string.title_vital_bpsys);
	}

	@NonNull
	public static String getTitlePulse(Context context)
	{
		return context.getString(R.string.title_vital_pulse);
	}

	@NonNull
	public static String getUnitBP(Context context)
	{
		return context.getString(R.string.vital_unit_bp);
	}

	@NonNull
	public static String getUnitPulse(Context context)
	{
		return context.getString(R.string.vital_unit_pulse);
	}

	@DrawableRes
	public static int getIconBP()
	{
		return R.drawable.ic_vital_bp;
	}

	@DrawableRes
	public static int getIconPulse()
	{
		return R.drawable.ic_vital_pulse;
	}

	// =========================
	// REQUIRED METHODS
	// =========================

	@NonNull
	@Override
	protected String getDescriptionKey()
	{
		return KEY_DESCRIPTION;
	}

	@NonNull
	@Override
	protected String[] getIdKeys()
	{
		return StringUtils.arrayOf(KEY_ID, KEY_DATE);
	}

	// =========================
	// PUT INTO INTENT
	// =========================

	public static Intent putListIntoIntent(List<Vital> vitals, Intent intent)
	{
		// getListFromIntent later parses the list's toString(). Vital does not override toString,
		// so the text of each element comes from AppObject.
		return intent.putExtra(EXTRA_LIST, vitals.toString());
	}

	// =========================
	// GETTERS & SETTERS
	// =========================

	public String getBpDiastolic()
	{
		return bpDiastolic;
	}

	public Entry getBpDiastolicEntry()
	{
		// Float.parseFloat throws NumberFormatException on empty or non-numeric text, so check
		// that the field holds a number first. The x position is getIndex().
		return new Entry(getIndex(), Float.parseFloat(getBpDiastolic()), this);
	}

	public String getBpSystolic()
	{
		return bpSystolic;
	}

	public Entry getBpSystolicEntry()
	{
		return new Entry(getIndex(), Float.parseFloat(getBpSystolic()), this);
	}

	@NonNull
	public String getBpValue()
	{
		// The ternary binds looser than +, so the whole concatenation is the else branch. For
		// example, systolic "120" with an empty diastolic gives "120/--", and both empty gives
		// "N/A".
		return getBpSystolic().isEmpty() && getBpDiastolic().isEmpty()
			? NO_READING
			: (getBpSystolic().isEmpty() ? "--" : getBpSystolic())
				+ "/"
				+ (getBpDiastolic().isEmpty() ? "--" : getBpDiastolic());
	}

	public String getDate(Context context)
	{
		return StringUtils.formatDate(context, dateTime);
	}

	@Nullable
	public Date getDateTime()
	{
		return dateTime;
	}

	@NonNull
	public String getDetails(Context context)
	{
		// Uses getValue(Context), so an empty value shows as plain "N/A" without a unit.
		return getValue(context) + "\n" + getDateTimeText(context);
	}

	public Entry getEntry()
	{
		// Throws the same way as the BP entries if the value is empty or not numeric.
		return new Entry(getIndex(), Float.parseFloat(getValue()), this);
	}

	public String getDateTimeText(Context context)
	{
		return StringUtils.formatDateTime(dateTime);
	}

	public int getIcon()
	{
		return icon;
	}

	public String getPulse()
	{
		return pulse;
	}

	public Entry getPulseEntry()
	{
		return new Entry(getIndex(), Float.parseFloat(getPulse()), this);
	}

	public String getTime(Context context)
	{
		return StringUtils.formatTime(context, dateTime);
	}

	public int getUnit()
	{
		return unit;
	}

	public String getValue()
	{
		return value;
	}

	@NonNull
	public String getValueChecked()
	{
		return value.isEmpty() ? NO_READING : value;
	}

	public boolean isBPPulse()
	{
		// Any vital with an empty value also counts, so a row holding only BP and pulse fields is
		// treated as a BP/pulse vital. The id comparison is case-sensitive.
		return value.isEmpty() || getId().equals(ID_BPPULSE);
	}

	public boolean isBPPulseAvailable()
	{
		// A single non-empty field among the three is enough to return true.
		return !getBpSystolic().isEmpty() || !getBpDiastolic().isEmpty() || !getPulse().isEmpty();
	}

	// =========================
	// OTHER
	// =========================

	public Intent putIntoIntent(Intent intent)
	{
		// getFromIntent rebuilds the vital from this JSON, so its unit and icon are derived again
		// from the id.
		return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
	}

	public void setUnitAndIcon(String id)
	{
		// The switch is case-sensitive. Any id not listed, including PULSE, falls to the default
		// case. It is public so that loaded lists can take the unit and icon of another vital's
		// id.
		switch(id)
		{
			case "ABDGR":
				unit = R.string.vital_unit_cm;
				icon = R.drawable.ic_vital_abdominal;
				break;
			case "BSL":
				unit = R.string.vital_unit_bsl;
				icon = R.drawable.ic_vital_bsl;
				break;
			case ID_BPSYS:
			case ID_BPDIA:
			case ID_BPPULSE:
				unit = R.string.vital_unit_bp;
				icon = getIconBP();
				break;
			case ID_DSS:
			case "PAINS":
				unit = R.string.vital_unit_pain;
				icon = R.drawable.ic_vital_pain;
				break;
			case ID_HDCFC:
				unit = R.string.vital_unit_cm;
				icon = R.drawable.ic_vital_head_circumference;
				break;
			case "HT":
				unit = R.string.vital_unit_cm;
				icon = R.drawable.ic_vital_height;
				break;
			case ID_O2SAT:
				unit = R.string.vital_unit_o2_saturation;
				icon = R.drawable.ic_vital_o2_saturation;
				break;
			case "RESPR":
				unit = R.string.vital_unit_respiratory_rate;
				icon = R.drawable.ic_vital_respiratory;
				break;
			case "TEMPR":
				unit = R.string.vital_unit_temperature;
				icon = R.drawable.ic_vital_temperature;
				break;
			case "WT":
				unit = R.string.vital_unit_weight;
				icon = R.drawable.ic_vital_weight;
				break;
			default:
				unit = R.string.vital_unit_pulse;
				icon = getIconPulse();
		}
	}

	@NonNull
	public String getBpDiastolic(Context context)
	{
		// Unlike getValue(Context), the unit is appended even when "N/A" is shown.
		return (getBpDiastolic().isEmpty() ? NO_READING : getBpDiastolic()) + " " + getUnitBP(context);
	}

	@NonNull
	public String getBpSystolic(Context context)
	{
		return (getBpSystolic().isEmpty() ? NO_READING : getBpSystolic()) + " " + getUnitBP(context);
	}

	@NonNull
	public String getDetails(Context context, @ColorInt int seriesColor)
	{
		// Chooses the series by comparing resolved color ints: the systolic color gives the
		// systolic text, the diastolic color the diastolic text, and any other color the pulse
		// text. If the two BP colors ever resolved to the same int, the systolic branch would
		// always win.
		final String value = seriesColor == getColorBPSystolic(context) ? getBpSystolic(context)
			: seriesColor == getColorBPDiastolic(context) ? getBpDiastolic(context)
			: getPulse(context);
		return value + "\n" + getDateTimeText(context);
	}

	@NonNull
	public String getPulse(Context context)
	{
		return (getPulse().isEmpty() ? NO_READING : getPulse()) + " " + getUnitPulse(context);
	}

	@NonNull
	public String getValue(Context context)
	{
		// An empty value gives "N/A" with no unit. Otherwise, for example, "98" is followed by a
		// space and the text of the unit string resource.
		return getValue().isEmpty() ? NO_READING : getValue() + " " + context.getString(getUnit());
	}
}
