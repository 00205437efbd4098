/*
 * Holds one travel-request history row read from JSON and lets it be passed to another screen. The
 * constructor copies plain fields, trims place of visit and visit purpose, and parses the request,
 * departure and return dates into Date values. Several getters turn the request date into text
 * (date, time, year), and getTravelDate joins departure and return into one range. To hand a row
 * to RequestApprovalHistoryActivity, putIntoIntent stores the object's JSON as a string extra.
 * getFromIntent then runs the constructor again on that JSON, so each field is derived again from
 * the same source.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.employee.components.travel.views.RequestApprovalHistoryActivity;

public class RequestHistory extends AppObject {

    private static final String PATH = RequestHistory.class.getName();
    /**
     * The extra key is this class's full name plus ".Instance", so it differs from TravelRequest's
     * key. putIntoIntent and getFromIntent must both use it.
     */
    private static final String EXTRA_INSTANCE = PATH + ".Instance";

    private String requestNo;
    private String revisionNo;
    private Date requestDate;
    private String placeOfVisit;
    private Date departureDate;
    private Date returnDate;
    private String visitPurpose;
    private String modeDesc;
    private String travelRoute;
    private String accommodationType;
    private String requestDescription;

    private String statusDesc;

    private String requestAdvanceAmount;
    private String currencyShortDesc;

    /**
     * optString yields an empty string rather than null for a missing key, so the trim() calls
     * cannot hit null.
     */
    public RequestHistory(JSONObject object) {
        super(object);
        this.requestNo = object.optString("REQUEST_NO");
        this.revisionNo = object.optString("REVISION_NO");
        this.requestDate = StringUtils.parseDate(object.optString("REQUEST_DATE"));
        this.placeOfVisit = object.optString("PLACE_OF_VISIT").trim();
        this.departureDate = StringUtils.parseDate(object.optString("DEPARTURE_DATE"));
        this.returnDate = StringUtils.parseDate(object.optString("RETURN_DATE"));
        this.visitPurpose = object.optString("VISIT_PURPOSE").trim();
        this.modeDesc = object.optString("MODE_DESC");
        this.travelRoute = object.optString("TRAVEL_ROUTE");
        // The JSON key is read exactly as spelled in the incoming data.
        this.accommodationType = object.optString("ACCOMODATION_DESC");
        this.requestDescription = object.optString("REQUEST_DESCRIPTION");
        this.statusDesc = object.optString("STATUS_DESC");

        this.requestAdvanceAmount = object.optString("REQUEST_ADVANCE_AMOUNT");
        this.currencyShortDesc = object.optString("SHORT_CODE");
    }

    /**
     * Pairs with putIntoIntent, which supplies the JSON extra this rebuilds from.
     */
    public static RequestHistory getFromIntent(Intent intent) {
        return new RequestHistory(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public String getAccommodationType() {
        return accommodationType;
    }

    public String getCurrencyShortDesc() {
        return currencyShortDesc;
    }

    /**
     * Formats the request date without a Context, unlike getTime, which needs one to format the
     * time of day.
     */
    public String getDate() {
        return StringUtils.formatDate(this.requestDate);
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getPlaceOfVisit() {
        return placeOfVisit;
    }

    public String getRequestAdvanceAmount() {
        return requestAdvanceAmount;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public String getRequestDescription() {
        return requestDescription;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getRevisionNo() {
        return revisionNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context, this.requestDate);
    }

    /**
     * Departure and return dates go to the formatter together and come back as one range string,
     * not two separate dates.
     */
    public String getTravelDate(Context context) {
        return StringUtils.formatDateRange(context, this.departureDate,this.returnDate);
    }

    public String getTravelRoute() {
        return travelRoute;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public String getYear() {
        return StringUtils.formatYear(this.requestDate);
    }

    /**
     * Builds an explicit intent for RequestApprovalHistoryActivity, attaches this row under
     * EXTRA_INSTANCE, and starts it from the given Context.
     */
    public void openTravelHistoryApproval(Context context) {
        Intent intent = new Intent(context, RequestApprovalHistoryActivity.class);
        intent = putIntoIntent(intent);
        context.startActivity(intent);
    }

    /**
     * Intent.putExtra returns the same intent, so callers can chain this call or reassign its
     * result as openTravelHistoryApproval does.
     */
    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    /**
     * Names REQUEST_NO as the key AppObject uses as this row's id.
     */
    @Override
    protected String getIdKey() {
        return "REQUEST_NO";
    }
}
