/*
 * Fetches a patient's recent blood pressure and pulse readings and builds three chart series from
 * them. While ListHelper.loadFiltered parses the response into Vital objects, a lambda adds each
 * non-empty systolic, diastolic and pulse value to its own Entry list. The lambda returns
 * isBPPulseAvailable as its result. The callback then receives the vitals followed by the
 * systolic, diastolic and pulse lists, in that order.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class GetBPPulseReadings  extends WebGetTask {

  private Functions.F4<List<Vital>, List<Entry>, List<Entry>, List<Entry>> callback;

  public GetBPPulseReadings(Context context, Functions.F4<List<Vital>, List<Entry>, List<Entry>, List<Entry>> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_bp_pulse_readings");
    retryEnabled = true;
  }

  private void retry() {
    new GetBPPulseReadings(context, callback).inheritStateFrom(this);
  }

  /**
   * The parameters run diastolic, systolic, pulse, unlike the callback's order of systolic,
   * diastolic, pulse. The call site follows this order, so change both together. Entries are added
   * before the Boolean is computed, so each non-empty value reaches its list whatever the method
   * returns.
   */
  private static Boolean collectBpPulseEntries(
      ArrayList<Entry> diaArr, ArrayList<Entry> sysArr, ArrayList<Entry> pulseArr, JSONObject ignored, Vital vital) {
    if (!vital.getBpSystolic().isEmpty()) {
      sysArr.add(vital.getBpSystolicEntry());
    }
    if (!vital.getBpDiastolic().isEmpty()) {
      diaArr.add(vital.getBpDiastolicEntry());
    }
    if (!vital.getPulse().isEmpty()) {
      pulseArr.add(vital.getPulseEntry());
    }
    return vital.isBPPulseAvailable();
  }

  public void fetch(String pMrno, String pNoOfRecords) {
    urlBuilder
        .appendQueryParameter("P_MRNO", pMrno)
        .appendQueryParameter("P_NO_OF_RECORDS", pNoOfRecords);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    ArrayList<Entry> sysArr = new ArrayList<>();
    ArrayList<Entry> diaArr = new ArrayList<>();
    ArrayList<Entry> pulseArr = new ArrayList<>();
    List<Vital> vitals =
        new ListHelper<Vital>().loadFiltered(response, Vital.class,
            (ignored, vital) -> collectBpPulseEntries(diaArr, sysArr, pulseArr, ignored, vital));

    callback.invoke(vitals, sysArr, diaArr, pulseArr);
  }
}
