/*
 * Downloads the speciality list from auth/get_specialities, saves the raw response in prefs and
 * then calls the parameterless callback. The task is built from an AlertDialog, whose context and
 * the dialog itself go to the base task, and fetch returns the task.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetSpecialities extends WebGetTask {

    private Functions.F0 callback;

    public GetSpecialities(AlertDialog dialog, Functions.F0 callback) {
        super(dialog.getContext(), dialog);

        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_specialities");
        retryEnabled = true;
    }

    private void retry() {
        new GetSpecialities(dialog, callback).inheritStateFrom(this);
    }

    public GetSpecialities fetch() {
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override protected void onSuccess(String response) {
        // Saving comes before the callback, so the callback can already read the new list from
        // prefs.
        prefs.setSpecialities(response);

        callback.invoke();
    }

}
