/*
 * Saves or signs a clinical note by posting its fields to notes/post_note as a JSON body held in
 * requestJson. fetch fills the body and executes. onSuccess reads P_SAVE_MODE back from that same
 * body to choose the confirmation dialog, and the callback runs from that dialog. On a server
 * error, the message is replaced with a generic one unless it mentions READ ONLY.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostNote extends WebPostTask {

	private Functions.F0 callback;

	//region NOT PAGINATED
	public PostNote(Context context, Functions.F0 callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/post_note");

		retryEnabled = true;
	}

	private void retry() {
		new PostNote(context, callback).inheritStateFrom(this);
	}

	public void fetch(String patientMrNo, String admissionNo, String saveMode, String noteId, String masterNoteId,
					  String note, String clinicId, String cptId, String callingRoleId, boolean physicallySeen,
					  boolean isWaveOffDrFee, String callingUser, String locationId, String orderLocationId,
					  String organizationId, String callingTerminal, String covidVacReceived,
					  String covidVacAdvised, String covidVacReason, String protectedNote) {
		// Booleans are converted with StringUtils.toFlag before being sent. The calling
		// object code, event and menu are fixed values.
		new OptJSON(requestJson)
				.putOptional("P_PATIENT_MRNO", patientMrNo)
				.putOptional("P_ADMISSION_NO", admissionNo)
				.putOptional("P_SAVE_MODE", saveMode)
				.putOptional("P_NOTE_ID", noteId)
				.putOptional("P_MASTER_NOTE_ID", masterNoteId)
				.putOptional("P_NOTE_TEXT", note)
				.putOptional("P_CLINIC_ID", clinicId)
				.putOptional("P_CPT_ID", cptId)
				.putOptional("P_CALLING_ROLE_ID", callingRoleId)
				.putOptional("P_PHYSICALLY_SEEN", StringUtils.toFlag(physicallySeen))
				.putOptional("P_WAVEOFF_DR_FEE", StringUtils.toFlag(isWaveOffDrFee))
				.putOptional("P_CALLING_USER", callingUser)
				.putOptional("P_LOCATION_ID", locationId)
				.putOptional("P_ORDER_LOCATION_ID", orderLocationId)
				.putOptional("P_ORGANIZATION_ID", organizationId)
				.putOptional("P_CALLING_TERMINAL", callingTerminal)
				.putOptional("P_CALLING_OBJECT_CODE", "S94MHF00008")
				.putOptional("P_CALLING_EVENT", "save/sign note")
				.putOptional("P_CALLING_MENU", "Clinical")
				.putOptional("P_COVID19_VAC_RECIEVED", covidVacReceived)
				.putOptional("P_COVID19_VAC_ADVISED", covidVacAdvised)
				.putOptional("P_COVID19_VAC_REASON", covidVacReason)
				.putOptional("P_PROTECTED_NOTE", protectedNote)
		;

		// All twenty arguments go into the body in one chain, alongside the three fixed calling
		// values, before execute is called.
		retryAction = this::retry;
		super.execute();
	}


	@Override protected void onServerError(String response) {
		// Server messages that contain READ ONLY pass through unchanged, and every other message
		// becomes the generic retry text. The callback is not invoked on this path.
		if(!responseMessage.contains("READ ONLY"))
			responseMessage = "Note not saved. Try again!";
	}

	@Override protected void onSuccess(String response) {
		// Save mode D, compared case-insensitively, gets the saved dialog with the 24-hour signing
		// reminder. Any other value, including an absent one, gets the signed dialog.
		if(requestJson.optString("P_SAVE_MODE").equalsIgnoreCase("D"))
			ContextUtils.showDialogWithCallback(context, "Note saved successfully", "Kindly sign this note within 24 hrs otherwise this note will be deleted automatically. Unsigned notes are not visible to others.", callback).show();
		else
			ContextUtils.showDialogWithMessage(context, "Note signed successfully", callback).show();
	}
	//endregion

}
