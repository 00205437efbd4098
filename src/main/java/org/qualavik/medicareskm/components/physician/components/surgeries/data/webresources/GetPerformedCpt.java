/*
 * Retrieves the performed procedure entries for one performance and patient, parses them into
 * Performance objects and returns them in the first slot of a four-slot callback. The callback
 * type matches the invoice-status and performed-anesthesia tasks, so one handler can receive all
 * three results and tell them apart by which argument is non-null. The constructors chain into the
 * three-argument form, which fixes the path. fetchPerformedCpt appends the query, sets the retry
 * action and executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthesia;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetPerformedCpt extends WebGetTask {
    private Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback;

    public GetPerformedCpt(AlertDialog dialog, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetPerformedCpt(Context context, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(context, null, callback);
    }

    public GetPerformedCpt(Context context, AlertDialog alertDialog
            , Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_performed_cpt");
    }

    private void retry() {
        // Builds a fresh task from the context and callback, then passes this task to its
        // inheritStateFrom.
        new GetPerformedCpt(context, callback).inheritStateFrom(this);
    }

    public GetPerformedCpt fetchPerformedCpt(Performance perform, User user, Patient patient) {
        // The query uses the performance's type, number and two location ids plus the patient's
        // and user's record numbers, and it must be complete before execute runs.
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", perform.getTypeId())
                .appendQueryParameter("P_PERFORM_NO", perform.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", perform.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", perform.getMasterLocationId())
                .appendQueryParameter("P_MRNO", patient.getMrNumber())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        List<Performance> lstPerformance
                = new ListHelper<Performance>()
                .loadAll(response, Performance.class);

        // Only the first slot is filled, and the anesthesia list and both strings are null.
        callback.invoke(lstPerformance, null, null, null);
    }
}
