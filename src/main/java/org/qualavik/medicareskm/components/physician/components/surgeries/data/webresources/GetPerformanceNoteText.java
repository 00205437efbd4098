/*
 * Fetches the note text for one surgery note and passes the raw response string to a one-argument
 * callback without parsing it. Unlike the dialog-based tasks, it is built from a context only and
 * enables retry in its constructor. fetchNoteText returns nothing, so calls on it cannot be
 * chained.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;

public class GetPerformanceNoteText extends WebGetTask {
    private Functions.F1<String> callback;

    public GetPerformanceNoteText(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_surgeon_note_text");

        retryEnabled = true;
    }

    private void retry() {
        new GetPerformanceNoteText(context, callback)
                .inheritStateFrom(this);
    }

    public void fetchNoteText(SurgeryNote performInfo) {
        // The perform type, number and both location ids all come from the SurgeryNote, which must
        // be non-null.
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", performInfo.getPerformTypeId())
                .appendQueryParameter("P_PERFORM_NO", performInfo.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", performInfo.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", performInfo.getPerformMasterLocationId());
        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(response);
    }
}
