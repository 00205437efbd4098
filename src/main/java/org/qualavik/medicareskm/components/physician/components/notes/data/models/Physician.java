/*
 * Models a note's writer from the same JSON row: the id is the writer's MR number and the name
 * passes through StringUtils.formatName right after the base constructor runs, so toString shows
 * the formatted name.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Physician extends AppObject {
    public Physician(JSONObject json) {
        super(json);

        description = StringUtils.formatName(description);

    }

    @Override
    protected String getIdKey() {
        return "WRITER_USER_MRNO";
    }

    @Override
    protected String getDescriptionKey() {
        return "WRITER_USER_NAME";
    }

    @NonNull
    @Override
    public String toString() {
        return getDescription();
    }
}
