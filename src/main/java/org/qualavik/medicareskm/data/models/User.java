/*
 * Builds a user profile from a JSON object and exposes it, together with nested AppObject types
 * for a device, a one-time registration record, an access right, a role and a user type. The
 * constructor reads several fields from lists of candidate keys and passes encrypted values
 * through Cipher.decryptString. It ends by calling setImageAge, which can be called again later to
 * refresh the photo and age. Right's static helpers search the rights list held in Prefs and
 * return false when no entry matches. User's type checks compare the TYPE field against the
 * private constants of Type.
 */
package org.qualavik.medicareskm.data.models;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.Prefs;

/**
 * After construction only image and age change, through setImageAge; otp and device are not final,
 * but the shown code assigns them only in the constructor.
 */
public class User extends AppObject {
    private final String mrNumber;
    private final String type;
    private final String substituteMrNumber;
    private final String locationId;
    private final String departmentId;
    private final String orderLocationId;
    private final String organizationId;
    private final String name;
    private final String doctorType;
    private final boolean active;
    private final boolean tester;
    private final boolean isPatient;
    private final String password;
    private final String gender;
    private final String jwtToken;
    private final Patient patient;
    private Bitmap image = null;
    private String age = "";
    private Otp otp;
    private Device device;

    /**
     * super(jsonObject) runs first, so getJsonObject() is already usable when setImageAge runs at
     * the end of this constructor.
     */
    public User(JSONObject jsonObject) {
        super(jsonObject);

        // Name, MR number and location ids take their values from StringUtils.optFirstString over
        // several candidate keys. The MR number and password go through Cipher.decryptString
        // before they are stored.
        name = StringUtils.formatName(StringUtils.optFirstString(jsonObject, "NAME", "PAT_NAME", "P_USER_NAME", "ENTITY_NAME", "PATIENT_NAME"));
        mrNumber = Cipher.decryptString(StringUtils.optFirstString(jsonObject, "MRNO", "P_MRNO", "ENTITY_VALUE", "PATIENT_MRNO"));
        password = Cipher.decryptString(jsonObject.optString("P_PASSWORD"));
        type = jsonObject.optString("TYPE");
        organizationId = jsonObject.optString("P_ORGANIZATION_ID");
        locationId = StringUtils.optFirstString(jsonObject, "LOCATION_ID", "LOC", "REGISTRATION_LOCATION_ID", "P_LOCATION_ID");
        orderLocationId = StringUtils.optFirstString(jsonObject, "ORDER_LOCATION_ID", "P_ORDER_LOCATION_ID");
        gender = jsonObject.optString("GENDER");
        departmentId = jsonObject.optString("DEPARTMENT_ID");
        // ACTIVE defaults to "Y", so a user without the key counts as active, while a missing
        // TESTER defaults to "N". Only a case-insensitive "Y" gives true: "y" gives true and "YES"
        // gives false.
        active = jsonObject.optString("ACTIVE", "Y").equalsIgnoreCase("Y");
        tester = jsonObject.optString("TESTER", "N").equalsIgnoreCase("Y");
        isPatient = StringUtils.optFlag(jsonObject, "IS_PATIENT");
        substituteMrNumber = jsonObject.optString("SUBSTITUTE");
        doctorType = jsonObject.optString("DOCTOR_TYPE");
        jwtToken = jsonObject.optString("JWT_TOKEN");
        JSONObject otpJson = jsonObject.optJSONObject("REGISTRATION");
        // otp stays null when REGISTRATION is missing or is not an object, so callers of getOtp
        // must check for null.
        otp = (otpJson != null) ? new Otp(otpJson) : null;
        JSONObject deviceJson = jsonObject.optJSONObject("DEVICE");
        // Without a DEVICE object, a device is made by Prefs.createDevice from the MR number, so
        // mrNumber has to be assigned before this line.
        device = (deviceJson != null) ? new Device(deviceJson) : Prefs.createDevice(getMrNumber());
        // A Patient is always constructed, whatever StringUtils.optObject returns when PATIENT is
        // absent.
        patient = new Patient(StringUtils.optObject(jsonObject, "PATIENT"));
        setImageAge(jsonObject);
    }

