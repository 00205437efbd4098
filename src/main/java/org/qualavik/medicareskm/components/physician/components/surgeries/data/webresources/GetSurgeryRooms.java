/*
 * Loads the operation theater list and caches it in preferences instead of returning it. Three
 * constructors cover context-only, dialog-only and both, and all of them funnel into one that sets
 * the path. fetchSurgeryRooms adds location and organization, arms the retry and starts the
 * request, and onSuccess stores the raw response before signalling the callback.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetSurgeryRooms extends WebGetTask {
    private Functions.F0 callback;

    public GetSurgeryRooms(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);

        this.callback = callback;
        urlBuilder.appendEncodedPath("auth/get_operation_theaters");
        managed = true;
    }

    /**
     * Passes a null dialog, so the task runs without one.
     */
    public GetSurgeryRooms(Context context, Functions.F0 callback) {
        this(context, null, callback);
    }

    public GetSurgeryRooms(AlertDialog dialog, Functions.F0 callback) {
        // The dialog must be non-null here, because its context is read before delegating.
        this(dialog.getContext(), dialog, callback);
    }

    /**
     * The retry takes its context from this task's context field and passes the dialog along,
     * which may be null.
     */
    private void retryGetSurgeryRooms() {
        new GetSurgeryRooms(context, dialog, callback).inheritStateFrom(this);
    }

    public GetSurgeryRooms fetchSurgeryRooms(User user) {
        urlBuilder
            .appendQueryParameter("P_LOC_ID", prefs.getLocation().getId())
            .appendQueryParameter("P_ORG_ID", user.getOrganizationId());

        retryAction = this::retryGetSurgeryRooms;
        super.execute();

        // Returning this lets a caller keep a handle to the started task.
        return this;
    }

    @Override
    protected void onSuccess(String responseData) {
        // The callback gets no data, so callers read the rooms back from prefs after it fires.
        prefs.setSurgeryRooms(responseData);

        callback.invoke();
    }
}
