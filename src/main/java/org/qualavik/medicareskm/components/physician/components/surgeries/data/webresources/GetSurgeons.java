/*
 * Fetches the surgeon list for the user's location and organization, stores the raw response in
 * prefs without parsing it, then fires a no-argument callback. The constructor needs a dialog,
 * fixes the path and enables retry. fetchSurgeons adds the query, sets the retry action and
 * executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetSurgeons extends WebGetTask {
    private Functions.F0 callback;

    public GetSurgeons(AlertDialog dialog, Functions.F0 callback) {
        super(dialog.getContext(), dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_surgeons");

        retryEnabled = true;
    }

    private void retry() {
        new GetSurgeons(dialog, callback).inheritStateFrom(this);
    }

    public GetSurgeons fetchSurgeons(User user) {
        urlBuilder
                .appendQueryParameter("P_LOC_ID", user.getLocationId())
                .appendQueryParameter("P_ORG_ID", user.getOrganizationId());
        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // Prefs is written before the callback, so the handler can read the new list straight
        // away.
        prefs.setSurgeons(response);

        callback.invoke();
    }
}
