/*
 * Wraps one machine record read from JSON and returns MACHINE_ID and DESCRIPTION from the key
 * hooks the AppObject base declares. It renders as the id and description joined by " - ", for
 * example "M7 - Analyzer".
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class MachineIDs extends AppObject {

    public MachineIDs(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String toString() {
        return getId() + " - " + getDescription();
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "MACHINE_ID";
    }
}
