/*
 * Asks the server for the user's role on one performance. The constructors accept a context, a
 * dialog or both and share a single path. fetchUserRole sends four performance identifiers plus
 * the user's MR number and location, then starts the request. The four-slot callback receives only
 * the raw response, in its last slot.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthesia;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.data.models.User;

public class GetUserRole extends WebGetTask {
    /**
     * The callback takes performances, anesthesia entries and two strings, but this task fills
     * only the fourth argument.
     */
    private Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback;

    public GetUserRole(Context context, AlertDialog dialog, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        super(context, dialog);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/get_user_role");
    }

    public GetUserRole(Context context, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        // Passes a null dialog.
        this(context, null, callback);
    }

    public GetUserRole(AlertDialog dialog, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        // Takes its context from the dialog, so the dialog must be non-null.
        this(dialog.getContext(), dialog, callback);
    }

    private void retryGetUserRole() {
        // Uses the context-only constructor, so the retry instance is built with a null dialog.
        new GetUserRole(context, callback).inheritStateFrom(this);
    }

    public GetUserRole fetchUserRole(Performance performance, User user) {
        // The four performance fields identify the record: type, number, perform location and
        // master location. The user fields follow them.
        urlBuilder
            .appendQueryParameter("P_PERFORM_TYPE_ID", performance.getTypeId())
            .appendQueryParameter("P_PERFORM_NO", performance.getId())
            .appendQueryParameter("P_PERFORM_LOCATION_ID", performance.getPerformLocationId())
            .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", performance.getMasterLocationId())

            .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
            .appendQueryParameter("P_LOCATION_ID", user.getLocationId());

        retryAction = this::retryGetUserRole;
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String responseData) {
        // The first three callback arguments are always null here, so a callback shared with other
        // tasks must handle nulls. The role arrives unparsed as the fourth.
        callback.invoke(null, null, null, responseData);
    }
}
