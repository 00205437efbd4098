/*
 * Sends a patient's height and weight to the variance endpoint. If the reply is anything other
 * than SUCCESS, the reply is shown as a toast and the callback is invoked. A SUCCESS reply, in any
 * letter case, does nothing at all, so the callback fires only when a variance message has been
 * shown.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetPatientVitalsVariance extends WebGetTask {

  private Functions.F0 callback;

  public GetPatientVitalsVariance(Context context, Functions.F0 callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_patient_variance");
  }

  private void retry() {
    new GetPatientVitalsVariance(context, callback).inheritStateFrom(this);
  }

  public void fetch(String pHeight, String pWeight, String pPatientMrno) {
    urlBuilder
        .appendQueryParameter("P_HEIGHT", pHeight)
        .appendQueryParameter("P_WEIGHT", pWeight)
        .appendQueryParameter("P_PATIENT_MRNO", pPatientMrno);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    // Any response other than SUCCESS is a variance message for the user
    if (!response.equalsIgnoreCase("SUCCESS")) {
      ContextUtils.makeToast(context, response).show();
      callback.invoke();
    }
  }
}
