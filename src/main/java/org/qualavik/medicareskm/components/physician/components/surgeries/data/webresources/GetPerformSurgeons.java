/*
 * Loads the surgeons recorded against one performed procedure and returns them through a four-slot
 * callback whose first slot holds surgeons. It sends the same seven query parameters as the
 * anesthetist task for the same performance, but to a different path, and the shared callback type
 * lets one handler serve both tasks. The constructor chain ends in the three-argument form, which
 * fixes the path. fetchPerformSurgeons appends the query, sets the retry action, executes and
 * returns this.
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

public class GetPerformSurgeons extends WebGetTask {
    private Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback;

    public GetPerformSurgeons(AlertDialog dialog, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetPerformSurgeons(Context context, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(context, null, callback);
    }

    public GetPerformSurgeons(Context context, AlertDialog alertDialog
            , Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_perform_surgeons");
    }

    private void retry() {
        new GetPerformSurgeons(context, callback).inheritStateFrom(this);
    }

    public GetPerformSurgeons fetchPerformSurgeons(Performance perform, User user) {
        // The performance's type, number, location ids, CPT id and serial together identify the
        // procedure, and getCpt() must not return null.
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", perform.getTypeId())
                .appendQueryParameter("P_PERFORM_NO", perform.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", perform.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", perform.getMasterLocationId())
                .appendQueryParameter("P_CPT_ID", perform.getCpt().getId())
                .appendQueryParameter("P_PD_SERIAL", perform.getPdSerial())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        List<Surgeon> lstSurgeons
                = new ListHelper<Surgeon>()
                .loadAll(response, Surgeon.class);

        // Only the first slot carries data, so a handler shared with the anesthetist or CPT tasks
        // can tell the results apart by which argument is non-null.
        callback.invoke(lstSurgeons, null, null, null);
    }
}
