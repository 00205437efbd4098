/*
 * Loads the patients a user has seen within a given duration and passes them to the callback as a
 * Patient list parsed by ListHelper. The query combines fields from the given user with the
 * current location and device stored in prefs. Retries go through a new instance that inherits
 * this one's state.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetLastSeenPatients extends WebGetTask {
  private Functions.F1<List<Patient>> callback;

  public GetLastSeenPatients(Context context, Functions.F1<List<Patient>> callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/get_last_seen_patients");
    retryEnabled = true;
  }

  private void retry() {
    new GetLastSeenPatients(context, callback).inheritStateFrom(this);
  }

  /**
   * The user's MR number is sent twice, as P_SEEN_BY and as P_USER_MRNO. P_TERMINAL is the string
   * form of the stored user device.
   */
  public void fetch(User user, String duration) {
    urlBuilder
        .appendQueryParameter("P_SEEN_BY", user.getMrNumber())
        .appendQueryParameter("P_SEEN_DURATION", duration)
        .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
        .appendQueryParameter("P_LOCATION_ID", prefs.getLocation().getId())
        .appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
        .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
        .appendQueryParameter("P_TERMINAL", prefs.getUserDevice().toString());

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke(new ListHelper<Patient>().loadAll(response, Patient.class));
  }
}
