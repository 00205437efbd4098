/*
 * Loads the surgery session list and caches it in preferences. The only constructor needs a dialog
 * and takes its context from it. fetchSurgerySessions sends the user's location and organization,
 * arms the retry and starts the request, and onSuccess stores the response before calling the
 * argument-free callback.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetSurgerySessions extends WebGetTask {
    private Functions.F0 callback;

    public GetSurgerySessions(AlertDialog dialog, Functions.F0 callback) {
        // dialog.getContext() is called before anything else, so a null dialog fails at
        // construction.
        super(dialog.getContext(), dialog);

        this.callback = callback;
        urlBuilder.appendEncodedPath("auth/get_surgery_sessions");
        managed = true;
    }

    private void retryGetSurgerySessions() {
        new GetSurgerySessions(dialog, callback).inheritStateFrom(this);
    }

    public GetSurgerySessions fetchSurgerySessions(User user) {
        urlBuilder
            .appendQueryParameter("P_LOC_ID", user.getLocationId())
            .appendQueryParameter("P_ORG_ID", user.getOrganizationId());

        retryAction = this::retryGetSurgerySessions;
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String responseData) {
        // The raw response text is cached, and callers read sessions from prefs once the callback
        // fires.
        prefs.setSurgerySessions(responseData);

        callback.invoke();
    }
}
