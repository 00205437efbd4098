/*
 * Holds one patient as parsed from JSON: identity, location, care team, visit and admission times,
 * pending medicine count, age text and an optional photo. The constructor tries several
 * alternative JSON keys for most fields. It parses date and time strings once and keeps the
 * results in final fields, which the getters then format with a Context. The patient moves between
 * screens as JSON, either in an Intent extra through putIntoIntent and getFromIntent or as
 * arguments to the Flutter clinical menu route. The nested Theme maps gender, age in years and the
 * legend text to colour, drawable and style resources used in the views.
 */
package org.qualavik.medicareskm.components.physician.data.models;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.views.AppRoundImageView;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.components.physician.data.webresources.GetConfidentialAuthorized;
import org.qualavik.medicareskm.data.models.User;

public class Patient extends AppObject {

    private static final String PATH = Patient.class.getName();
    /**
     * Extra key shared by putIntoIntent and getFromIntent. It is built from the class name so it
     * will not collide with other extras.
     */
    private static final String EXTRA_INSTANCE = PATH + ".Instance";
    private static final String OBJECT_PENDING_MEDICINES = "PENDING_MEDICINES";

    private final String mrNumber, name, gender, bedDescription, admissionNo, patientTypeId;
    private final String locationId, orderLocationId, nurse, nurseDesignation, phoneNumber;
    private final String consultant, consultantMrNumber, hospitalist, floor, type;
    private final String diagnosisStatus, legend;
    private final Date seenDate, appointmentDate, arrivalDateTime, admissionDate;
    private final String arrivalTime;
    private final Integer pendingMedicinesCount, ageInYears;
    /**
     * Left non-final because setImageAge assigns it again after construction.
     */
    private String age;
    /**
     * Decoded from the IMAGE field. It is null when nothing decodes, and setImageToView then falls
     * back to a gender-based drawable.
     */
    private Bitmap image = null;

    public Patient(JSONObject jsonObject) {
        super(jsonObject);
        // The id that AppObject read using getIdKeys serves as the medical record number.
        mrNumber = id;
        // Overwrites the inherited description with the formatted name, so getName, getDescription
        // and toString all agree.
        name = description = StringUtils.formatName(description);
        gender = jsonObject.optString("GENDER");
        bedDescription = StringUtils.optFirstString(jsonObject, "BED_DESC", "BED_ID");
        admissionNo = jsonObject.optString("ADMISSION_NO");
        patientTypeId = jsonObject.optString("PATIENT_TYPE_ID");
        locationId = StringUtils.optFirstString(
                jsonObject, "P_LOCATION_ID", "LOCATION_ID", "LOC", "REGISTRATION_LOCATION_ID"
        );
        orderLocationId = StringUtils.optFirstString(
                jsonObject, "P_ORDER_LOCATION_ID", "ORDER_LOCATION_ID"
        );
        diagnosisStatus = jsonObject.optString("DIAGNOSIS_STATUS");
        consultant = StringUtils.formatName(StringUtils.optFirstString(jsonObject, "ATTENDING_CONSULTANT", "CONSULTANT_NAME", "PRIMARY_CONSULTANT"));
        consultantMrNumber = StringUtils.formatName(StringUtils.optFirstString(jsonObject, "SEEN_BY", "CONSULTANT_MRNO"));
        seenDate = StringUtils.parseDateTime(jsonObject.optString("SIGNED_DATE"));
        String visitDate = jsonObject.optString("VISIT_DATE");
        // A VISIT_DATE containing "-" is parsed as a date. Anything else, including an empty
        // value, falls back to the current time.
        appointmentDate = (visitDate.contains("-")) ? StringUtils.parseDate(visitDate) : new Date(getCurrentTime());
        arrivalTime = jsonObject.optString("INVOICE_DATE");
        // arrivalTime must be assigned before this point because isArrivalDate and isArrivalTime
        // read it. A value with "-" is parsed as a date even if it also contains ":". A value with
        // neither gives null, and getArrivalTime then returns "".
        Date arrivalDateTime;
        if (isArrivalDate())
            arrivalDateTime = StringUtils.parseDate(arrivalTime);
        else if (isArrivalTime())
            arrivalDateTime = StringUtils.parseTime(arrivalTime);
        else arrivalDateTime = null;
        this.arrivalDateTime = arrivalDateTime;
        legend = jsonObject.optString("LEGEND");
        admissionDate = StringUtils.parseDateTime(jsonObject.optString("ADMISSION_DATE"));
        hospitalist = StringUtils.formatName(jsonObject.optString("HOSPITALIST_NAME"));
        floor = StringUtils.optFirstString(jsonObject, "FLOOR_NAME", "ORDER_LOCATION");
        nurse = StringUtils.formatName(jsonObject.optString("NURSE_NAME"));
        nurseDesignation = jsonObject.optString("NURSE_DESIGNATION");
        phoneNumber = jsonObject.optString("CONTACT_NUMBER").trim();
        // optInt yields 0 when the key is missing, so the count is never null and
        // getPendingMedicinesText can call toString on it.
        pendingMedicinesCount = jsonObject.optInt("SINGLE_PATIENT_COUNT");
        age = jsonObject.optString("AGE");
        type = jsonObject.optString("PATIENT_TYPE").trim();
        // A value of -1 marks a missing AGE_IN_YEARS, and getAgeInYears then derives the age from
        // the age text.
        ageInYears = jsonObject.optInt("AGE_IN_YEARS", -1);

        // Called after every field is set. It re-reads AGE and decodes IMAGE.
        setImageAge(jsonObject);

    }

