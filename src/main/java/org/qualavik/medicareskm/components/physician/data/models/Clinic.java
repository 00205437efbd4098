/*
 * Models a clinic record read from JSON, telling AppObject to use CLINIC_ID as the id key and NAME
 * as the description key. NONE is one shared entry with id -1, and toString shows only the
 * description.
 */
package org.qualavik.medicareskm.components.physician.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Clinic extends AppObject {

    public static final Clinic NONE = new Clinic("-1", "None");

    public Clinic(String id, String description) {
        super(id, description);
    }

    public Clinic(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected String getDescriptionKey() {
        return "NAME";
    }

    @Override
    protected String getIdKey() {
        return "CLINIC_ID";
    }

    @Override
    public String toString() {
        return getDescription();
    }

}
