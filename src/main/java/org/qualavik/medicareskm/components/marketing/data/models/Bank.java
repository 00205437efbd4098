/*
 * Models a bank record, built from JSON or from an id and description, and supplies the id and
 * description key names that the AppObject base class asks for.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Bank extends AppObject {
    public Bank(JSONObject json) {
        super(json);
    }

    /**
     * Returns the description, so string conversion shows the description text rather than an
     * object reference.
     */
    public String toString() {
        return getDescription();
    }

    public Bank(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "BANK";
    }

    @Override
    protected String getIdKey() {
        return "BANK_ID";
    }
}