    /**
     * Rebuilds a Patient from the JSON string that putIntoIntent stored, so every field is parsed
     * again from that JSON.
     */
    public static Patient getFromIntent(Intent intent) {
        return new Patient(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public String getAdmissionDate(Context context) {
        return StringUtils.formatDate(context, admissionDate);
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getAdmissionTime(Context context) {
        return StringUtils.formatTime(context, admissionDate);
    }

    public String getAge() {
        return age;
    }

    public int getAgeInYears() {
        // Example: with no AGE_IN_YEARS and an age of "45Y 3M", this returns 45.
        return (ageInYears == -1) ? getAgeInYears(age) : ageInYears;
    }

    public String getAppointmentDate(Context context) {
        return StringUtils.formatDate(context, appointmentDate);
    }

    public String getArrivalTime(Context context) {
        return (arrivalDateTime == null) ? "" : StringUtils.formatTime(context, arrivalDateTime);

    }

    public String getBedDescription() {
        return bedDescription;
    }

    public String getConsultant() {
        return consultant;
    }

    public String getConsultantMrNumber() {
        return consultantMrNumber;
    }

    @Override
    protected String[] getDescriptionKeys() {
        // Candidate keys for the patient name that AppObject reads into description, which the
        // constructor then formats.
        return StringUtils.arrayOf("P_USER_NAME", "NAME", "PAT_NAME", "ENTITY_NAME", "PATIENT_NAME");
    }

    public String getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public String getFloor() {
        return floor;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalist() {
        return hospitalist;
    }

    @Override
    protected String[] getIdKeys() {
        // Candidate keys for the id that becomes mrNumber.
        return StringUtils.arrayOf("P_MRNO", "MRNO", "ENTITY_VALUE", "PATIENT_MRNO");
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMrNumber() {
        return mrNumber;
    }

    public String getName() {
        return name;
    }

    public Drawable getNameDrawable(Context context) {
        // With no gender the letter drawable is plain. Otherwise it is tinted with the Theme
        // colour, which a legend colour can override.
        return gender.isEmpty() ?
                StringUtils.getLetterDrawable(getName()) :
                StringUtils.getColoredLetterDrawable(getName(), getTheme().getColor(context));
    }

    public String getNurse() {
        return nurse;
    }

    public String getNurseDesignation() {
        return nurseDesignation;
    }

    public String getOrderLocationId() {
        return orderLocationId;
    }

    public String getPatientTypeId() {
        return patientTypeId;
    }

    public Integer getPendingMedicinesCount() {
        return pendingMedicinesCount;
    }

    public String getPendingMedicinesText() {
        return getPendingMedicinesCount().toString();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Date getSeenDate() {
        return seenDate;
    }

    public String getSeenTime(Context context) {
        return StringUtils.formatTime(context, seenDate);
    }

    public String getShortAge() {
        return getShortAge(age);
    }

    /**
     * A new Theme is built on each call from gender, age in years and legend, so it follows any
     * later change to age made by setImageAge.
     */
    public Theme getTheme() {
        return new Theme(getGender(), getAgeInYears(), legend);
    }

    public String getType() {
        return type;
    }

    /**
     * Both checks test only for a separator character, so a value holding both "-" and ":"
     * satisfies both.
     */
    public boolean isArrivalDate() {
        return arrivalTime.contains("-");
    }

    public boolean isArrivalTime() {
        return arrivalTime.contains(":");
    }

    public void openClinicalMenu(Context context) {
        // Sends the whole patient JSON as a string argument to the Flutter clinical menu route.
        AppFlutter.Route.clinicalMenu.openWithArguments(context, getJsonObject().toString());
    }

    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    /**
     * A null argument leaves the image and age unchanged. Otherwise the image is decoded again and
     * age is replaced by the new AGE, which may be empty.
     */
    public void setImageAge(JSONObject jsonObject) {

        if (jsonObject != null) {
            String image = jsonObject.optString("IMAGE");
            this.image = StringUtils.decodeBitmap(image);
            age = jsonObject.optString("AGE");
            // Writes the IMAGE and AGE values back into getJsonObject() through OptJSON, the same
            // JSON that putIntoIntent and openClinicalMenu serialize.
            new OptJSON(getJsonObject())
                    .putOptional("IMAGE", image)
                    .putOptional("AGE", age)
            ;
        }

    }

    /**
     * With no decoded image, a gender of "Female" in any letter case gets the female profile
     * drawable. Every other gender, including an empty one, gets the male drawable.
     */
    public void setImageToView(AppRoundImageView image) {
        if (this.image != null)
            image.setImageBitmap(this.image);
        else
            image.setImageResource(
                    (gender.equalsIgnoreCase(Theme.GENDER_FEMALE)) ?
                            R.drawable.ic_profile_female :
                            R.drawable.ic_profile_male
            );
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Takes the first space-separated part and drops its last character before parsing. For
     * example, "45Y 3M" becomes "45Y", then 45. An empty string, or any exception such as a
     * non-numeric part or a null age, gives 0 after logging.
     */
    public static int getAgeInYears(String age) {
        try {
            if (!age.isEmpty()) {
                String[] ageSplit = age.split(" ");
                String firstAge = ageSplit[0];
                return Integer.parseInt(firstAge.substring(0, firstAge.length() - 1));
            }
        } catch (Exception e) {
            LogUtils.logException(e, age);
        }
        return 0;
    }

    /**
     * Returns the first part whose number is above zero, so "0Y 3M 12D" gives "3M". If every part
     * is zero, or a part fails to parse (which is logged), the full string is returned unchanged.
     */
    public static String getShortAge(String age) {
        try {
            if (!age.isEmpty()) {
                for (String part : age.split(" ")) {
                    if (Integer.parseInt(part.substring(0, part.length() - 1)) > 0) {
                        return part;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, age);
        }
        return age;
    }

    public String getSeenDate(Context context) {
        return StringUtils.formatDate(context, seenDate);
    }

    /**
     * Hands the patient's and the user's medical record numbers to GetConfidentialAuthorized,
     * together with a callback that opens the clinical menu.
     */
    public void openClinicalMenu(Context context, User user) {
        new GetConfidentialAuthorized(context, () -> openClinicalMenu(context))
                .fetchConfidential(getMrNumber(), user.getMrNumber());
    }

    /**
     * Colour, drawable and style chosen for a patient. The legend can override only the colour,
     * not the drawable or the style.
     */
    public static class Theme {

        public static final String GENDER_FEMALE = "Female";
        public static final String GENDER_MALE = "Male";
        private static final int AGE_ADULT = 18;
        private int styleId, colorId, drawableId;
        private String legend;

        /**
         * The defaults stay in place when gender is neither "Female" nor "Male", ignoring letter
         * case. An unknown age of 0 counts as paediatric. For example, ("female", 18) selects the
         * female adult resources and ("Male", 17) selects the male paediatric ones.
         */
        public Theme(String gender, int ageInYears, String legend) {

            styleId = R.style.AppLight_Theme_NoActionBar_Material_Colored;
            colorId = R.color.state_list_color_text;
            drawableId = R.drawable.state_list_color_text;

            this.legend = legend;

            if (gender.equalsIgnoreCase(GENDER_FEMALE) && ageInYears >= AGE_ADULT) {
                colorId = R.color.colorFemaleAdult;
                drawableId = R.drawable.colorFemaleAdult;
                styleId = R.style.ThemeFemaleAdult;
            } else if (gender.equalsIgnoreCase(GENDER_FEMALE) && ageInYears < AGE_ADULT) {
                colorId = R.color.colorFemalePaed;
                drawableId = R.drawable.colorFemalePaed;
                styleId = R.style.ThemeFemalePaed;
            } else if (gender.equalsIgnoreCase(GENDER_MALE) && ageInYears >= AGE_ADULT) {
                colorId = R.color.colorMaleAdult;
                drawableId = R.drawable.colorMaleAdult;
                styleId = R.style.ThemeMaleAdult;
            } else if (gender.equalsIgnoreCase(GENDER_MALE) && ageInYears < AGE_ADULT) {
                colorId = R.color.colorMalePaed;
                drawableId = R.drawable.colorMalePaed;
                styleId = R.style.ThemeMalePaed;
            }

        }

        /**
         * Matches the legend exactly, with letter case significant. Any other text, including an
         * empty legend, returns null so that getColorId falls back to the gender-and-age colour.
         */
        private Integer getLegendColor() {
            switch (legend) {
                case "Resident":
                    return R.color.colorClinicResident;
                case "Consultant":
                    return R.color.colorClinicConsultant;
                case "Taken on Bed":
                    return R.color.colorClinicBed;
                case "Arrived":
                    return R.color.colorClinicArrived;
                default:
                    return null;
            }
        }

        /**
         * Resolves the colour state list for getColorId and returns its default colour, so a
         * legend colour wins here as well.
         */
        public int getColor(Context context) {
            return getColorStateList(context).getDefaultColor();
        }

        public int getColorId() {
            final Integer legendColor = getLegendColor();
            return (legendColor != null) ? legendColor : colorId;
        }

        public ColorStateList getColorStateList(Context context) {
            return ContextCompat.getColorStateList(context, getColorId());
        }

        public Drawable getDrawable(Context context) {
            return AppCompatResources.getDrawable(context, getDrawableId());
        }

        public int getDrawableId() {
            return drawableId;
        }

        public int getStyleId() {
            return styleId;
        }

    }

}
