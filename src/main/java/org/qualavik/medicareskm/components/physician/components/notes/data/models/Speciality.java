/*
 * Describes a clinic speciality read under either of two id keys and two description keys. When
 * the base class falls back, it takes the OTHER constant's id and description, and toString
 * returns the description for list display.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Speciality extends AppObject {

    /**
     * Sentinel with id "-1"; it also supplies both fallback values below.
     */
    public static final Speciality OTHER = new Speciality("-1", "Other");

    public Speciality(String id, String description) {
        super(id, description);
    }

    public Speciality(JSONObject json) {
        super(json);
    }

    @Override
    protected String getDescriptionFallback() {
        return OTHER.getDescription();
    }

    @Override
    protected String[] getDescriptionKeys() {
        return StringUtils.arrayOf("DESCRIPTION", "CLINIC_SPECIALTY_DESC");
    }

    @Override
    protected String getIdFallback() {
        return OTHER.getId();
    }

    @Override
    protected String[] getIdKeys() {
        return StringUtils.arrayOf("CLINIC_SPECIALITY_ID", "CLINIC_SPECIALTY_ID");
    }

    @NonNull
    @Override
    public String toString() {
        return getDescription();
    }
}
