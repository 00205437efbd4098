/*
 * Fetches the latest reading of each vital for a patient and combines systolic, diastolic and
 * pulse into one blood pressure item placed at the front. During parsing, the OptJSON from
 * Vital.getBPPulseJson collects the BPSYS, BPDIA and PULSE values, plus the systolic reading's
 * VITAL_SIGN_DATE. Afterwards PARAMETER_VALUE is set to systolic/diastolic. If the combined Vital
 * reports BP or pulse data, it is inserted at index 0 before the callback receives the list.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class GetVitals extends WebGetTask {

  private Functions.F1<List<Vital>> callback;

  public GetVitals(Context context, Functions.F1<List<Vital>> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_vitals_last_reading");
    retryEnabled = true;
  }

  private void retry() {
    new GetVitals(context, callback).inheritStateFrom(this);
  }

  /**
   * Returns false only for HDCFC. Every other id returns true, including the three whose values
   * are copied into bpPulseJson.
   */
  private static Boolean collectVital(OptJSON bpPulseJson, JSONObject ignored, Vital vital) {
    switch (vital.getId()) {
      case "BPSYS":
        // Only the systolic reading supplies the date, so the combined item carries the systolic
        // reading's timestamp.
        bpPulseJson.putOptional("VITAL_SIGN_DATE", vital.getJsonObject().optString("VITAL_SIGN_DATE"));
        bpPulseJson.putOptional(vital.getId(), vital.getValue());
        break;
      case "HDCFC":
        return false;
      case "BPDIA":
      case "PULSE":
        bpPulseJson.putOptional(vital.getId(), vital.getValue());
        break;
      default:
        return true;
    }

    return true;
  }

  public void fetch(String pMrno) {
    urlBuilder.appendQueryParameter("P_MRNO", pMrno);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    OptJSON bpPulseJson = Vital.getBPPulseJson(context);

    List<Vital> vitals =
        new ListHelper<Vital>().loadFiltered(response, Vital.class,
            (ignored, vital) -> collectVital(bpPulseJson, ignored, vital));

    // optString returns an empty string for a missing key. For example, 120 and 80 give 120/80, a
    // missing diastolic gives 120/, and neither value gives just /.
    bpPulseJson.putOptional(
        "PARAMETER_VALUE",
        bpPulseJson.getJson().optString("BPSYS") + "/" + bpPulseJson.getJson().optString("BPDIA"));

    Vital bpPulseVital = new Vital(bpPulseJson.getJson());

    // The combined item is added only when isBPPulseAvailable is true, so the front slot holds it
    // only when the data is present.
    if (bpPulseVital.isBPPulseAvailable()) {
      vitals.add(0, bpPulseVital);
    }

    callback.invoke(vitals);
  }
}
