/*
 * Models a currency whose exchange rate is kept as the text received, from JSON or from the
 * constructor. DEFAULT is a fixed currency whose rate is "1".
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Currency extends AppObject {
    public static final Currency DEFAULT = new Currency("001", "PAKISTANI RUPEE", "1");

    private String exchangeRate;

    public Currency(JSONObject json) {
        super(json);

        // A missing EXCHANGE_RATE key yields an empty string, so code parsing the rate has to
        // handle that case.
        exchangeRate = json.optString("EXCHANGE_RATE");
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String toString() {
        return getDescription();
    }

    public Currency(String id, String description, String exchangeRate) {
        super(id, description);
        this.exchangeRate = exchangeRate;
    }

    @Override
    protected String getDescriptionKey() {
        return "CURRENCY";
    }

    @Override
    protected String getIdKey() {
        return "CURRENCY_ID";
    }
}