    public String getAge() {
        return age;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public Device getDevice() {
        return device;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public String getId() {
        // Uses the decrypted MR number as this object's id, in place of AppObject's own id.
        return getMrNumber();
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

    public String getOrderLocationId() {
        return orderLocationId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public Otp getOtp() {
        return otp;
    }

    public String getPassword() {
        return password;
    }

    public Patient getPatient() {
        return patient;
    }

    public String getShortAge() {
        // Passes the raw AGE string to Patient.getShortAge; until an age is set, the string is
        // empty.
        return Patient.getShortAge(age);
    }

    public String getSubstituteMrNumber() {
        return substituteMrNumber;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isConsultant() {
        // This is an exact, case-sensitive match on DOCTOR_TYPE; a missing key gives an empty
        // string and so returns false.
        return doctorType.equals("C");
    }

    public boolean isDoctor() {
        // Compares TYPE with Type's private constants, which the outer class can read. These
        // checks are case-sensitive, unlike Type.isDoctor.
        return type.equals(Type.ID_DOCTOR);
    }

    public boolean isNurse() {
        return type.equals(Type.ID_NURSE);
    }

    public boolean isOther() {
        return type.equals(Type.ID_OTHER);
    }

    public boolean isPatient() {
        return isPatient;
    }

    public boolean isRT() {
        return type.equals(Type.ID_RT);
    }

    public boolean isTester() {
        return tester;
    }

    /**
     * A null argument leaves image and age unchanged; otherwise both are overwritten. A missing
     * IMAGE key hands an empty string to StringUtils.decodeBitmap, and a missing AGE key resets
     * age to an empty string. Non-empty values are also written into getJsonObject() through
     * OptJSON.putOptional. Empty values are not written, so any earlier entries there stay.
     */
    public void setImageAge(JSONObject jsonObject) {
        if (jsonObject != null) {
            String base64 = jsonObject.optString("IMAGE");
            image = StringUtils.decodeBitmap(base64);
            age = jsonObject.optString("AGE");
            if (!base64.isEmpty()) {
                new OptJSON(getJsonObject()).putOptional("IMAGE", base64);
            }
            if (!age.isEmpty()) {
                new OptJSON(getJsonObject()).putOptional("AGE", age);
            }
        }
    }

    /**
     * Shows the decoded photo when there is one. Otherwise it picks a placeholder by gender: only
     * a case-insensitive "Female" gives the female drawable, and any other value, including an
     * empty one, gives the male drawable.
     */
    public void setImageToView(AppCompatImageView view) {
        if (image != null) {
            view.setImageBitmap(image);
        } else {
            view.setImageResource(gender.equalsIgnoreCase("Female")
                    ? R.drawable.ic_profile_female_material
                    : R.drawable.ic_profile_male_material);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }

    /**
     * isRegistered treats a non-empty description as a registered device, and toString prints
     * "Unknown" for an unregistered one.
     */
    public static class Device extends AppObject {
        public static final String NOT_REQUIRED = "NOT_REQUIRED";
        public static final String UNKNOWN = "Unknown";

        public Device(JSONObject jsonObject) {
            super(jsonObject);
        }

        /**
         * Builds the device from an empty JSON object, passing the given id and an empty
         * description to AppObject.
         */
        public Device(String deviceId) {
            super(new JSONObject(), deviceId, "");
        }

        public boolean isRegistered() {
            return !getDescription().isEmpty();
        }

        @NonNull
        @Override
        public String toString() {
            return isRegistered() ? getDescription() : UNKNOWN;
        }

        @Override
        protected boolean needDecryption() {
            return true;
        }
    }

    public static class Otp extends AppObject {
        public static final String NOT_REQUIRED = "NOT_REQUIRED";

        public Otp(JSONObject jsonObject) {
            super(jsonObject);
        }

        public String getSmsNumber() {
            // Returns the last two characters of the description; for example, "ABC123" gives
            // "23". A one-character description comes back whole, and an empty one gives an empty
            // string.
            return StringsKt.takeLast(getDescription(), 2);
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected boolean needDecryption() {
            return true;
        }
    }

    /**
     * The id comes from OBJECT_CODE and the description from OBJECT_DESC. READ sets limited and
     * WRITE sets unlimited. The two flags are independent, so a right can carry both or neither.
     */
    public static class Right extends AppObject {
        public static final String QUIZ = "S94MHF00039";
        public static final String ADMIN_ON_CALL = "S94MHF00031";
        public static final String ASSET_BY_QRCODE = "S94MHF00021";
        public static final String REPORTS = "S94MHF00010";
        public static final String VITALS = "S94MHF00006";
        public static final String EXECUTIVE = "S94MHF00041";
        public static final String MEDICATION_REPORT = "S94MHF00040";
        public static final String MEDICATION_ADMIN = "S94MHF00007";
        public static final String OVERRUN = "S94MHF00038";
        public static final String MMD = "S94MHF00043";
        public static final String NUCLEAR = "S94MHF00042";
        public static final String HUMAN_RESOURCES = "S94MHF00033";
        public static final String CPT_ORDER = "S94MHF00042";
        public static final String MATERIAL_MANAGEMENT = "S94MHF00032";
        public static final String DONOR_DONATION = "S94MHF00023";
        public static final String ANESTHESIA_NOTES = "S94MHF00087";
        public static final String PENDING_NURSING_DISCHARGE = "S94MHF00058";
        public static final String BED_STATUS = "S94MHF00059";
        public static final String DONOR_PROFILING = "S94MHF00060";
        public static final String CONSENT_PENDING_APPROVAL = "S94MHF00019";
        public static final String LAS = "S94MHF00020";
        public static final String CPT_APPROVAL = "S94MHF00030";
        public static final String EMPLOYEE_FILE = "S94MHF00035";
        public static final String SURGERY = "S94MHF00005";
        public static final String NOTES_TEMPLATES = "S94MHF00026";
        public static final String GATE_PASS = "S94MHF00034";
        public static final String DASHBOARD = "S94MHF00028";
        public static final String PHYSICIAN_MENU = "S94MHF00003";
        public static final String SETTINGS = "S94MHF00002";
        public static final String SMS_REGISTRATION = "S94MHF00001";
        public static final String MEDICINE_PRESCRIPTION = "S94MHF00011";
        public static final String PATIENTS = "S94MHF00004";
        public static final String FIXED_ASSETS_LEDGER = "S94MHF00014";
        public static final String MARKETING_MENU = "S94MHF00022";
        public static final String FINANCE_MENU = "S94MHF00013";
        public static final String MIS_MENU = "S94MHF00018";
        public static final String MARK_ATTENDANCE = "S94MHF00037";
        public static final String APPOINTMENTS = "S94MHF00012";
        public static final String SURGERY_NOTES = "S94MHF00025";
        public static final String CONSENT_DIGITAL_SIGNATURE = "S94MHF00027";
        public static final String MEDIA_NOTES = "S94MHF00009";
        public static final String FOLLOWUP_NOTES = "S94MHF00008";
        public static final String SURGERY_PERFORMANCE = "S94MHF00024";
        public static final String CONSULT = "S94MHF00036";
        public static final String EMPLOYEE_MENU = "S94MHF00015";
        public static final String LEAVE_APPLICATIONS = "S94MHF00047";
        public static final String STAT_MEDICATION = "S94MHF00016";
        public static final String COVID = "S94MHF00029";
        public static final String REGISTRATION_CODE = "S94MHF00017";

        private final boolean limited;
        private final boolean unlimited;

        public Right(JSONObject jsonObject) {
            super(jsonObject);

            limited = StringUtils.optFlag(jsonObject, "READ");
            unlimited = StringUtils.optFlag(jsonObject, "WRITE");
        }

        public boolean isLimited() {
            return limited;
        }

        public boolean isUnlimited() {
            return unlimited;
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "OBJECT_DESC";
        }

        @Override
        protected String getIdKey() {
            return "OBJECT_CODE";
        }

        /**
         * Returns true when at least one stored right has exactly this id and the WRITE flag,
         * since !none(...) means any(...). An empty rights list gives false. isLimited below works
         * the same way with the READ flag.
         */
        public static boolean isUnlimited(String rightId, Prefs prefs) {
            return !CollectionsKt.none(prefs.getUserRights(), (User.Right right) -> right.getId().equals(rightId) && right.isUnlimited());
        }

        public static boolean isLimited(String rightId, Prefs prefs) {
            return !CollectionsKt.none(prefs.getUserRights(), (User.Right right) -> right.getId().equals(rightId) && right.isLimited());
        }
    }

    /**
     * The id comes from ROLE_ID and the description from ROLE_DESC. NONE, with id "-1" and title
     * "Unspecified", is what GetUserRoles passes back on a server error.
     */
    public static class Role extends AppObject {
        public static final Role NONE = new Role("-1", "Unspecified");

        public Role(JSONObject jsonObject) {
            super(jsonObject);
        }

        public Role(String roleId) {
            // Builds a role from an id alone with an empty title, as GetUserRoles does for the
            // default role id.
            this(roleId, "");
        }

        public Role(String roleId, String roleTitle) {
            super(roleId, roleTitle);
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "ROLE_DESC";
        }

        @Override
        protected String getIdKey() {
            return "ROLE_ID";
        }
    }

    /**
     * The id comes from USER_TYPE and the description from DESCRIPTION. DOCTOR, NURSE, RT and
     * OTHER are compared by User against its TYPE field, while P and C are used only by isDoctor
     * here.
     */
    public static class Type extends AppObject {
        private static final String ID_DOCTOR = "DOCTOR";
        private static final String ID_NURSE = "NURSE";
        private static final String ID_RT = "RT";
        private static final String ID_OTHER = "OTHER";
        private static final String ID_PHYSICIAN = "P";
        private static final String ID_CONSULTANT = "C";

        public Type(JSONObject jsonObject) {
            super(jsonObject);
        }

        public boolean isDoctor() {
            // The comparison ignores case, so an id of "p" or "C" counts as a doctor; any other
            // id, including "DOCTOR", does not.
            return getId().equalsIgnoreCase(ID_PHYSICIAN) ||
                    getId().equalsIgnoreCase(ID_CONSULTANT);
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "DESCRIPTION";
        }

        @Override
        protected String getIdKey() {
            return "USER_TYPE";
        }
    }
}
