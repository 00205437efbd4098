/*
 * Holds one sample row of a work list, read from JSON, with patient details and the test profile,
 * and cleans two values when they are read. Names arrive with '^' separators, which getName turns
 * into spaces, and getCptId returns only the last five characters of the stored CPT id. The
 * cleaned name also supplies the letter drawable. SAMPLE_ID is returned as the id key to the
 * AppObject base.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class WorkListMaster extends AppObject {

    private String sampleId;
    private String sectionNo;
    private String serialNo;
    private String specimenDesc;
    private String mrno;
    private String name;
    private String dob;
    private String age;
    private String gender;
    private String testProfileDesc;
    private String machineId;
    private String cptId;

    public WorkListMaster(JSONObject jsonObject) {
        super(jsonObject);
        sampleId = jsonObject.optString("SAMPLE_ID");
        sectionNo = jsonObject.optString("SECTION_NO");
        serialNo = jsonObject.optString("SERIAL_NO");
        specimenDesc = jsonObject.optString("SPECIMEN_DESC");
        mrno = jsonObject.optString("MRNO");
        name = jsonObject.optString("NAME");
        dob = jsonObject.optString("DOB");
        age = jsonObject.optString("AGE");
        gender = jsonObject.optString("GENDER");
        testProfileDesc = jsonObject.optString("TEST_PROFILE_DESC");
        machineId = jsonObject.optString("MACHINE_ID");
        cptId = jsonObject.optString("CPT_ID");
    }

    public String getAge() {
        return age;
    }

    public String getCptId() {
        // cptId must be at least five characters long or substring throws; for example,
        // "CPT0012345" gives "12345", while an empty value from a missing key throws.
        return cptId.substring(cptId.length()-5);
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMrno() {
        return mrno;
    }

    public String getName() {
        // "DOE^^JOHN " becomes "DOE^JOHN " after collapsing the double separator, "DOE^JOHN" after
        // trim and "DOE JOHN" after replacing '^'. The second trim removes the space left by a
        // leading or trailing '^', so "^JOHN" gives "JOHN".
        return name.replace("^^", "^").trim().replace('^', ' ').trim();
    }

    public Drawable getNameDrawable(Context context) {
        // Built from the cleaned name, so the letter shown follows getName's output rather than
        // the raw NAME value.
        return StringUtils.getLetterDrawable(getName());
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSectionNo() {
        return sectionNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSpecimenDesc() {
        return specimenDesc;
    }

    public String getTestProfileDesc() {
        return testProfileDesc;
    }

    @Override
    protected String getIdKey() {
        return "SAMPLE_ID";
    }
}
