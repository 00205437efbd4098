/*
 * Models a donation type with a donation group id, and keeps three fixed instances that
 * isCoinCampaign and isOnlineQurbani test against.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class DonationType extends AppObject {
    /**
     * All three constants share id "1" and differ only in description and group id (2, 42 and 4).
     */
    public static final DonationType DEFAULT = new DonationType("1", "Donation", 2);
    public static final DonationType ONLINE_QURBANI = new DonationType("1", "Qurbani", 42);
    public static final DonationType COIN_CAMPAIGN = new DonationType("1", "Coin Collection", 4);

    private final int donationGroupId;

    public DonationType(JSONObject json) {
        super(json);

        donationGroupId = json.optInt("DONATION_GROUP_ID");
    }

    public int getDonationGroupId() {
        return donationGroupId;
    }

    public boolean isCoinCampaign() {
        // The group id must match the constant's and AppObject equality must also hold. For
        // example, a type from JSON with DONATION_GROUP_ID 42 fails the first check of
        // isCoinCampaign, because 4 is expected.
        return ((COIN_CAMPAIGN.donationGroupId == donationGroupId) && COIN_CAMPAIGN.equals(this));
    }

    public boolean isOnlineQurbani() {
        return ((ONLINE_QURBANI.donationGroupId == donationGroupId) && ONLINE_QURBANI.equals(this));
    }

    public String toString() {
        return getDescription();
    }

    public DonationType(String id, String description, int donationGroupId) {
        super(id, description);
        this.donationGroupId = donationGroupId;
    }

    @Override
    protected String getDescriptionKey() {
        return "DONATION_TYPE";
    }

    @Override
    protected String getIdKey() {
        return "DONATION_TYPE_ID";
    }
}
