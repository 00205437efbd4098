/*
 * Holds one cafe invoice row from the receivables response, keyed by INVOICE_NO. The constructor
 * copies each field from the JSON once with optString, so a missing key becomes an empty string
 * rather than null, and it parses INVOICE_DATE into a Date. The getters return these copies, and
 * getDate and getTime format the date for display.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class Receivable extends AppObject {

    private static String KEY_INVOICE_DATE = "INVOICE_DATE";
    private static String KEY_CAFE_NAME = "CAFE_NAME";
    private static String KEY_CASHIER_NAME = "CASHIER_NAME";
    private static String KEY_NO_OF_ITEMS = "NO_OF_ITEMS";
    private static String KEY_TOTAL_AMOUNT = "TOTAL_AMOUNT";
    private static String KEY_RECEIVABLES_AMOUNT = "RECEIVABLES_AMOUNT";
    private static String KEY_CASH_AMOUNT = "CASH_AMOUNT";

    private Date invoiceDate;
    private String cafeName;
    private String cashierName;
    private String numberOfItems;
    private String totalAmount;
    private String receivablesAmount;
    private String cashAmount;

    /**
     * With an empty JSONObject, which GetCafeReceivables passes for its leading blank row, every
     * string field is empty and getDate returns an empty string.
     */
    public Receivable(JSONObject json) {
        super(json);
        invoiceDate = StringUtils.parseDate(json.optString(KEY_INVOICE_DATE));
        cafeName = json.optString(KEY_CAFE_NAME);
        cashierName = json.optString(KEY_CASHIER_NAME);
        numberOfItems = json.optString(KEY_NO_OF_ITEMS);
        totalAmount = json.optString(KEY_TOTAL_AMOUNT);
        receivablesAmount = json.optString(KEY_RECEIVABLES_AMOUNT);
        cashAmount = json.optString(KEY_CASH_AMOUNT);
    }

    @Override
    protected String getIdKey() {
        return "INVOICE_NO";
    }

    public String getCafeName() {
        return cafeName;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public String getCashierName() {
        return cashierName;
    }

    /**
     * Checks the raw INVOICE_DATE string in the stored JSON, not the parsed Date, so a row with no
     * date shows as blank.
     */
    public String getDate(Context context) {
        return getJsonObject().optString(KEY_INVOICE_DATE).isEmpty()
            ? ""
            : StringUtils.formatDate(context, invoiceDate);
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public String getNumberOfItems() {
        return numberOfItems;
    }

    public String getReceivablesAmount() {
        return receivablesAmount;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context, invoiceDate);
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
