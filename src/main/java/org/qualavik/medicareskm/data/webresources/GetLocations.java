/*
 * Loads the locations available to a user, stores the raw response with prefs.setLocations and
 * then runs the callback. Only the dialog constructor is public, so callers must supply a dialog.
 * load takes the user whose organization id and MR number are sent with the request.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetLocations extends WebGetTask {
    private Functions.F0 callback;

    public GetLocations(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    private GetLocations(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_locations");
        retryEnabled = true;
    }

    private void retryTask() {
        new GetLocations(dialog, callback)
                .inheritStateFrom(this);
    }

    public GetLocations load(User user) {
        // The query parameters are added before super.execute(), and P_TERMINAL is the string form
        // of prefs.getUserDevice().
        urlBuilder.appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_TERMINAL", prefs.getUserDevice().toString());
        retryAction = this::retryTask;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseJSON) {
        prefs.setLocations(responseJSON);
        callback.invoke();
    }
}
