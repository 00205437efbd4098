/*
 * Checks with the server whether a blood sugar reading's performed time is past its limit, and
 * reports the outcome as a string. The callback gets the server's error text on failure and an
 * empty string on success, so callers treat an empty string as an accepted time.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class CheckBSLTimeLimit extends WebGetTask {

  private final Functions.F1<String> callback;

  public CheckBSLTimeLimit(Context context, Functions.F1<String> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/is_bsl_performed_time_exceeded");
    retryEnabled = false;
  }

  /**
   * Builds a new request with the same context and callback, then passes this instance's state to
   * it through inheritStateFrom.
   */
  private void retry() {
    new CheckBSLTimeLimit(context, callback).inheritStateFrom(this);
  }

  public void fetch(String pBslPerformedTIme) {
    urlBuilder.appendQueryParameter("P_BSL_PERFORMED_TIME", pBslPerformedTIme);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onServerError(String serverError) {

    callback.invoke(serverError);
  }

  @Override
  protected void onSuccess(String response) {

    // The response body is not read here. Reaching onSuccess is enough to report no message.
    callback.invoke("");
  }
}
