/*
 * Fetches the anesthetist list for the user's location and organization and stores the raw
 * response in prefs without parsing it, then signals completion through a no-argument callback.
 * The constructor fixes the path and enables retry, and fetchAnesthetists adds the query
 * parameters, installs the retry action and executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetAnesthetists extends WebGetTask {
    private Functions.F0 callback;

    public GetAnesthetists(AlertDialog dialog, Functions.F0 callback) {
        super(dialog.getContext(), dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_anesthetist");

        retryEnabled = true;
    }

    private void retry() {
        new GetAnesthetists(dialog, callback)
                .inheritStateFrom(this);
    }

    public GetAnesthetists fetchAnesthetists(User user) {
        urlBuilder
                .appendQueryParameter("P_LOC_ID", user.getLocationId())
                .appendQueryParameter("P_ORG_ID", user.getOrganizationId());
        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The response is kept as raw text, so callers read it back from prefs after the callback
        // fires.
        prefs.setAnesthetists(response);
        callback.invoke();
    }
}
