/*
 * Models a city read from JSON, with its name as description and its country, state and district
 * ids.
 */
package org.qualavik.medicareskm.components.common.components.locate.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class City extends AppObject {

	private String country;
	private String state;
	private String district;

	public City(JSONObject json) {
		super(json);
		country = json.optString("COUNTRY_ID");
		state = json.optString("STATE_ID");
		district = json.optString("DISTRICT_ID");
	}

	public String getCountry() {
		return country;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public String getId() {
		// The id joins name, district, state and country with no separator, so two cities match
		// only when all four values match.
		return (getDescription() + getDistrict() + getState() + getCountry());
	}

	public String getState() {
		return state;
	}

	public boolean isLahore() {
		// A case-insensitive substring match on the name.
		return (getDescription().toLowerCase().contains("lahore"));
	}

	@Override
	protected String getDescriptionKey() {
		return "CITY";
	}

}
