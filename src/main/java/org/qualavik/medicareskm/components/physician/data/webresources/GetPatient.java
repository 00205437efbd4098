/*
 * Fetches one patient by MRNO and gives the callback a Patient, or null when the response does not
 * parse as a JSON object. onServerError takes one of three paths. It can show a reason dialog that
 * resends the request with the reason. It can show a message dialog for a converted MRNO and then
 * fetch the patient under the new number. Otherwise it leaves normal retry on. Follow-up requests
 * are new GetPatient instances that rebuild the query from requestJson and open the patient's
 * clinical menu when a patient comes back.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class GetPatient extends WebGetTask {
  private Functions.F1<Patient> callback;

  public GetPatient(AlertDialog dialog, Functions.F1<Patient> callback) {
    this(dialog.getContext(), dialog, callback);
  }

  public GetPatient(Context context, Functions.F1<Patient> callback) {
    this(context, null, callback);
  }

  public GetPatient(Context context, AlertDialog dialog, Functions.F1<Patient> callback) {
    super(context, dialog);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/get_patient");
    // Unlike the other tasks in this package, this constructor turns hasDialog off and does not
    // set retryEnabled.
    hasDialog = false;
  }

  private void retry() {
    new GetPatient(context, callback).inheritStateFrom(this);
  }

  public void fetchPatient(String mrno, String locationId, String callingUserMrno) {
    fetchWithReason(mrno, locationId, callingUserMrno, "");
  }

  /**
   * The reason is sent only in the URL. requestJson keeps MRNO, location and caller so that
   * onReasonEntered and onConverted can rebuild a request.
   */
  public void fetchWithReason(String mrno, String locationId, String callingUserMrno, String reason) {
    urlBuilder
        .appendQueryParameter("P_MRNO", mrno)
        .appendQueryParameter("P_LOCATION_ID", locationId)
        .appendQueryParameter("P_CALLING_USER_MRNO", callingUserMrno)
        .appendQueryParameter("P_CHECK_REASON", reason);

    new OptJSON(requestJson)
        .putOptional("P_MRNO", mrno)
        .putOptional("P_LOCATION_ID", locationId)
        .putOptional("P_CALLING_USER_MRNO", callingUserMrno);

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onServerError(String response) {
    retryEnabled = false;
    if (responseMessage.toLowerCase().contains("type your reason")) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View dialogInputReason = inflater.inflate(R.layout.dialog_reason, null);
      EditText etReason = dialogInputReason.findViewById(R.id.input_reason);
      etReason.requestFocus();

      final AlertDialog dialog = new AlertDialog.Builder(context)
              .setView(dialogInputReason)
              .setCancelable(false)
              .setMessage(responseMessage)
              .setPositiveButton(R.string.btn_continue, null)
              .setNegativeButton(R.string.btn_cancel, (alertDialog, which) -> cancelDialog(alertDialog, which))
              .setTitle(responseTag).create();

      dialog.show();

      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
        onReasonEntered(etReason, dialog, v);
      });
    } else if (responseMessage.toLowerCase().contains("converted")) {
      LogUtils.logInfo("convertMrno", response);
      ContextUtils.showDialogWithMessage(context, responseMessage, () -> onConverted(response)).show();
    } else {
      retryEnabled = true;
    }
  }

  private static void cancelDialog(DialogInterface alertDialog, int which) {
    alertDialog.cancel();
  }

  private void onReasonEntered(EditText etReason, AlertDialog dialog, View v) {
    String reason = etReason.getText().toString();
    if (reason.trim().isEmpty()) {
      EditTextUtils.setErrorText(etReason, "Please enter the reason");
    } else {
      // The reason dialog is dismissed only when the resent request returns a patient; otherwise
      // it stays open for another attempt.
      new GetPatient(context, patient -> openPatientIfFound(dialog, patient))
          .fetchWithReason(
              requestJson.optString("P_MRNO"),
              requestJson.optString("P_LOCATION_ID"),
              requestJson.optString("P_CALLING_USER_MRNO"),
              reason
          );
    }
  }

  private void openPatientIfFound(AlertDialog dialog, Patient patient) {
    if (patient != null) {
      patient.openClinicalMenu(context);
      dialog.dismiss();
    }
  }

  /**
   * newMrno is the raw server response from the converted branch; location and caller are reused
   * from requestJson.
   */
  private void onConverted(String newMrno) {
    new GetPatient(context, patient -> openClinicalMenu(patient))
        .fetchPatient(
            newMrno,
            requestJson.optString("P_LOCATION_ID"),
            requestJson.optString("P_CALLING_USER_MRNO")
        );
  }

  private void openClinicalMenu(Patient patient) {
    if (patient != null) {
      patient.openClinicalMenu(context);
    }
  }

  @Override
  protected void onSuccess (String response) {
    JSONObject patientJSON = StringUtils.toJsonObject(response);
    // If StringUtils.toJsonObject cannot turn the response into an object, the callback gets null,
    // and openPatientIfFound and openClinicalMenu then do nothing.
    callback.invoke(patientJSON != null ? new Patient(patientJSON) : null);
  }
}
