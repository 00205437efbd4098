/*
 * Models an area record, built either from a JSON object or from an id and description, and
 * supplies the id and description key names that the AppObject base class asks for.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Area extends AppObject {
    public Area(JSONObject json) {
        super(json);
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public Area(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "AREA_ID";
    }
}
