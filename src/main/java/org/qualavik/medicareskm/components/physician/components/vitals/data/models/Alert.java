/*
 * Holds one signed alert read from a JSON object. The constructor copies each text field once into
 * a final field, and the getters hand those fields out unchanged. The sign date is kept as a
 * parsed Date, and the getters that take a Context format it on demand.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Alert extends AppObject
{
	/**
	 * May be null, because parseDate's result is stored as is. Both getSignDate and getSignTime
	 * format this same value, so the date and time shown always come from one reading.
	 */
	private final @Nullable Date signDate;
	private final String
		bsl,
		finalSignBy,
		orderDate,
		orderType,
		procedure,
		testDate;

	public Alert(JSONObject jsonObj)
	{
		super(jsonObj);
		// optString returns an empty string rather than null for a missing key, so every text
		// field here is non-null.
		procedure = jsonObj.optString("PROCEDDURE");
		orderType = jsonObj.optString("ORDER_TYPE");
		finalSignBy = jsonObj.optString("FINAL_SIGN_BY");
		orderDate = jsonObj.optString("ORDER_DATE");
		testDate = jsonObj.optString("TEST_DATE");
		signDate = StringUtils.parseDate(jsonObj.optString("FINAL_SIGN_DATE"));
		bsl = jsonObj.optString("BSL");
	}

	public String getBSL()
	{
		return bsl;
	}

	public String getFinalSignBy()
	{
		return finalSignBy;
	}

	public Drawable getNameDrawable()
	{
		// The drawable is built from the signer's name text, so an empty finalSignBy is passed
		// straight through to the helper.
		return StringUtils.getLetterDrawable(finalSignBy);
	}

	public String getOrderType()
	{
		return orderType;
	}

	public String getProcedure()
	{
		return procedure;
	}

	public String getSignDate(Context context)
	{
		return StringUtils.formatDate(context, signDate);
	}

	public String getSignTime(Context context)
	{
		return StringUtils.formatTime(context, signDate);
	}
}
