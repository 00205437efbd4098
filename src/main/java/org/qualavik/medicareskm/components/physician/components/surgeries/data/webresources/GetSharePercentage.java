/*
 * Loads the surgeon share entries for the user's location, organization, terminal and record
 * number, parses them into Share objects and returns them in the second slot of a two-slot
 * callback. Its callback type is the same as the physicians task, whose result fills the first
 * slot instead. The three-argument constructor fixes the path, and the shorter ones supply the
 * dialog's context or a null dialog. fetchSharePercentage appends the query, sets the retry action
 * and executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Physician;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Share;
import org.qualavik.medicareskm.data.models.User;

public class GetSharePercentage extends WebGetTask {
    private Functions.F2<List<Physician>, List<Share>> callback;

    public GetSharePercentage(AlertDialog dialog, Functions.F2<List<Physician>, List<Share>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetSharePercentage(Context context, Functions.F2<List<Physician>, List<Share>> callback) {
        this(context, null, callback);
    }

    public GetSharePercentage(Context context, AlertDialog alertDialog, Functions.F2<List<Physician>, List<Share>> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_surgeon_shares");
    }

    private void retry() {
        new GetSharePercentage(context, callback)
                .inheritStateFrom(this);
    }

    public GetSharePercentage fetchSharePercentage(User user) {
        // user.getDevice() must be non-null, because its description is sent as the terminal.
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
        List<Share> lstShares = new ListHelper<Share>().loadAll(response, Share.class);
        // The physicians slot is null, and only the shares are delivered.
        callback.invoke(null, lstShares);
    }
}
