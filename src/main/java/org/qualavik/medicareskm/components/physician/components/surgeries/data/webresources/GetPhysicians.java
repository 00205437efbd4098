/*
 * Fetches the physicians available at the user's location and organization, parses them into
 * Physician objects and returns them through a two-slot callback whose other slot, for shares, is
 * left null. The constructor needs a dialog, takes its context from it, fixes the path and enables
 * retry. fetchPhysicians appends the query built from the user, sets the retry action, executes
 * and returns this.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Share;
import org.qualavik.medicareskm.data.models.User;

public class GetPhysicians extends WebGetTask {
    private Functions.F2<List<Physician>, List<Share>> callback;

    public GetPhysicians(AlertDialog dialog, Functions.F2<List<Physician>, List<Share>> callback) {
        super(dialog.getContext(), dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_physicians");

        retryEnabled = true;
    }

    private void retry() {
        // The retry copy is built from the same dialog and callback before inheritStateFrom is
        // applied.
        new GetPhysicians(dialog, callback)
                .inheritStateFrom(this);
    }

    public GetPhysicians fetchPhysicians(User user) {
        // user.getDevice() must be non-null, because its description is sent as P_TERMINAL.
        urlBuilder
                .appendQueryParameter("P_LOC_ID", user.getLocationId())
                .appendQueryParameter("P_ORG_ID", user.getOrganizationId())
                .appendQueryParameter("P_TERMINAL", user.getDevice().getDescription())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        List<Physician> lstPhysicians = new ListHelper<Physician>().loadAll(response, Physician.class);
        // The shares slot is null, so a handler shared with the share-percentage task must check
        // which list arrived.
        callback.invoke(lstPhysicians, null);
    }
}
