/*
 * Validates an addendum against a note by sending the patient MR number, with the note id as
 * master note id, to notes/validate_addendum. On success, the callback gets the raw response. On a
 * server error, it gets null, and then the server's message is shown in a dialog.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;

public class ValidateAddendum extends WebGetTask {

    private final Functions.F1<String> callback;

    public ValidateAddendum(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;

        urlBuilder.appendEncodedPath("notes/validate_addendum");
    }

    private void retry() {
        new ValidateAddendum(context, callback).inheritStateFrom(this);
    }

    public void fetch(Note note) {
        urlBuilder
                .appendQueryParameter("P_MRNO", note.getPatientMrNumber())
                .appendQueryParameter("P_MASTER_NOTE_ID", note.getId());

        retryAction = this::retry;
        super.execute();
    }

    @Override protected void onServerError(String response) {
        // The callback receives null before the dialog is shown, so callers must accept a null
        // argument to tell this case apart from success.
        callback.invoke(null);
        ContextUtils.showMessageDialog(context, responseMessage).show();
    }

    @Override  protected void onSuccess(String response) {
        callback.invoke(response);
    }

}
