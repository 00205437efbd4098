package org.qualavik.medicareskm.components.physician.components.consents.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

/**
 * Like Consent, reads the ASSIGN_DATE value with optString and parses it into a Date.
 */
public class ConsentPrinting extends AppObject
{
    private String consentSerialNumber;
    private String patientMrno;
    private String patientName;
    private String consentFormName;
    private Date assignDate;
    private String objectCode;
    private String reportObjectCode;
    private String pocDigitallySigned;
    private String witDigitallySigned;
    private String patDigitallySigned;

    public ConsentPrinting(JSONObject object)
    {
        super(object);

        // The serial number is stored here as well as serving as the AppObject id through
        // getIdKey.
        consentSerialNumber = object.optString("CONSENT_SERIAL_NO");
        patientMrno = object.optString("PATIENT_MRNO");
        patientName = object.optString("PATIENT_NAME");
        consentFormName = object.optString("CONSENT_FORM_NAME");
        assignDate = StringUtils.parseDate(object.optString("ASSIGN_DATE"));

        objectCode = object.optString("OBJECT_CODE");
        reportObjectCode = object.optString("REPORT_OBJECT_CODE");

        // The three signature flags are kept as the raw strings from the JSON, not converted to
        // booleans.
        pocDigitallySigned = object.optString("POC_DIGITALLY_SIGNED");
        witDigitallySigned = object.optString("WIT_DIGITALLY_SIGNED");
        patDigitallySigned = object.optString("PAT_DIGITALLY_SIGNED");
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

    public String getAssignDate(Context context)
    {
        return StringUtils.formatDate(context, assignDate);
    }

    public String getConsentSerialNumber()
    {
        return consentSerialNumber;
    }

    public String getPatDigitallySigned()
    {
        return patDigitallySigned;
    }
    /**
     * Positional arguments: the report object code fills Data's objectCode slot, and the flags go
     * in the order patient, obtainer, witness. Swapping any two of these strings would still
     * compile, but would put the wrong value in Data.
     */
    public Data getData()
    {
        return new Data(getPatientMrno(),
                getReportObjectCode(),
                getConsentSerialNumber(),
                getPatDigitallySigned(),
                getPocDigitallySigned(),
                getWitDigitallySigned());
    }


    public String getPatientMrno()
    {
        return patientMrno;
    }

    public String getPatientName()
    {
        return patientName;
    }

    public String getPocDigitallySigned()
    {
        return pocDigitallySigned;
    }

    public String getReportObjectCode()
    {
        return reportObjectCode;
    }

    public String getTime(Context context)
    {
        return StringUtils.formatTime(context, assignDate);
    }

    public String getWitDigitallySigned()
    {
        return witDigitallySigned;
    }

    /**
     * A plain holder of public, mutable string fields, built by getData.
     */
    public static final class Data
    {
        public String patientMrNumber;

        /**
         * Parameter order must match the call in getData, because every argument is a String.
         */
        public Data(String patientMrNumber, String objectCode, String serialNumber, String patDigitallySigned,
                String pocDigitallySigned, String witDigitallySigned)
        {
            this.patientMrNumber = patientMrNumber;
            this.objectCode = objectCode;
            this.serialNumber = serialNumber;
            this.patDigitallySigned = patDigitallySigned;
            this.pocDigitallySigned = pocDigitallySigned;
            this.witDigitallySigned = witDigitallySigned;
        }

        /**
         * Declared after the constructor. Java initialises fields regardless of where they appear
         * in the class.
         */
        public String objectCode;
        public String serialNumber;
        public String patDigitallySigned;
        public String pocDigitallySigned;
        public String witDigitallySigned;
    }
}
