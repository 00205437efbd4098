/*
 * Creates a donor through marketing/post_donor by filling the base task's requestJson with the
 * form fields and posting it, then converts the reply into a Donor for the callback. The
 * constructor sets hasDialog to false. submit must finish writing the body before execute is
 * called. onSuccess expects a reply that StringUtils.toJsonObject can read as a single JSON
 * object.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;

public class PostDonor extends WebPostTask {
    private Functions.F1<Donor> callback;

    public PostDonor(Context context, Functions.F1<Donor> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/post_donor");
        retryEnabled = true;
        hasDialog = false;
    }

    private void retry() {
        new PostDonor(context, callback).inheritStateFrom(this);
    }

    public void submit(String locationId, String countryId, String stateId, String cityId,
                       String tehsilId, String firstName, String middleName, String lastName,
                       String address, String office, String phoneNumber, String categoryId,
                       String email, String mobileNumber, String areaId, String officeCountryId,
                       String officeStateId, String officeCityId, String officeTehsilId,
                       String officeAreaId, String title, String titleId, String foreignCity,
                       String officeForeignCity, String newsLetters) {
        // Home and office each carry their own country, state, district, tehsil and area ids, plus
        // a foreign-city field. The cityId argument is sent under the district key P_DESTRICT_ID
        // and officeCityId under P_OFFICE_DISTRICT_ID, while categoryId becomes P_DONOR_TYPE_ID.
        // Both the title text and its id are sent. P_ACTIVE is always "Y", so every donor created
        // here starts out active.
        new OptJSON(requestJson)
                .putOptional("P_PHY_LOCATION_ID", locationId)
                .putOptional("P_COUNTRY_ID", countryId)
                .putOptional("P_STATE_ID", stateId)
                .putOptional("P_DESTRICT_ID", cityId)
                .putOptional("P_TEHSIL_ID", tehsilId)
                .putOptional("P_FIRST_NAME", firstName)
                .putOptional("P_MIDDLE_NAME", middleName)
                .putOptional("P_LAST_NAME", lastName)
                .putOptional("P_HOME_ADDRESS", address)
                .putOptional("P_OFFICE_ADDRESS", office)
                .putOptional("P_PHONE_NO", phoneNumber)
                .putOptional("P_DONOR_TYPE_ID", categoryId)
                .putOptional("P_EMAIL", email)
                .putOptional("P_MOBILE", mobileNumber)
                .putOptional("P_ACTIVE", "Y")
                .putOptional("P_AREA_ID", areaId)
                .putOptional("P_OFFICE_COUNTRY_ID", officeCountryId)
                .putOptional("P_OFFICE_STATE_ID", officeStateId)
                .putOptional("P_OFFICE_DISTRICT_ID", officeCityId)
                .putOptional("P_OFFICE_TEHSIL_ID", officeTehsilId)
                .putOptional("P_OFFICE_AREA_ID", officeAreaId)
                .putOptional("P_DONOR_TITLE", title)
                .putOptional("P_TITLE_ID", titleId)
                .putOptional("P_FOREIGN_CITY_HOME", foreignCity)
                .putOptional("P_FOREIGN_CITY_OFFICE", officeForeignCity)
                .putOptional("P_NEWS_LETTER", newsLetters);
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        // The new Donor is built from the parsed reply, so the callback gets the record as the
        // server returned it rather than as it was submitted.
        callback.invoke(new Donor(StringUtils.toJsonObject(response)));
    }
}
