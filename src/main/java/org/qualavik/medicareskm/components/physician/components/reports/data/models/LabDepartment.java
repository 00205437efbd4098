/*
 * Lab department read from JSON under DEPARTMENT_NATURE_ID and DESCRIPTION, or built from an id
 * and description, with a fixed PATHOLOGY instance for direct use.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class LabDepartment extends AppObject
{
	public static final LabDepartment PATHOLOGY = new LabDepartment("096", "Pathology");

	public LabDepartment(JSONObject jsonObject) {
		super(jsonObject);
	}

	public LabDepartment(String id, String description) {
		super(id, description);
	}

	@Override
	protected String getIdKey() {
		return "DEPARTMENT_NATURE_ID";
	}

	@Override
	protected String getDescriptionKey() {
		return "DESCRIPTION";
	}
}
