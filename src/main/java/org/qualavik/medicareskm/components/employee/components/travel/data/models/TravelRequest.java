/*
 * Holds one travel request read from JSON, with more detail than a history row: mode, travel type,
 * status id, approval and sponsor data, and the requester's name, department and designation. The
 * constructor parses the dates and fills every other field from the JSON. Advance amount and
 * currency each come from one of two possible keys. Image and age are loaded later by setImageAge
 * from a separate object, and remarks only through setRemarks. The object moves between screens by
 * storing its JSON in an intent extra, which opens either the detail screen or the
 * approval-history screen. getFromIntent rebuilds it through the constructor.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.views.AppRoundImageView;
import org.qualavik.medicareskm.components.employee.components.travel.views.RequestApprovalHistoryActivity;
import org.qualavik.medicareskm.components.employee.components.travel.views.RequestDetailActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class TravelRequest extends AppObject {

    private static final String PATH = TravelRequest.class.getName();
    /**
     * Built from this class's name, so it differs from RequestHistory's key; a receiving screen
     * must read the extra with TravelRequest.getFromIntent.
     */
    private static final String EXTRA_INSTANCE = PATH + ".Instance";


     private String typeId;
     private String requestNo;
     private String revisionNo;
     private Date requestDate;
     private String placeOfVisit;
     private Date departureDate;
     private Date returnDate;
     private String visitPurpose;
     private String modeId;
     private String modeType;
     private String modeRemarks;
     private String modeDesc;
     private String travelType;
     private String travelTypeDesc;
     private String travelRoute;
     private String accommodationType;
     private String accommodationRemarks;
     private String requestType;
     private String requestDescription;
     private String statusId;
     private String statusDesc;
     private String advanceAmount;
     private String currencyShortDesc;
     private Date approvalDate;
     private String approvedBy;
     private String sponsoredBy;
     private String cebDate;
     private String mrno;
     private String name;
     private String department;
     private String designation;
    private String authorityType;
    private String authorityId;


    /**
     * The constructor does not set these three; image stays null and age stays "" until
     * setImageAge runs, and remarks stays null until setRemarks.
     */
    private Bitmap image = null;
    private String age = "";
    private String remarks;
    /**
     * Only placeOfVisit is trimmed here; visitPurpose is kept as received.
     */
    public TravelRequest(JSONObject object) {
        super(object);
        this.typeId = object.optString("TYPE_ID");
        this.requestNo = object.optString("REQUEST_NO");
        this.revisionNo = object.optString("REVISION_NO");
        this.requestDate = StringUtils.parseDate(object.optString("REQUEST_DATE"));
        this.placeOfVisit = object.optString("PLACE_OF_VISIT").trim();
        this.departureDate = StringUtils.parseDate(object.optString("DEPARTURE_DATE"));
        this.returnDate = StringUtils.parseDate(object.optString("RETURN_DATE"));
        this.visitPurpose = object.optString("VISIT_PURPOSE");
        this.modeId = object.optString("MODE_ID");
        this.modeType = object.optString("MODE_TYPE");
        this.modeRemarks = object.optString("MODE_REMARKS");
        this.modeDesc = object.optString("MODE_DESC");
        this.travelType = object.optString("TRAVEL_TYPE");
        this.travelTypeDesc = object.optString("TRAVEL_TYPE_DESC");
        this.travelRoute = object.optString("TRAVEL_ROUTE");
        this.accommodationType = object.optString("ACCOMODATION_DESC");
        this.accommodationRemarks = object.optString("ACCOMODATION_REMARKS");
        this.requestType = object.optString("REQUEST_TYPE");
        this.requestDescription = object.optString("REQUEST_DESCRIPTION");
        this.statusId = object.optString("STATUS_ID");
        this.statusDesc = object.optString("STATUS_DESC");
        // Two key names are tried, REQUEST_ADVANCE_AMOUNT first and then ADVANCE_AMOUNT, and
        // likewise SHORT_CODE before CURRENCY_TYPE, so either JSON shape fills the same fields.
        this.advanceAmount = StringUtils.optFirstString(object,"REQUEST_ADVANCE_AMOUNT","ADVANCE_AMOUNT");
        this.currencyShortDesc = StringUtils.optFirstString(object,"SHORT_CODE","CURRENCY_TYPE");
        this.approvalDate = StringUtils.parseDate(object.optString("APPROVAL_DATE"));
        this.approvedBy = object.optString("APPROVED_BY");
        this.sponsoredBy = object.optString("SPONSORED_BY");
        // Unlike the other dates, CEB_DATE is kept as raw text and returned unparsed by
        // getCebDate.
        this.cebDate = object.optString("CEB_DATE");
        this.mrno = object.optString("MRNO");
        this.name = object.optString("NAME");
        this.department = object.optString("DEPARTMENT");
        this.designation = object.optString("DESIGNATION");

        this.authorityType = object.optString("AUTHORITY_TYPE");
        this.authorityId = object.optString("AUTHORITY_ID");

    }

    /**
     * A rebuilt request has only what the constructor reads: image, age and remarks come back at
     * their defaults, since setImageAge and setRemarks write only fields, not the JSON.
     */
    public static TravelRequest getFromIntent(Intent intent){
        return new TravelRequest(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public String getAccommodationRemarks() {
        return accommodationRemarks;
    }

    public String getAccommodationType() {
        return accommodationType;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    /**
     * Stores the raw AGE text and shortens it through Patient.getShortAge on each call.
     */
    public String getAge() {
        return Patient.getShortAge(this.age);
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getAuthorityId() {
        return authorityId;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public String getCebDate() {
        return cebDate;
    }

    public String getCurrencyShortDesc() {
        return currencyShortDesc;
    }

    /**
     * Formats requestDate without a Context; getTime and getYear format the same Date in other
     * ways.
     */
    public String getDate() {
        return StringUtils.formatDate(this.requestDate);
    }

    public String getDepartment() {
        return department;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public String getDesignation() {
        return designation;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getModeId() {
        return modeId;
    }

    public String getModeRemarks() {
        return modeRemarks;
    }

    public String getModeType() {
        return modeType;
    }

    public String getMrno() {
        return mrno;
    }

    public String getName() {
        return name;
    }

    public String getPlaceOfVisit() {
        return placeOfVisit;
    }

    public String getRemarks() {
        return remarks;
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

    public String getRequestType() {
        return requestType;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public String getRevisionNo() {
        return revisionNo;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context, this.requestDate);
    }

    public String getTravelRoute() {
        return travelRoute;
    }

    public String getTravelType() {
        return travelType;
    }

    public String getTravelTypeDesc() {
        return travelTypeDesc;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public String getYear() {
        return StringUtils.formatYear(this.requestDate);
    }

    /**
     * Starts RequestApprovalHistoryActivity with this request under TravelRequest's extra key, not
     * RequestHistory's, though RequestHistory opens the same activity.
     */
    public void openTravelHistoryApproval(Context context) {
        Intent intent = new Intent(context, RequestApprovalHistoryActivity.class);
        intent = putIntoIntent(intent);
        context.startActivity(intent);
    }

    /**
     * Same intent setup as openTravelHistoryApproval, but it opens RequestDetailActivity.
     */
    public void openTravelRequestDetail(Context context) {
        Intent intent = new Intent(context, RequestDetailActivity.class);
        intent = putIntoIntent(intent);
        context.startActivity(intent);
    }

    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    /**
     * A null object leaves image and age untouched; otherwise both are overwritten, with IMAGE
     * decoded into a Bitmap.
     */
    public void setImageAge(JSONObject object) {
        if (object != null) {
            this.image = StringUtils.decodeBitmap(object.optString("IMAGE"));
            this.age = object.optString("AGE");
        }
    }

    /**
     * With no image loaded, the view is left showing whatever it had before.
     */
    public void setImageToView(AppRoundImageView view) {
        if (this.image != null) {
            view.setImageBitmap(this.image);
        }
    }

    /**
     * The only way remarks gets a value; it is not read from JSON or carried through
     * putIntoIntent.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * REQUEST_NO, the same key RequestHistory uses, is named as this request's id for AppObject.
     */
    @Override
    protected String getIdKey() {
        return "REQUEST_NO";
    }
}
