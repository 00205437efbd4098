/*
 * Holds one machine test result read from a JSON object: sample, string, test and section
 * identifiers, the test value with its symbol and unit, and parsed date values. Text fields are
 * copied once in the constructor and never change. The dates stay as Date objects and become
 * display text only in the getters that take a Context. MACHINE_ID is returned as the id key to
 * the AppObject base.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class MachineResult extends AppObject {

    private final Date resultDate;
    private final Date resultTime;
    private final String sampleId;
    private final String stringId;
    private final String testId;
    private final String testValue;
    private final String testValueSymbol;
    private final String testValueUnit;
    private final String sectionNo;

    public MachineResult(JSONObject jsonObject) {
        super(jsonObject);
        // optString returns an empty string for a missing key, so an absent RESULT_DATE reaches
        // parseDate as "" rather than null.
        resultDate = StringUtils.parseDate(jsonObject.optString("RESULT_DATE"));
        resultTime = StringUtils.parseDate(jsonObject.optString("RESULT_DATE"));
        // A missing text key likewise leaves its field as "", never null.
        sampleId = jsonObject.optString("SAMPLE_ID");
        testId = jsonObject.optString("TEST_ID");
        testValue = jsonObject.optString("TEST_VALUE");
        testValueSymbol = jsonObject.optString("TEST_VALUE_SYMBOL");
        testValueUnit = jsonObject.optString("TEST_VALUE_UNIT");
        stringId = jsonObject.optString("STRING_ID");
        sectionNo = jsonObject.optString("SECTION_NO");
    }

    /**
     * No Context is stored, so the caller passes one on each call and formatting follows
     * StringUtils.formatDate for that context.
     */
    public String getResultDate(Context context) {
        return StringUtils.formatDate(context, resultDate);
    }

    public String getResultTime(Context context) {
        return StringUtils.formatTime(context, resultTime);
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSectionNo() {
        return sectionNo;
    }

    public String getStringId() {
        return stringId;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestValue() {
        return testValue;
    }

    public String getTestValueSymbol() {
        return testValueSymbol;
    }

    public String getTestValueUnit() {
        return testValueUnit;
    }

    @Override
    protected String getIdKey() {
        return "MACHINE_ID";
    }
}
