/*
 * Looks up a patient's clinics for today's date and hands the parsed Clinic list to the callback.
 * showProgress is switched on for this request.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Clinic;

public class GetPatientClinics extends WebGetTask {

  private Functions.F1<List<Clinic>> callback;

  public GetPatientClinics(Context context, Functions.F1<List<Clinic>> callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_patient_clinics");
    retryEnabled = true;
    showProgress = true;
  }

  private void retry() {
    new GetPatientClinics(context, callback).inheritStateFrom(this);
  }

  /**
   * Returns the task itself, so a caller can keep a reference to the running request.
   */
  public GetPatientClinics fetch(String pPatientMrno) {
    // P_DATE is computed when fetch runs, by passing StringUtils.getToday() to
    // StringUtils.formatDate. A task built before midnight and fetched after it therefore asks
    // about the new day.
    urlBuilder
        .appendQueryParameter("P_PATIENT_MRNO", pPatientMrno)
        .appendQueryParameter("P_DATE", StringUtils.formatDate(StringUtils.getToday().getTime()));

    retryAction = this::retry;
    super.execute();
    return this;
  }

  @Override
  protected void onSuccess(String response) {
    List<Clinic> clinics = new ListHelper<Clinic>().loadAll(response, Clinic.class);
    callback.invoke(clinics);
  }
}
