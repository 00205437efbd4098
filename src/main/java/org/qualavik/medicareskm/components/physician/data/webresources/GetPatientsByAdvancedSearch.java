/*
 * Searches patients by name and age range with a POST request whose fields go into requestJson
 * instead of URL parameters, and passes the parsed Patient list to the callback. Retries go
 * through a new instance that inherits this one's state.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetPatientsByAdvancedSearch extends WebPostTask {
  private Functions.F1<List<Patient>> callback;

  public GetPatientsByAdvancedSearch(Context context, Functions.F1<List<Patient>> callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/get_patients_by_advanced_search");
    retryEnabled = true;
  }

  private void retry() {
    new GetPatientsByAdvancedSearch(context, callback).inheritStateFrom(this);
  }

  /**
   * The age bounds are passed on as the strings given; no range or order check is made here.
   */
  public void search(String patientName, String fromAge, String toAge) {
    new OptJSON(requestJson)
        .putOptional("P_PATIENT_NAME", patientName)
        .putOptional("P_AGE_FROM", fromAge)
        .putOptional("P_AGE_TO", toAge);

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke(new ListHelper<Patient>().loadAll(response, Patient.class));
  }
}
