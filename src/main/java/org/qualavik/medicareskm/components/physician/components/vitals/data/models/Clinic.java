/*
 * Describes a clinic option. A clinic built from JSON takes its type from CLINIC_TYPE and starts
 * as required. The boolean constructor makes a blank entry whose required flag the caller chooses,
 * and setRequired can change that flag on either kind later.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Clinic extends AppObject
{
	private final String type;
	private boolean required;

	public Clinic(JSONObject jsonObj)
	{
		super(jsonObj);
		type = jsonObj.optString("CLINIC_TYPE");
		// Every clinic loaded from JSON counts as required until setRequired says otherwise.
		required = true;
	}

	/**
	 * Creates an empty clinic without a type.
	 *
	 * @param isRequired Whether the clinic is required.
	 */
	public Clinic(boolean isRequired)
	{
		required = isRequired;
		// The type is empty rather than null, so callers of getType need no null check.
		type = "";
	}

	// =========================
	// REQUIRED METHODS
	// =========================

	@NonNull
	@Override
	protected String getDescriptionKey()
	{
		return "CLINIC_NAME";
	}

	@NonNull
	@Override
	protected String getIdKey()
	{
		return "CLINIC_ID";
	}

	// =========================
	// GETTERS & SETTERS
	// =========================

	public String getType()
	{
		return type;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean isRequired)
	{
		required = isRequired;
	}

	// =========================
	// OTHER METHODS
	// =========================

	@NonNull
	@Override
	public String toString()
	{
		// Wherever the object is turned into text, it shows its description rather than its id.
		return getDescription();
	}
}
