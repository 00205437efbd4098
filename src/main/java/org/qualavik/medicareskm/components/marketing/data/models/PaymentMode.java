/*
 * Models a payment mode record, built from JSON or from an id and description. DEFAULT is a fixed
 * instance whose id is held as a string, so the leading zeros in "001007" are kept.
 */
package org.qualavik.medicareskm.components.marketing.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class PaymentMode extends AppObject {
    public static final PaymentMode DEFAULT = new PaymentMode("001007", "CASH");

    public PaymentMode(JSONObject json) {
        super(json);
    }

    public String toString() {
        return getDescription();
    }

    public PaymentMode(String id, String description) {
        super(id, description);
    }

    @Override
    protected String getDescriptionKey() {
        return "PAY_MODE";
    }

    @Override
    protected String getIdKey() {
        return "PAY_MODE_ID";
    }
}
