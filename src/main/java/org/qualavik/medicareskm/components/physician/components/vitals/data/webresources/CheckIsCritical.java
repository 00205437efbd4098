/*
 * Asks the server whether one scored vital value is critical for a patient, and reports the answer
 * as a Boolean. Only a response equal to CRITICAL, in any letter case, gives true. A server error
 * gives false, so a caller cannot tell a failed check from a value that is not critical.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class CheckIsCritical extends WebGetTask {

  private final Functions.F1<Boolean> callback;

  public CheckIsCritical(Context context, Functions.F1<Boolean> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/is_value_critical");
    retryEnabled = false;
  }

  private void retry() {
    new CheckIsCritical(context, callback).inheritStateFrom(this);
  }

  public void fetch(
      String pMrno, String pScoreParameterId, String pScoreParameterValue) {
    urlBuilder
        .appendQueryParameter("P_MRNO", pMrno)
        .appendQueryParameter("P_SCORE_PARAMETER_ID", pScoreParameterId)
        .appendQueryParameter("P_SCORE_PARAMETER_VALUE", pScoreParameterValue);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onServerError(String serverError) {
    callback.invoke(false);
  }

  @Override
  protected void onSuccess(String response) {
    // For example, "critical" gives true, while "NORMAL" or an empty body gives false.
    callback.invoke(response.equalsIgnoreCase("CRITICAL"));
  }
}
