/*
 * Holds one machine string record read from JSON: its id, the machine id, the raw STRING_READ text
 * and a parsed date. All values are fixed in the constructor, and the date becomes display text
 * only when a caller supplies a Context. STRING_ID is returned as the id key to the AppObject
 * base.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class MachineString extends AppObject {

    private final Date stringDate;
    private final String stringId;
    private final String stringRead;
    private final Date stringTime;
    private final String machineId;

    public MachineString(JSONObject jsonObject) {
        super(jsonObject);
        stringDate = StringUtils.parseDate(jsonObject.optString(
                "STRING_DATE"));
        stringTime = StringUtils.parseDate(jsonObject.optString(
                "STRING_DATE"));
        stringId = jsonObject.optString("STRING_ID");
        machineId = jsonObject.optString("MACHINE_ID");
        // optString never returns null for an absent key, so any missing field holds an empty
        // string.
        stringRead = jsonObject.optString("STRING_READ");
    }

    public String getMachineId() {
        return machineId;
    }

    /**
     * No Context is kept, so each call formats anew with the one passed in.
     */
    public String getStringDate(Context context) {
        return StringUtils.formatDate(context, stringDate);
    }

    public String getStringId() {
        return stringId;
    }

    public String getStringRead() {
        return stringRead;
    }

    public String getStringTime(Context context) {
        return StringUtils.formatTime(context, stringDate);
    }

    @Override
    protected String getIdKey() {
        return "STRING_ID";
    }
}
