/*
 * Holds one consent-form record read from a JSON object and carries it between screens as an
 * intent extra. The constructor copies patient, obtainer and short-name strings and parses
 * ASSIGN_DATE once. Id and description come through AppObject from the CONSENT_SERIAL_NO and
 * CONSENT_FORM_NAME keys. putIntoIntent stores the whole JSON as text under a class-based key, and
 * getFromIntent rebuilds the record from that same key. showConsentFormDetail relies on this round
 * trip to open ConsentDetailActivity. The nested Field models one header, value and type entry.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentDetailActivity;

public class Consent extends AppObject
{
    private static final String PATH           = Consent.class.getName();
    /**
     * The key is built from the class name, so it does not collide with extras from other classes
     * in the same intent.
     */
    private static final String EXTRA_INSTANCE = PATH + ".Instance";

    private final String patientMrno;
    private final String patientName;
    private final String obtainer;
    private final String shortName;

    private final Date date;

    public Consent(JSONObject object)
    {
        super(object);

        // optString yields an empty string for a missing key, so these getters return "" rather
        // than null.
        patientMrno = object.optString("PATIENT_MRNO");
        patientName = object.optString("PATIENT_NAME");
        obtainer = object.optString("PERSON_OBTAINING_CONSENT");
        shortName = object.optString("CONSENT_FORM_NAME_SHORT");

        // Parsed once here. getDate and getTime both format this same Date.
        date = StringUtils.parseDate(object.optString("ASSIGN_DATE"));
    }

    @Override
    protected String getIdKey()
    {
        return "CONSENT_SERIAL_NO";
    }

    @Override
    protected String getDescriptionKey()
    {
        return "CONSENT_FORM_NAME";
    }

    public String getDate(Context context)
    {
        return StringUtils.formatDate(context, date);
    }

    public String getObtainer()
    {
        return obtainer;
    }

    public String getPatientMrno()
    {
        return patientMrno;
    }

    public String getPatientName()
    {
        return patientName;
    }

    public String getShortName()
    {
        return shortName;
    }

    public String getTime(Context context)
    {
        return StringUtils.formatTime(context, date);
    }

    public static Consent getFromIntent(Intent intent)
    {
        // Rebuilds through the JSON constructor, so every field is parsed again from the stored
        // text.
        return new Consent(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public Intent putIntoIntent(Intent intent)
    {
        // Serialises the JSON object held by AppObject. That JSON text is what getFromIntent reads
        // back.
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    public void showConsentFormDetail(Context context)
    {
        context.startActivity(putIntoIntent(new Intent(context, ConsentDetailActivity.class)));
    }
    public static class Field extends AppObject
    {
        private final String type;
        private final String header;
        private final String value;

        public Field(JSONObject jsonObject)
        {
            super(jsonObject);

            header  = jsonObject.optString("HEADER");
            value   = jsonObject.optString("VALUE");
            type    = jsonObject.optString("TYPE");
        }

        public String getDate(Context context)
        {
            // Parses the raw value on every call. This only makes sense for fields whose value is
            // a date string.
            return StringUtils.formatDate(context, StringUtils.parseDate(getValue()));
        }

        public String getHeader()
        {
            return header;
        }

        @Override
        public String getId()
        {
            // The id joins header and description with no separator. Header "H" with description
            // "D" gives "HD", so two fields with equal header and description share an id.
            return header + description;
        }

        public String getType()
        {
            return type;
        }

        public String getValue()
        {
            return value;
        }

        @Override
        protected String getDescriptionKey()
        {
            return "DESCRIPTION";
        }
    }
}
