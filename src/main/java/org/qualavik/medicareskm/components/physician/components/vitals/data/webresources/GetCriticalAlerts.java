/*
 * Loads a patient's critical alerts from the get_poct_critical_alert endpoint and hands the parsed
 * Alert list to the callback. The patient MRN, the reference and the order-by value all go out as
 * query parameters.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Alert;

public class GetCriticalAlerts extends WebGetTask {

  private Functions.F1<List<Alert>> callback;

  public GetCriticalAlerts(Context context, Functions.F1<List<Alert>> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_poct_critical_alert");
    retryEnabled = true;
  }

  private void retry() {
    new GetCriticalAlerts(context, callback).inheritStateFrom(this);
  }

  public void fetch(String pMrno, String pOcptRef, String pOrderBy) {
    urlBuilder
        .appendQueryParameter("P_MRNO", pMrno)
        .appendQueryParameter("P_OCPT_REF", pOcptRef)
        .appendQueryParameter("P_ORDER_BY", pOrderBy);

    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    // loadAll parses the whole response into Alert objects with no per-item lambda, unlike the
    // vitals fetches.
    callback.invoke(new ListHelper<Alert>().loadAll(response, Alert.class));
  }
}
