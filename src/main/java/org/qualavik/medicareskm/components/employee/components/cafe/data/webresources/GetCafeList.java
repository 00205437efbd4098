/*
 * Fetches the cafe list for the user's location, stores the raw response with
 * prefs.setCafeLocations, then runs the callback, which can read the list back from prefs. The
 * task is tied to a loading dialog and takes its context from that dialog.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetCafeList extends WebGetTask {

    private Functions.F0 callback;

    public GetCafeList(AlertDialog loadingDialog, Functions.F0 callback) {
        this(loadingDialog.getContext(), loadingDialog, callback);
    }

    private GetCafeList(Context context, AlertDialog loadingDialog, Functions.F0 callback) {
        super(context, loadingDialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("cafe/get_cafe_list");
        retryEnabled = true;
    }

    /**
     * Rebuilds the task through the public constructor from the base dialog field, so the retry
     * reuses the same loading dialog.
     */
    private void retry() {
        new GetCafeList(dialog, callback).inheritStateFrom(this);
    }

    public GetCafeList loadList(User user) {
        urlBuilder.appendQueryParameter("P_CAFE_LOCATION", user.getLocationId());
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        prefs.setCafeLocations(response);
        callback.invoke();
    }
}
