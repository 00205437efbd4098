/*
 * Models a cafe read from JSON, with its id under ORDER_LOCATION_ID and its description under
 * DESCRIPTION, plus one fixed instance built from an id and a label.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Cafe extends AppObject {

    /**
     * Built without JSON. GetCafeMenuCategories sends its id as P_ORDER_LOCATION.
     */
    public static final Cafe STAFF_CAFE_LHR = new Cafe("177", "STAFF CAFE - LHR");

    public Cafe(JSONObject json) {
        super(json);
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "ORDER_LOCATION_ID";
    }

    public Cafe(String id, String description) {
        super(id, description);
    }

    @Override public String toString() {
        return getDescription();
    }
}
