/*
 * Asks the server whether the caller may view a patient's confidential record or protected note,
 * and runs the callback on success. Each request is held twice: as URL query parameters, and in
 * requestJson, which follow-up requests read back. When the server error message asks for a
 * reason, onServerError shows a reason dialog. The entered reason is resent by a new instance,
 * directly when there is no note id, and after AuthUtils' locked authorize dialog returns a user
 * when there is one. Each follow-up instance gets a callback that invokes this instance's
 * callback.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class GetConfidentialAuthorized extends WebGetTask {
  private Functions.F0 callback;

  public GetConfidentialAuthorized(Context context, Functions.F0 callback) {
    super(context);

    this.callback = callback;
    urlBuilder.appendEncodedPath("patients/is_authorized");
    retryEnabled = true;
  }

  private void retry() {
    new GetConfidentialAuthorized(context, callback).inheritStateFrom(this);
  }

  /**
   * Sends confidential as false, with an empty note id and an empty reason.
   */
  public void fetchConfidential(String patientMrno, String callingUserMrno) {
    fetchRecord(patientMrno, callingUserMrno, "Confidential Record", "", false, "");
  }

  public void fetchProtectedNote(String patientMrno, String callingUserMrno, String noteId) {
    fetchRecord(patientMrno, callingUserMrno, "Protected Note", noteId, true, "");
  }

  /**
   * P_CHECK_REASON goes only into the URL. requestJson receives the other five fields, so the
   * reason dialog can rebuild the request with the reason added.
   */
  public void fetchRecord(String patientMrno, String callingUserMrno, String title, String noteId, boolean confidential, String checkReason) {
    urlBuilder
        .appendQueryParameter("P_PATIENT_MRNO", patientMrno)
        .appendQueryParameter("P_USER_MRNO", callingUserMrno)
        .appendQueryParameter("P_TITLE", title)
        .appendQueryParameter("P_NOTE_ID", noteId)
        .appendQueryParameter("P_CONFIDENTIAL", StringUtils.toFlag(confidential))
        .appendQueryParameter("P_CHECK_REASON", checkReason);

    new OptJSON(requestJson)
        .putOptional("P_PATIENT_MRNO", patientMrno)
        .putOptional("P_USER_MRNO", callingUserMrno)
        .putOptional("P_TITLE", title)
        .putOptional("P_NOTE_ID", noteId)
        .putOptional("P_CONFIDENTIAL", StringUtils.toFlag(confidential));

    retryAction = () -> retry();
    super.execute();
  }

  @Override
  protected void onServerError(String response) {
    // Retry stays off while the reason dialog is in use and is turned back on for every other
    // server error.
    retryEnabled = false;
    if (responseMessage.toLowerCase().contains("type your reason")) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View dialogInputReason = inflater.inflate(R.layout.dialog_reason, null);
      EditText etReason = dialogInputReason.findViewById(R.id.input_reason);
      etReason.requestFocus();

      // The positive button gets a null listener here and its real listener after show(). This
      // stops the default auto-dismiss, so a click with an empty reason leaves the dialog open.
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
    } else {
      retryEnabled = true;
    }
  }

  private static void cancelDialog(DialogInterface alertDialog, int which) {
    alertDialog.cancel();
  }

  private void onReasonEntered(EditText etReason, AlertDialog dialog, View v) {
    String reason = etReason.getText().toString();
    // A blank or whitespace-only reason only puts an error on the field; the dialog stays up for
    // another try.
    if (reason.trim().isEmpty()) {
      EditTextUtils.setErrorText(etReason, "Please enter the reason");
    } else {
      dialog.dismiss();

      // optString returns an empty string when the key is absent, so a missing note id also takes
      // the direct resend path.
      String noteId = requestJson.optString("P_NOTE_ID");
      if (noteId.isEmpty()) {
        new GetConfidentialAuthorized(context, () -> onAuthCancelled())
            .fetchRecord(
                requestJson.optString("P_PATIENT_MRNO"),
                requestJson.optString("P_USER_MRNO"),
                requestJson.optString("P_TITLE"),
                noteId, StringUtils.optFlag(requestJson, "P_CONFIDENTIAL"), reason);
      } else {
        // With a note id, the resend waits until the locked authorize dialog returns a user.
        AuthUtils.showLockedAuthorizeDialog(
            "To view " + responseTag.toLowerCase(),
            prefs,
            user -> submitWithUser(noteId, reason, user));
      }
    }
  }

  private void onAuthCancelled() {
    callback.invoke();
  }

  private void submitWithUser(String noteId, String reason, User user) {
    new GetConfidentialAuthorized(context, () -> onAuthRejected())
        .fetchRecord(
            requestJson.optString("P_PATIENT_MRNO"),
            requestJson.optString("P_USER_MRNO"),
            requestJson.optString("P_TITLE"),
            noteId, StringUtils.optFlag(requestJson, "P_CONFIDENTIAL"), reason);
  }

  private void onAuthRejected() {
    callback.invoke();
  }

  @Override
  protected void onSuccess (String response) {
    callback.invoke();
  }
}
