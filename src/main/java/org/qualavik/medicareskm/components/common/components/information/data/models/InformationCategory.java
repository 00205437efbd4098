/*
 * Wraps one information sub-category read from JSON, taking its label from "SUB_CAT", its id from
 * "SUB_CAT_ID" and its parent section from "CAT_ID".
 */
package org.qualavik.medicareskm.components.common.components.information.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class InformationCategory  extends AppObject {

	private final Integer sectionId;

	public InformationCategory(JSONObject json) {
		super(json);
		// optInt yields 0 when "CAT_ID" is absent or not numeric.
		this.sectionId = json.optInt("CAT_ID");
	}

	public int getSectionId() {
		return sectionId;
	}

	@Override
	protected String getDescriptionKey() {
		return "SUB_CAT";
	}

	@Override
	protected String getIdKey() {
		return "SUB_CAT_ID";
	}

}
