/*
 * Holds an anesthesia type with free-text remarks, built from a JSON row or from separate values,
 * and passed between screens as a JSON string intent extra. The id and description come from the
 * AppObject hooks overridden below. toString returns the description, so widgets that print the
 * object show its name.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import android.content.Intent;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Anesthesia extends AppObject {
    private final static String PATH = Anesthesia.class.getName();
    private final static String EXTRA_INSTANCE = PATH + ".Instance";

    private final String remarks;

    public Anesthesia(JSONObject jsonObject) {
        super(jsonObject);
        // optString yields "" for a missing key, so remarks is a trimmed string and never null
        // from this constructor.
        remarks = jsonObject.optString("REMARKS").trim();
    }

    public Anesthesia(String id, String description, String remarks) {
        super(id, description);
        this.remarks = remarks;
        // Remarks are also written into the backing JSON, because putIntoIntent sends only that
        // JSON and getFromIntent rebuilds the object through the JSON constructor.
        new OptJSON(getJsonObject()).putOptional("REMARKS", remarks);
    }

    public static Anesthesia getFromIntent(Intent intent) {return new Anesthesia(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));}

    public String getRemarks() {
        return remarks;
    }

    public boolean isChanged(Anesthesia another) {
        // Returns true if the id differs or the remarks differ. For example, the same id with
        // remarks "none" and "None" counts as changed, since the comparison is case-sensitive.
        if (!getId().equals(another.getId()))
            return true;
        return !getRemarks().equals(another.getRemarks());
    }

    public Intent putIntoIntent(Intent intent) {return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());}

    @Override
    protected String getIdKey() {
        return "ANESTHESIA_TYPE_ID";
    }

    @Override
    protected String[] getDescriptionKeys() {
        // The description is looked up under ANESTHESIA_TYPE or DESCRIPTION, so rows using either
        // key give a description.
        return StringUtils.arrayOf("ANESTHESIA_TYPE", "DESCRIPTION");
    }

    @Override
    public String toString() {return getDescription();}
}
