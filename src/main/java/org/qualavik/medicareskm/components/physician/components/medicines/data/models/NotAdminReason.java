/*
 * Reason a dose was not given, built either from an id and description or from JSON keyed by
 * NOT_ADMIN_REASON_ID and DESCRIPTION. The description is reformatted by formatName, and toString
 * returns it.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class NotAdminReason extends AppObject {
    /**
     * Medicine and Dose detect "no reason" by calling equals against this value.
     */
    public static final NotAdminReason NONE = new NotAdminReason("-1", "None");

    public NotAdminReason(String id, String description) {
        super(id, description);
    }

    public NotAdminReason(JSONObject data) {
        super(data);
        description = StringUtils.formatName(description);
    }

    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }

    @Override
    protected String getIdKey() {
        return "NOT_ADMIN_REASON_ID";
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
