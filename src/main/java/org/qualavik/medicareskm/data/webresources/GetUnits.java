/*
 * Loads the units for the user at the location selected in prefs, stores the raw response with
 * prefs.setUnits and then runs the callback. The task can be built with a dialog, or through the
 * Context constructor with a null dialog.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetUnits extends WebGetTask {
    private Functions.F0 callback;

    public GetUnits(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    private GetUnits(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_units");
        retryEnabled = true;
    }

    public GetUnits(Context context, Functions.F0 callback) {
        this(context, null, callback);
    }

    private void retryTask() {
        // Passes the context and dialog separately because the dialog may be null, and the
        // AlertDialog constructor would call getContext() on it.
        new GetUnits(context, dialog, callback)
                .inheritStateFrom(this);
    }

    public GetUnits load(User user) {
        urlBuilder.appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_LOCATION_ID", prefs.getLocation().getId())
                .appendQueryParameter("P_TERMINAL", prefs.getUserDevice().toString());
        retryAction = this::retryTask;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseJSON) {
        prefs.setUnits(responseJSON);
        callback.invoke();
    }
}
