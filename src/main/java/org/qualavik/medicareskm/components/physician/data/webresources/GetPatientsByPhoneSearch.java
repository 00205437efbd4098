/*
 * Looks up patients by phone number through a GET query parameter and passes the Patient list
 * parsed from the response to the callback.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetPatientsByPhoneSearch extends WebGetTask {
  private Functions.F1<List<Patient>> callback;

  public GetPatientsByPhoneSearch(Context context, Functions.F1<List<Patient>> callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/get_patients_by_phone");
    retryEnabled = true;
  }

  private void retry() {
    new GetPatientsByPhoneSearch(context, callback).inheritStateFrom(this);
  }

  public void search(String phone) {
    // appendQueryParameter encodes the value, so characters such as '+' or spaces in the number
    // are escaped in the URL.
    urlBuilder.appendQueryParameter("P_PHONE_NUMBER", phone);

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke(new ListHelper<Patient>().loadAll(response, Patient.class));
  }
}
