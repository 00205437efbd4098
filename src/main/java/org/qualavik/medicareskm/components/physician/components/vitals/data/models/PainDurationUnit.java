/*
 * Wraps a pain duration unit option, naming UNIT_ID and DESCRIPTION as its AppObject keys. When
 * turned into text, it shows its description.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class PainDurationUnit extends AppObject
{
	public PainDurationUnit(JSONObject jsonObj)
	{
		super(jsonObj);
	}

	// =========================
	// REQUIRED METHODS
	// =========================

	@NonNull
	@Override
	protected String getDescriptionKey()
	{
		return "DESCRIPTION";
	}

	@NonNull
	@Override
	protected String getIdKey()
	{
		return "UNIT_ID";
	}

	// =========================
	// OTHER METHODS
	// =========================

	@NonNull
	@Override
	public String toString()
	{
		return getDescription();
	}
}
