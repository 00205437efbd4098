/*
 * Fetches a series of readings for one vital trend and turns them into chart entries. fetch sends
 * the trend twice: as the P_TREND query parameter and as ID in requestJson. While
 * ListHelper.loadWithAction parses the response, collectEntry reads that ID back to set each
 * Vital's unit and icon. It adds an Entry only for vitals with a non-empty value, and the callback
 * then receives the vitals together with the entries.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class GetVitalReadings extends WebGetTask {

  private Functions.F2<List<Vital>, List<Entry>> callback;

  public GetVitalReadings(Context context, Functions.F2<List<Vital>, List<Entry>> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_vital_readings");
    retryEnabled = true;
  }

  private void retry() {
    new GetVitalReadings(context, callback).inheritStateFrom(this);
  }

  /**
   * Reads the trend from requestJson rather than from the Vital itself, so this depends on fetch
   * having stored ID first.
   */
  private void collectEntry(List<Entry> entries, JSONObject ignored, Vital vital) {
    vital.setUnitAndIcon(requestJson.optString("ID"));
    if (!vital.getValue().isEmpty()) {
      entries.add(vital.getEntry());
    }
  }

  public void fetch(String pMrno, String pNoOfRecords, String pTrend) {
    urlBuilder
        .appendQueryParameter("P_MRNO", pMrno)
        .appendQueryParameter("P_NO_OF_RECORDS", pNoOfRecords)
        .appendQueryParameter("P_TREND", pTrend);

    // collectEntry reads this ID back for every parsed vital, so it has to be in requestJson
    // before the response is handled.
    new OptJSON(requestJson).putOptional("ID", pTrend);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    List<Entry> entries = new ArrayList<>();
    List<Vital> vitals =
        new ListHelper<Vital>().loadWithAction(response, Vital.class,
            (ignored, vital) -> collectEntry(entries, ignored, vital));

    callback.invoke(vitals, entries);
  }
}
