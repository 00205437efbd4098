/*
 * Holds a department as an AppObject, either from a JSON record using the description and
 * department-nature-id key names given by the two overrides, or from a fixed id and name, as in
 * PATHOLOGY.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Department extends AppObject
{
    public static final Department PATHOLOGY =new Department("096", "Pathology");

    public Department (JSONObject o) { super(o); }
    public Department (String id, String name) { super(id, name); }

    protected String getDescriptionKey () { return "DESCRIPTION"; }
    protected String getIdKey () { return "DEPARTMENT_NATURE_ID"; }

}
