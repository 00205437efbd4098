/*
 * Loads the user's access rights, stores the raw response with prefs.setUserRights and then runs
 * the callback. User.Right.isLimited and isUnlimited answer from prefs.getUserRights. Retries are
 * enabled and rebuild the task from the same dialog and callback.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetPermissions extends WebGetTask {
    private Functions.F0 callback;

    public GetPermissions(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetPermissions(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("auth/get_user_rights");
        retryEnabled = true;
    }

    private void retryTask() {
        new GetPermissions(dialog, callback)
                .inheritStateFrom(this);
    }

    public GetPermissions load(User user) {
        // P_OBJECT_CODE is always sent, with an empty value.
        urlBuilder.appendQueryParameter("P_MRNO", user.getMrNumber())
                .appendQueryParameter("P_OBJECT_CODE", "");
        retryAction = this::retryTask;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseJSON) {
        prefs.setUserRights(responseJSON);
        callback.invoke();
    }
}
