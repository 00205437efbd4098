/*
 * Unit model read from JSON where the id and the description may each sit under either of two
 * keys, with "NMC" as the description fallback.
 */
package org.qualavik.medicareskm.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Unit extends AppObject {
    public Unit(JSONObject objectJSON) {
        super(objectJSON);
    }
    
    @Override
    protected String[] getIdKeys() {
        return StringUtils.arrayOf("ORDER_LOCATION_ID", "PATIENT_LOCATION_ID");
    }
    
    @Override
    protected String[] getDescriptionKeys() {
        return StringUtils.arrayOf("DESCRIPTION", "PATIENT_LOCATION_DESC");
    }
    
    @Override
    protected String getDescriptionFallback() {
        return "NMC";
    }
    
    /**
     * Its text form is the description alone, as in Location.
     */
    @Override
    public String toString() {
        return getDescription();
    }
}
