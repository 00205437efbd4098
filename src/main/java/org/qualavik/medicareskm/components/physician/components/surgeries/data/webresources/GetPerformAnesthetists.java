/*
 * Loads the anesthetists attached to one performed procedure and returns them through the same
 * four-slot callback type used by the CPT and surgeon tasks. The three-argument constructor fixes
 * the path, and the shorter ones supply either the dialog's context or a null dialog.
 * fetchPerformAnesthetists keys the request on the performance's type, number, location ids, CPT
 * id and serial plus the user's record number, then sets the retry action and executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthetist;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.data.models.User;

public class GetPerformAnesthetists extends WebGetTask {
    private Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback;

    public GetPerformAnesthetists(AlertDialog dialog, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetPerformAnesthetists(Context context, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(context, null, callback);
    }

    public GetPerformAnesthetists(Context context, AlertDialog alertDialog
            , Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_perform_anesthetists");
    }

    private void retry() {
        new GetPerformAnesthetists(context, callback).inheritStateFrom(this);
    }

    public GetPerformAnesthetists fetchPerformAnesthetists(Performance perform, User user) {
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", perform.getTypeId())
                .appendQueryParameter("P_PERFORM_NO", perform.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", perform.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", perform.getMasterLocationId())
                .appendQueryParameter("P_CPT_ID", perform.getCpt().getId())
                .appendQueryParameter("P_PD_SERIAL", perform.getPdSerial())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        // The lambda calls this instance's retry, which builds a new task with the same context
        // and callback and calls inheritStateFrom on it.
        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        List<Anesthetist> lstAnesthetists
                = new ListHelper<Anesthetist>()
                .loadAll(response, Anesthetist.class);

        // The parsed list goes into the second slot, and the surgeon, CPT and extra slots are
        // null.
        callback.invoke(null, lstAnesthetists, null, null);
    }
}
