/*
 * A Physician subtype with the same three constructors, all passing straight to Physician without
 * adding fields.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import org.json.JSONObject;

public class Anesthetist extends Physician {
    public Anesthetist() {
    }

    public Anesthetist(JSONObject jsonObject) {
        super(jsonObject);
    }

    public Anesthetist(String id, String description) {
        super(id, description);
    }
}
