/*
 * Lists the anesthesia entries performed for a procedure and patient, parses them into Anesthesia
 * objects and returns them through a four-slot callback. The callback has the same type as in the
 * invoice-status and performed-CPT tasks. The three-argument constructor fixes the path, and the
 * other two pass either the dialog's context or a null dialog. fetchPerformedAnesthesia sends the
 * performance keys, both record numbers and the user's location id, then sets the retry action and
 * executes.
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

public class GetPerformedAnesthesia extends WebGetTask {
    private Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback;

    public GetPerformedAnesthesia(AlertDialog dialog, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetPerformedAnesthesia(Context context, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(context, null, callback);
    }

    public GetPerformedAnesthesia(Context context, AlertDialog alertDialog
            , Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_performed_anesthesia");
    }

    private void retry() {
        new GetPerformedAnesthesia(context, callback).inheritStateFrom(this);
    }

    public GetPerformedAnesthesia fetchPerformedAnesthesia(Performance perform, User user, Patient patient) {
        // This query differs from the performed-CPT one only by the extra P_LOCATION_ID taken from
        // the user. The performance, user and patient must all be non-null.
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", perform.getTypeId())
                .appendQueryParameter("P_PERFORM_NO", perform.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", perform.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", perform.getMasterLocationId())
                .appendQueryParameter("P_MRNO", patient.getMrNumber())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_LOCATION_ID", user.getLocationId());

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // ListHelper.loadAll parses the whole response into Anesthesia items.
        List<Anesthesia> lstAnesthesia
                = new ListHelper<Anesthesia>()
                .loadAll(response, Anesthesia.class);

        // The list goes into the second slot, matching the callback's List<Anesthesia> type, and
        // the performance list and both strings are null.
        callback.invoke(null, lstAnesthesia, null, null);
    }
}
