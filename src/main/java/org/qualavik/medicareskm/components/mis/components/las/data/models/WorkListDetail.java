/*
 * Describes one analyte line of a work list, read from JSON: sample id, analyte code, stat flag,
 * CPT id, section number, machine id and test description. All values stay raw strings, and
 * testDescription comes from the TEST_DESC key. ANALYTE_CODE is returned as the id key to the
 * AppObject base.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class WorkListDetail extends AppObject {

    private String sampleId;
    private String analyteCode;
    private String stat;
    private String cptId;
    private String sectionNo;
    private String machineId;
    private String testDescription;

    public WorkListDetail(JSONObject jsonObject) {
        super(jsonObject);
        sampleId = jsonObject.optString("SAMPLE_ID");
        analyteCode = jsonObject.optString("ANALYTE_CODE");
        // STAT is stored as the text given, not as a boolean.
        stat = jsonObject.optString("STAT");
        cptId = jsonObject.optString("CPT_ID");
        sectionNo = jsonObject.optString("SECTION_NO");
        machineId = jsonObject.optString("MACHINE_ID");
        testDescription = jsonObject.optString("TEST_DESC");
    }

    public String getAnalyteCode() {
        return analyteCode;
    }

    public String getCptId() {
        return cptId;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getSampleId() {
        return sampleId;
    }

    public String getSectionNo() {
        return sectionNo;
    }

    public String getStat() {
        return stat;
    }

    public String getTestDescription() {
        return testDescription;
    }

    @Override
    protected String getIdKey() {
        return "ANALYTE_CODE";
    }
}
