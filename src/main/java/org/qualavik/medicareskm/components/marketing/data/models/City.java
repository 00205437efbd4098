/*
 * Models a city record built from JSON or from the second constructor. Besides the id and
 * description handled by AppObject, it carries the ids of its country, state and district.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class City extends AppObject {
    private String countryId, stateId, districtId;

    public City(JSONObject json) {
        super(json);

        // optString yields an empty string, not null, when a key is missing, so for cities built
        // from JSON these getters return empty text instead.
        countryId = json.optString("COUNTRY_ID");
        stateId = json.optString("STATE_ID");
        districtId = json.optString("DISTRICT_ID");
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getStateId() {
        return stateId;
    }

    public String toString() {
        return getDescription();
    }

    public City(String id, String description, String countryId, String stateId, String districtId) {
        super(id, description);
        this.countryId = countryId;
        this.stateId = stateId;
        this.districtId = districtId;
    }

    @Override
    protected String getDescriptionKey() {
        return "TEHSIL";
    }

    @Override
    protected String getIdKey() {
        return "TEHSIL_ID";
    }
}
