/*
 * Models a contact location read from JSON and launches actions on it through FileUtils: dialing,
 * directions and email. Each action first checks that its value is non-empty, so missing data
 * means nothing is launched.
 */
package org.qualavik.medicareskm.components.common.components.locate.data.models;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.FileUtils;

public class Location extends AppObject {

	private final String address;
	private final String phone;
	private final String mobile;
	private final String latitude;
	private final String longitude;
	private final String email;

	public Location(JSONObject json) {
		super(json);
		// Keys are read as spelled here, and optString gives an empty string for a missing key,
		// which the isEmpty checks below rely on.
		address = json.optString("ADDRESSS");
		phone = json.optString("PHONE");
		mobile = json.optString("MOBILE_NO");
		latitude = json.optString("LATTITUDE");
		longitude = json.optString("LONGITUDE");
		email = json.optString("EMAIL");
	}

	public void dialNumber(Context context) {
		if (!getContactNumber().isEmpty()) {
			FileUtils.dialPhoneNumber(context, getContactNumber());
		}
	}

	public String getAddress() {
		return address;
	}

	public String getContactNumber() {
		// The mobile number is preferred; the phone number is used only when the mobile is empty.
		return (!mobile.isEmpty()) ? mobile : phone;
	}

	public void getDirections(Context context) {
		if (!latitude.isEmpty() && !longitude.isEmpty()) {
			// Builds a Google Maps driving-directions link with the destination written as
			// "latitude,longitude".
			String uri = "https://www.google.com/maps/dir/?api=1&travelmode=driving" +
				"&destination=" + latitude + "," + longitude;
			FileUtils.openUri(context, uri);
		}
	}

	public String getEmail() {
		return email;
	}

	public void sendEmail(Context context) {
		if (!getEmail().isEmpty()) {
			FileUtils.composeEmail(context, getEmail());
		}
	}

	@Override
	protected String getDescriptionKey() {
		return "NAME";
	}

	@Override
	protected String getIdKey() {
		return "LOCATION_ID";
	}

}
