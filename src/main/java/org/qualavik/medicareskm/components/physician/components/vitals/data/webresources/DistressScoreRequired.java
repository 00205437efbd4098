/*
 * Asks the server whether a distress score is required for a patient, an employee code and a
 * location, and reports the answer as a Boolean. Only an exact Y in the response counts as
 * required. A lowercase y, any other body or a server error all give false.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class DistressScoreRequired extends WebGetTask {

  private Functions.F1<Boolean> callback;

  public DistressScoreRequired(Context context, Functions.F1<Boolean> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_distress_required");
    retryEnabled = false;
  }

  private void retry() {
    new DistressScoreRequired(context, callback).inheritStateFrom(this);
  }

  public void fetch(String pPatientMrno, String pEmpCode, String pLocationId) {
    urlBuilder
        .appendQueryParameter("P_PATIENT_MRNO", pPatientMrno)
        .appendQueryParameter("P_EMP_CODE", pEmpCode)
        .appendQueryParameter("P_LOCATION_ID", pLocationId);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onServerError(String serverError) {
    callback.invoke(false);
  }

  @Override
  protected void onSuccess(String response) {
    // This uses equals, not equalsIgnoreCase as CheckIsCritical does, so letter case matters here.
    callback.invoke(response.equals("Y"));
  }
}
