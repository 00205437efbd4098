/*
 * Asks the server whether a NEWS alert applies to a patient's monitoring on a date at a location,
 * bed and organization, and answers through a Boolean callback. The answer depends only on how the
 * request ends: any successful response gives true whatever its body, and a server error gives
 * false.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class CheckNEWSRequired extends WebGetTask {

  private Functions.F1<Boolean> callback;

  public CheckNEWSRequired(Context context, Functions.F1<Boolean> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/check_news_alert");
    retryEnabled = false;
  }

  private void retry() {
    new CheckNEWSRequired(context, callback).inheritStateFrom(this);
  }

  public void fetch(String pMrno, String pMonitoringDate, String pLocationId, String pBedId, String pOrganizationId) {
    urlBuilder
        .appendQueryParameter("P_MRNO", pMrno)
        .appendQueryParameter("P_MONITORING_DATE", pMonitoringDate)
        .appendQueryParameter("P_LOCATION_ID", pLocationId)
        .appendQueryParameter("P_BED_ID", pBedId)
        .appendQueryParameter("P_ORGANIZATION_ID", pOrganizationId);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onServerError(String serverError) {
    callback.invoke(false);
  }

  @Override
  protected void onSuccess(String response) {
    // The response text is never examined. Arriving here is itself the positive answer.
    callback.invoke(true);
  }
}
