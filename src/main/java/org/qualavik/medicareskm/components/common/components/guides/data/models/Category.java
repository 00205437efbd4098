/*
 * Wraps one guide category record from JSON. The base class is given CAT_ID and CAT_NAME as its
 * keys, the name is reformatted, and the CAT_MODE value is kept for the open and restricted
 * checks. Callers can attach a sub-category id afterwards.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Category extends AppObject {
    public static final int INFORMATION_GUIDE = 7;
    public static final String MODE_OPEN = "1";
    public static final String MODE_RESTRICTED = "2";
    private final String mode;
    private Integer subId;

    public Category(JSONObject json) {
        super(json);
        // Reformats the description field once super(json) has run.
        description = StringUtils.formatName(description);
        mode = json.optString("CAT_MODE");
    }

    public String getMode() {
        return mode;
    }

    public Integer getSubId() {
        return subId;
    }

    public boolean isInformationGuide() {
        return getIdInt() == INFORMATION_GUIDE;
    }

    /**
     * Both checks compare the raw CAT_MODE string, and optString yields an empty string when the
     * key is missing, so such a category is neither open nor restricted.
     */
    public boolean isOpen() {
        return mode.equals(MODE_OPEN);
    }

    public boolean isRestricted() {
        return mode.equals(MODE_RESTRICTED);
    }

    public void setSubId(Integer subId) {
        this.subId = subId;
    }

    @Override
    protected String getDescriptionKey() {
        return "CAT_NAME";
    }

    @Override
    protected String getIdKey() {
        return "CAT_ID";
    }
}
