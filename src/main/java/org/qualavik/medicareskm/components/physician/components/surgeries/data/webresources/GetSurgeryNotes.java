/*
 * Fetches a patient's surgery notes as a list. The constructor fixes the path and callback, and
 * fetchSurgeryNotes adds the patient's MR number, location and a fixed notes type of S, arms the
 * retry and starts the request. onSuccess then parses the response into SurgeryNote objects for
 * the callback.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;
import org.qualavik.medicareskm.data.models.User;

public class GetSurgeryNotes extends WebGetTask {
    private Functions.F1<List<SurgeryNote>> callback;

    public GetSurgeryNotes(Context context, Functions.F1<List<SurgeryNote>> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/get_or_pending_notes");
        managed = true;
    }

    private void retryGetSurgeryNotes() {
        new GetSurgeryNotes(context, callback).inheritStateFrom(this);
    }

    /**
     * Adds the patient query and starts the request. Parameters accumulate on urlBuilder, so each
     * instance serves one fetch.
     */
    public void fetchSurgeryNotes(User patient) {
        urlBuilder
            .appendQueryParameter("P_USER_MRNO", patient.getMrNumber())
            .appendQueryParameter("P_LOCATION", patient.getLocationId())
            .appendQueryParameter("P_NOTES_TYPE", "S");

        // The retry is armed only here, after the query is built. A retry instance starts from the
        // constructor's bare path and is given this task through inheritStateFrom.
        retryAction = this::retryGetSurgeryNotes;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        // The raw response text is turned into a SurgeryNote list by ListHelper.loadAll, and the
        // callback receives that list directly.
        callback.invoke(new ListHelper<SurgeryNote>().loadAll(responseData, SurgeryNote.class));
    }
}
