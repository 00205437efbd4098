/*
 * Models a donor type record, built from JSON or from an id and description, with a fixed DEFAULT
 * instance whose id is "1" and whose description is "Male".
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class DonorType extends AppObject {
    public static final DonorType DEFAULT = new DonorType("1", "Male");

    public DonorType(JSONObject json) {
        super(json);
    }

    public String toString() {
        return getDescription();
    }

    public DonorType(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "DONOR_TYPE_ID";
    }
}
