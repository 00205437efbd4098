/*
 * Models a donor title record, built from JSON or from an id and description, whose toString
 * returns the description text. DEFAULT is a fixed instance with id "1".
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Title extends AppObject {
    public static final Title DEFAULT = new Title("1", "Mr.");

    public Title(JSONObject json) {
        super(json);
    }

    public String toString() {
        return getDescription();
    }

    public Title(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "DONOR_TITLE";
    }

    @Override
    protected String getIdKey() {
        return "TITLE_ID";
    }
}
