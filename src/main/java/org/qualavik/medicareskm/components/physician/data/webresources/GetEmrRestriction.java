/*
 * Sends the patient, EMR category, reference key, CPT id, object code, patient type, note type and
 * writer MRNO as query parameters to the EMR restriction endpoint. On success it runs a
 * no-argument callback without reading the response. Retries go through a new instance that
 * inherits this one's state.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetEmrRestriction extends WebGetTask {
  private Functions.F0 callback;

  public GetEmrRestriction(Context context, Functions.F0 callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/get_emr_restriction");
    retryEnabled = true;
  }

  private void retry() {
    new GetEmrRestriction(context, callback).inheritStateFrom(this);
  }

  /**
   * Each argument is appended as given, in this order. The callback fires only through onSuccess,
   * so a failed request never reaches it from here.
   */
  public void fetch(
      String patientMrno,
      String emrCategory,
      String referenceKey,
      String cptId, String objectCode,
      String patientTypeId,
      String noteType,
      String writerMrno) {
    urlBuilder
        .appendQueryParameter("P_PATIENT_MRNO", patientMrno)
        .appendQueryParameter("P_EMR_CATEGORY", emrCategory)
        .appendQueryParameter("P_REFERENCE_KEY", referenceKey)
        .appendQueryParameter("P_CPT_ID", cptId)
        .appendQueryParameter("P_OBJECT_CODE", objectCode)
        .appendQueryParameter("P_PATIENT_TYPE_ID", patientTypeId)
        .appendQueryParameter("P_NOTE_TYPE", noteType)
        .appendQueryParameter("P_WRITER_MRNO", writerMrno);

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke();
  }
}
