/*
 * Sends seven current values to the guideline endpoint as query parameters: pulse, systolic BP,
 * temperature, RR, O2, oxygen supplement and level of consciousness. The server's text is passed
 * straight to the callback. Nothing is parsed, so the caller decides how to present the returned
 * guideline.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetNEWSAlert extends WebGetTask {

  private Functions.F1<String> callback;

  public GetNEWSAlert(Context context, Functions.F1<String> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_guideline");
    retryEnabled = true;
  }

  private void retry() {
    new GetNEWSAlert(context, callback).inheritStateFrom(this);
  }

  /**
   * Every value goes on the GET URL as a string, so each must already be in the form the server
   * expects.
   */
  public void fetch(String pPulse, String pBpSys, String pTemp, String pRr, String pO2, String pOxySupp, String pLvlOfCons) {
    urlBuilder
        .appendQueryParameter("P_PULSE", pPulse)
        .appendQueryParameter("P_BP_SYS", pBpSys)
        .appendQueryParameter("P_TEMP", pTemp)
        .appendQueryParameter("P_RR", pRr)
        .appendQueryParameter("P_O2", pO2)
        .appendQueryParameter("P_OXY_SUPP", pOxySupp)
        .appendQueryParameter("P_LVL_OF_CONS", pLvlOfCons);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    callback.invoke(response);
  }
}
