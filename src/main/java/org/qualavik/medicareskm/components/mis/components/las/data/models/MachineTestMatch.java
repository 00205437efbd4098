/*
 * Links a machine's test to a pathology test and parameter. It holds the model id, the machine
 * test id and description, the pathology test id, parameter id and description, a host code and an
 * active flag, all read from one JSON object. Every value is kept as the raw JSON string, so
 * ACTIVE is not turned into a boolean and callers must interpret it. Unlike the other models here,
 * it declares no id key and inherits getIdKey from AppObject.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class MachineTestMatch extends AppObject {

    private String machineModelId;
    private String machineTestId;
    private String pathologyTestId;
    private String pathologyParameterId;
    private String machineTestDescription;
    private String pathTestDescription;
    private String machineHostCode;
    private String active;

    public MachineTestMatch(JSONObject jsonObject) {
        super(jsonObject);
        // The fields are assigned only here and have no setters, so they keep the values as read;
        // a missing key gives an empty string.
        machineModelId = jsonObject.optString("MACHINE_MODEL_ID");
        machineTestId = jsonObject.optString("MACHINE_TEST_ID");
        pathologyTestId = jsonObject.optString("PATHOLOGY_TEST_ID");
        pathologyParameterId = jsonObject.optString("PATHOLOGY_PARAMETER_ID");
        machineTestDescription = jsonObject.optString("MACHINE_TEST_DESCRIPTION");
        pathTestDescription = jsonObject.optString("PATH_TEST_DESCRIPTION");
        machineHostCode = jsonObject.optString("MACHINE_HOST_CODE");
        active = jsonObject.optString("ACTIVE");
    }

    public String getActive() {
        return active;
    }

    public String getMachineHostCode() {
        return machineHostCode;
    }

    public String getMachineModelId() {
        return machineModelId;
    }

    public String getMachineTestDescription() {
        return machineTestDescription;
    }

    public String getMachineTestId() {
        return machineTestId;
    }

    public String getPathTestDescription() {
        return pathTestDescription;
    }

    public String getPathologyParameterId() {
        return pathologyParameterId;
    }

    public String getPathologyTestId() {
        return pathologyTestId;
    }
}
