/*
 * Models one cafe menu item, keyed by ITEM_ID with ITEM_DESC as its description. GetCafeMenu
 * builds a list of these from its response through ListHelper.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class CafeMenuItem extends AppObject {

    public CafeMenuItem(JSONObject json) {
        super(json);
    }

    @Override
    protected String getDescriptionKey() {
        return "ITEM_DESC";
    }

    @Override
    protected String getIdKey() {
        return "ITEM_ID";
    }
}
