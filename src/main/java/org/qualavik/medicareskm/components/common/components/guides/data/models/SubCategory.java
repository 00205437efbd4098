/*
 * Wraps one guide sub-category record from JSON. SUBCAT_ID and SUBCAT_NAME are the base class
 * keys, the parent CAT_ID is recorded, and toString returns the description.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class SubCategory extends AppObject {
    private final Integer categoryId;

    public SubCategory(JSONObject json) {
        super(json);
        // optInt gives 0 when CAT_ID is missing or not numeric, so categoryId is never null.
        categoryId = json.optInt("CAT_ID");
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    protected String getDescriptionKey() {
        return "SUBCAT_NAME";
    }

    @Override
    protected String getIdKey() {
        return "SUBCAT_ID";
    }
}
