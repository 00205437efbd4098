/*
 * Fetches a patient list from a caller-chosen endpoint under patients, adding location, order
 * location, user MRNO and terminal parameters. It passes the parsed Patient list to the callback,
 * and retries go through a new instance that inherits this one's state.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetPatients extends WebGetTask {
  private Functions.F1<List<Patient>> callback;

  public GetPatients(Context context, Functions.F1<List<Patient>> callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients");
    retryEnabled = true;
  }

  private void retry() {
    new GetPatients(context, callback).inheritStateFrom(this);
  }

  public void fetch(String segment, String locationId, String orderLocationId, String mrNumber, String clinic) {
    // segment carries both a path and an encoded query, separated by '?'
    String[] pathParts = segment.split("\\?");

    // segment must contain '?', or pathParts[1] throws. For "ward/list?P_A=1", ward/list is
    // appended after patients and the query starts as P_A=1, with the four parameters added after
    // it. encodedQuery replaces any earlier query, so it has to come before the appends.
    urlBuilder
        .appendEncodedPath(pathParts[0])
        .encodedQuery(pathParts[1])
        .appendQueryParameter("P_LOCATION_ID", locationId)
        .appendQueryParameter("P_ORDER_LOCATION_ID", orderLocationId)
        .appendQueryParameter("P_USER_MRNO", mrNumber)
        .appendQueryParameter("P_TERMINAL", clinic);

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke(new ListHelper<Patient>().loadAll(response, Patient.class));
  }
}
