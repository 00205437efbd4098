/*
 * Models a donor read from JSON, whose contact details are fixed at construction and whose box and
 * donor type id can be changed later. The donor travels between screens as JSON text in an Intent
 * extra: putIntoIntent writes it and getFromIntent rebuilds it. openActivity chooses between
 * starting DonationsActivity with that extra and opening the Flutter donor profiling route with
 * the same JSON text.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.components.marketing.views.DonationsActivity;

public class Donor extends AppObject {
    private static final String PATH = Donor.class.getName();

    public static final String EXTRA_INSTANCE = PATH + ".Instance";

    /**
     * Donor type id that isDonationBox treats as a donation box.
     */
    private static final int DONATION_BOX = 4;

    private final String homeAddress;
    private final String phoneNo;
    private final String email;
    private final String mobile;
    private final String remarks;
    private int boxInPlaced;
    private int donorTypeId;

    /**
     * The string fields use optString, so missing keys give empty strings, which getContactNo
     * relies on when it calls isEmpty.
     */
    public Donor(JSONObject json) {
        super(json);

        homeAddress = json.optString("HOME_ADDRESS");
        phoneNo = json.optString("PHONE_NO");
        email = json.optString("EMAIL");
        mobile = json.optString("MOBILE");
        remarks = json.optString("REMARKS");
        boxInPlaced = json.optInt("BOX_ID_PLACED");
        donorTypeId = json.optInt("DONOR_TYPE_ID");
    }

    public static Donor getFromIntent(Intent intent) {
        return new Donor(StringUtils.getJsonExtra(intent, Donor.EXTRA_INSTANCE));
    }

    public int getBoxInPlaced() {
        return boxInPlaced;
    }

    /**
     * The separator appears only when both numbers are present: mobile "A" with an empty phone
     * gives "A", while mobile "A" with phone "B" gives "A , B".
     */
    public String getContactNo() {
        return getMobile() + (!(getPhoneNo().isEmpty() || getMobile().isEmpty()) ? " , " : "") + getPhoneNo();
    }

    public int getDonorTypeId() {
        return donorTypeId;
    }

    public String getEmail() {
        return email;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isDonationBox() {
        return donorTypeId == DONATION_BOX;
    }

    public void openActivity(Context context, boolean open) {
        if (open) openDonationActivity(context);
        else openProfiling(context);
    }

    public void openDonationActivity(Context context) {
        context.startActivity(putIntoIntent(new Intent(context, DonationsActivity.class)));
    }

    public void openProfiling(Context context) {
        // Passes the full JSON as a string argument to the Flutter route, rather than as an Intent
        // extra.
        AppFlutter.Route.donorProfiling.openWithArguments(context, getJsonObject().toString());
    }

    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(Donor.EXTRA_INSTANCE, getJsonObject().toString());
    }

    public void setBoxInPlaced(int boxInPlaced) {
        this.boxInPlaced = boxInPlaced;
    }

    public void setDonorTypeId(int donorTypeId) {
        this.donorTypeId = donorTypeId;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    protected String getDescriptionKey() {
        return "DEAR_NAME";
    }

    @Override
    protected String getIdKey() {
        return "DONOR_ID";
    }
}
