/*
 * Models a cafe menu category, taking its id from ITEM_GROUP_ID and its description from
 * DESCRIPTION in the JSON, or from explicit strings.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class CafeMenuCategory extends AppObject {

    /**
     * A fixed category built from an id and a label rather than from JSON.
     */
    public static final CafeMenuCategory PAK_AND_CHINESE = new CafeMenuCategory("254", "Pak & Chinese");

    public CafeMenuCategory(JSONObject json) {
        super(json);
    }

    public CafeMenuCategory(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "ITEM_GROUP_ID";
    }
}
