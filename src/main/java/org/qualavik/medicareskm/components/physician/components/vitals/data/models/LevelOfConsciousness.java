/*
 * Wraps a level-of-consciousness option, naming SCORE_PARAMETER_ID and DESCRIPTION as the id and
 * description keys for AppObject. It also offers a shared NONE entry built from fixed values
 * instead of JSON.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class LevelOfConsciousness extends AppObject
{
	/**
	 * A single static instance with id "-1", built without JSON. Every use of NONE refers to this
	 * same object.
	 */
	public final static LevelOfConsciousness NONE = new LevelOfConsciousness("-1", "None");

	public LevelOfConsciousness(JSONObject jsonObj)
	{
		super(jsonObj);
	}

	public LevelOfConsciousness(String id, String description)
	{
		super(id, description);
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
		return "SCORE_PARAMETER_ID";
	}

	// =========================
	// OTHER METHODS
	// =========================

	@NonNull
	@Override
	public String toString()
	{
		// Wherever the option is turned into text, it shows its description rather than its id.
		return getDescription();
	}
}
