/*
 * Location model read from JSON or built from an id and description, with fixed fallback values
 * and a NONE entry whose id is "-1".
 */
package org.qualavik.medicareskm.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Location extends AppObject {
    public static final Location NONE = new Location("-1", "None");
    
    public Location(String id, String description) {
        super(id, description);
    }
    
    public Location(JSONObject objectJSON) {
        super(objectJSON);
    }
    
    @Override
    protected String getIdKey() {
        return "LOCATION_ID";
    }
    
    @Override
    protected String getIdFallback() {
        return "001";
    }
    
    @Override
    protected String getDescriptionKey() {
        return "DESCRIPTION";
    }
    
    @Override
    protected String getDescriptionFallback() {
        return "NORTHWIND MEDICAL CENTRE";
    }
    
    /**
     * Returns only the description, so anything that renders this object as text shows the
     * location name.
     */
    @Override
    public String toString() {
        return getDescription();
    }
}
