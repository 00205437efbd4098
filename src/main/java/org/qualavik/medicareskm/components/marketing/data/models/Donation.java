/*
 * Holds an order of three animal kinds, each an Animal with a unit price read from JSON and a
 * quantity set by the caller. Each animal's total is its quantity times its price, the order total
 * sums the three, and getPostData turns the animals chosen into a JSON array. History is a
 * separate record of one past donation receipt, carried between screens inside an Intent as JSON
 * text.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Donation {
    private final Animal sheepGoat, cowShare, cowFull;

    /**
     * The list order fixes each role: index 0 is sheepGoat, 1 is cowShare and 2 is cowFull. The
     * list needs at least three entries or get throws, and further entries are ignored.
     */
    public Donation(List<Animal> animals) {
        sheepGoat = animals.get(0);
        cowShare = animals.get(1);
        cowFull = animals.get(2);
    }

    public Animal getCowFull() {
        return cowFull;
    }

    public Animal getCowShare() {
        return cowShare;
    }

    /**
     * Only animals with a positive quantity are added, in a fixed order. With quantities 2, 0, 1
     * the array holds the sheepGoat and cowFull entries, and with all quantities zero it is empty.
     */
    public JSONArray getPostData() {
        JSONArray array = new JSONArray();
        if (getSheepGoat().getQuantity() > 0) array.put(getSheepGoat().getPostData());
        if (getCowShare().getQuantity() > 0) array.put(getCowShare().getPostData());
        if (getCowFull().getQuantity() > 0) array.put(getCowFull().getPostData());

        return array;
    }

    public Animal getSheepGoat() {
        return sheepGoat;
    }

    /**
     * Adds the three long totals. For example, 2 at 30000, none of cowShare and 1 at 150000 gives
     * "210000".
     */
    public String getTotalAmount() {
        return String.valueOf(
                sheepGoat.getTotalAmount() + cowShare.getTotalAmount() + cowFull.getTotalAmount()
        );
    }

    /**
     * Zeroes the quantities only. Prices and setup ids stay, so the same Donation can be reused
     * for a new selection.
     */
    public void reset() {
        sheepGoat.setQuantity(0);
        cowShare.setQuantity(0);
        cowFull.setQuantity(0);
    }

    /**
     * One animal kind: price and setup id are fixed at construction from JSON, while quantity
     * starts at 0 and changes only through setQuantity.
     */
    public static class Animal extends AppObject {
        private final int price;
        private final String qurbaniSetupId;

        private int quantity;

        public Animal(JSONObject json) {
            super(json);

            // optInt gives 0 for a missing PRICE, which makes that animal's total 0 whatever the
            // quantity.
            price = json.optInt("PRICE");
            qurbaniSetupId = json.optString("QURBANI_SETUP_ID");
        }

        public JSONObject getPostData() {
            return new OptJSON()
                    .putOptional("P_ANIMAL_ID", getId())
                    .putOptional("P_QUANTITY", getQuantity())
                    .putOptional("P_UNIT_PRICE", getPrice())
                    .putOptional("P_QURBANI_SETUP_ID", getQurbaniSetupId())
                    .getJson();
        }

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getQurbaniSetupId() {
            return qurbaniSetupId;
        }

        public long getTotalAmount() {
            return getQuantity() * getPrice();
        }

        public String getTotalAmountString() {
            return String.valueOf(getTotalAmount());
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "QURBANI_DESCRIPTION";
        }

        @Override
        protected String getIdKey() {
            return "ANIMAL_ID";
        }
    }

    /**
     * Read-only record of one past donation, whose receipt number serves as its id.
     */
    public static class History extends AppObject {
        /**
         * The extra key is built from the fully qualified class name, keeping it distinct from
         * keys built the same way in other classes.
         */
        private static final String PATH = History.class.getName(),
                EXTRA_INSTANCE = PATH + ".Instance";

        private String receivedBy, receiptNo, currency, amount;

        private String donationType;
        private Date date;

        public History(JSONObject json) {
            super(json);

            receivedBy = json.optString("RECEIVED_BY");
            receiptNo = json.optString("RECEIPT_NO");
            currency = json.optString("CURRENCY");
            amount = json.optString("AMOUNT");
            donationType = json.optString("DONATION_TYPE");
            // The timestamp is parsed once here; getDate, getTime and getDateYear each format this
            // same Date differently.
            date = StringUtils.parseDate(json.optString("TRANS_DATE"));
        }

        public static History getFromIntent(Intent intent) {
            return new History(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDate(Context context) {
            return StringUtils.formatDate(context, date);
        }

        public String getDateYear() {
            return StringUtils.formatYear(date);
        }

        public String getDonationType() {
            return donationType;
        }

        public String getReceiptNo() {
            return receiptNo;
        }

        public String getReceivedBy() {
            return receivedBy;
        }

        public String getTime(Context context) {
            return StringUtils.formatTime(context, date);
        }

        /**
         * Stores the full JSON as text under EXTRA_INSTANCE. getFromIntent reads it back through
         * the JSON constructor, so both must use the same key.
         */
        public Intent putIntoIntent(Intent intent) {
            return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
        }

        @Override
        protected String getIdKey() {
            return "RECEIPT_NO";
        }
    }
}
