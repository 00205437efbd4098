/*
 * Holds one billing code entry, built either from an id and description or from a JSON row. The
 * code and price are kept as strings that start empty and can be changed later through the
 * setters. Its text form is its description, so list widgets show that text.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class CPT extends AppObject {

    /**
     * Placeholder entry with id "-1", for when no code is chosen.
     */
    public static final CPT NONE = new CPT("-1", "None");

    private String code = "";
    private String price = "";

    public CPT(String id, String description) {
        super(id, description);
    }

    public CPT(JSONObject json) {
        super(json);

        code = json.optString("CPT_CODE");
        price = json.optString("PRICE");
    }

    public String getCode() {
        return code;
    }

    @Override
    protected String getIdKey() {
        return "CPT_ID";
    }

    @Override
    protected String[] getDescriptionKeys() {
        return StringUtils.arrayOf("CPT_DESC", "CPT", "DESCRIPTION");
    }

    public String getPrice() {
        return price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @NonNull
    @Override
    public String toString() {
        return getDescription();
    }
}
