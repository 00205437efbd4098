/*
 * Signs a filled note template by posting it to notes/post_note_template. fetch flattens the
 * template, its parameter value array, the clinic, patient and user into requestJson, together
 * with fixed event and object codes, then executes. On success, the server's response message is
 * shown in a dialog that runs the callback. On a server error, that message is replaced with a
 * generic one.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import org.json.JSONArray;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.components.physician.data.models.Clinic;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

//region NOT PAGINATED
public class PostNoteTemplate extends WebPostTask {

	private Functions.F0 callback;

	public PostNoteTemplate(Context context, Functions.F0 callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/post_note_template");

		retryEnabled = true;
	}

	private void retry() {
		new PostNoteTemplate(context, callback).inheritStateFrom(this);
	}

	public void fetch(Note.Template template, JSONArray parameters, Clinic clinic, Patient patient, User user) {
		// The template type id is sent as both user type and note type. The user's MR number fills
		// the written-by, initial-sign-by, user id and user MRNO fields. All three date fields
		// carry the literal CURRENT_TIME instead of a device time. Clinic may be null, in which
		// case an empty clinic id is sent, but patient, user and prefs.getUserDevice() must not be
		// null.
		new OptJSON(requestJson)
				.putOptional("P_TEMPLATE_ID", template.getId())
				.putOptional("P_USER_TYPE", template.getType().getId())
				.putOptional("P_NOTE_TYPE", template.getType().getId())
				.putOptional("P_TEMPLATE_PARAMETERS", parameters)
				.putOptional("P_NOTES_DATE", "CURRENT_TIME")
				.putOptional("P_SIGNED_DATE", "CURRENT_TIME")
				.putOptional("P_INITIAL_SIGN_DATE", "CURRENT_TIME")
				.putOptional("P_WRITTEN_BY", user.getMrNumber())
				.putOptional("P_INITIAL_SIGN_BY", user.getMrNumber())
				.putOptional("P_CLINIC_ID", clinic != null ? clinic.getId() : "")
				.putOptional("P_MRNO", patient.getMrNumber())
				.putOptional("P_ADMISSION_NO", patient.getAdmissionNo())
				.putOptional("P_PATIENT_LOCATION_ID", patient.getLocationId())
				.putOptional("P_USER_ID", user.getMrNumber())
				.putOptional("P_USER_MRNO", user.getMrNumber())
				.putOptional("P_LOCATION_ID", user.getLocationId())
				.putOptional("P_ORDER_LOCATION_ID", user.getOrderLocationId())
				.putOptional("P_TERMINAL", prefs.getUserDevice().toString())
				.putOptional("P_EVENT_ID", "sign note template")
				.putOptional("P_CONTINGENCY", "")
				.putOptional("P_OBJECT_CODE", "S94MHF00008")
				.putOptional("P_BLANK_VALUE", "")
		;

		retryAction = this::retry;
		super.execute();
	}


	@Override protected void onServerError(String response) {
		responseMessage = "Note template not saved. Try again!";
	}

	@Override protected void onSuccess(String response) {
		ContextUtils.showDialogWithMessage(context, responseMessage, callback).show();
	}

}
//endregion
