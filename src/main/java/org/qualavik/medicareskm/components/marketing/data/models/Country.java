/*
 * Models a country record and holds a fixed DEFAULT instance with id "1", which isPakistan
 * compares any country against.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Country extends AppObject {
    public static final Country DEFAULT = new Country("1", "PAKISTAN");

    public Country(JSONObject json) {
        super(json);
    }

    /**
     * Relies on AppObject equality with DEFAULT. The argument must not be null, since equals is
     * called on it.
     */
    public static boolean isPakistan(Country country) {
        return country.equals(DEFAULT);
    }

    public String toString() {
        return getDescription();
    }

    public Country(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "COUNTRY_NAME";
    }

    @Override
    protected String getIdKey() {
        return "COUNTRY_ID";
    }
}
