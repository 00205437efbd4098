/*
 * Posts a surgeon's signature on one surgery note. submitPerformanceNoteSign copies the note's
 * performance identifiers and patient MR number and the user's identity, locations, organization
 * and device into the request JSON. It then arms the retry and sends. On success the callback
 * receives a fixed confirmation string regardless of the response.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;
import org.qualavik.medicareskm.data.models.User;

public class PostPerformanceNoteSign extends WebPostTask {
    private Functions.F1<String> callback;

    public PostPerformanceNoteSign(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/post_sign_surgeon_note");
        managed = true;
    }

    private void retryPerformanceNoteSign() {
        // Rebuilds the task from context and callback and passes this task through
        // inheritStateFrom.
        new PostPerformanceNoteSign(context, callback).inheritStateFrom(this);
    }

    public void submitPerformanceNoteSign(SurgeryNote note, User user) {
        new OptJSON(requestJson)
            .putOptional("P_PERFORM_TYPE_ID", note.getPerformTypeId())
            .putOptional("P_PERFORM_NO", note.getId())
            .putOptional("P_PERFORM_LOCATION_ID", note.getPerformLocationId())
            .putOptional("P_PERFORM_MASTER_LOCATION_ID", note.getPerformMasterLocationId())
            .putOptional("P_USER_MRNO", user.getMrNumber())
            .putOptional("P_USER_NAME", user.getName())
            .putOptional("P_LOGIN_MRNO", user.getMrNumber())
            .putOptional("P_SIGN_DATE", "CURRENT_TIME")
            .putOptional("P_GLOBAL_LOCATION_ID", user.getLocationId())
            .putOptional("P_GLOBAL_ORDER_LOCATION_ID", user.getOrderLocationId())
            .putOptional("P_ORGANIZATION_ID", user.getOrganizationId())
            .putOptional("P_TERMINAL", user.getDevice().getDescription())
            .putOptional("P_PATIENT_MRNO", note.getPatientMrno());

        retryAction = this::retryPerformanceNoteSign;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        // The message is constant, so both responseData and responseMessage are ignored here.
        callback.invoke("Surgery note signed successfully");
    }
}
