/*
 * Fetches menu categories for the user's location and stores the raw response with
 * prefs.setCafeItemCategory before invoking the callback. The order location sent is always the id
 * of Cafe.STAFF_CAFE_LHR, not one chosen by the caller.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Cafe;
import org.qualavik.medicareskm.data.models.User;

public class GetCafeMenuCategories extends WebGetTask {

    private Functions.F0 callback;

    public GetCafeMenuCategories(AlertDialog loadingDialog, Functions.F0 callback) {
        this(loadingDialog.getContext(), loadingDialog, callback);
    }

    private GetCafeMenuCategories(Context context, AlertDialog loadingDialog, Functions.F0 callback) {
        super(context, loadingDialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("cafe/get_cafe_item_categories");
        retryEnabled = true;
    }

    /**
     * Recreated from the base dialog field through the public constructor, so the same loading
     * dialog is reused.
     */
    private void retry() {
        new GetCafeMenuCategories(dialog, callback).inheritStateFrom(this);
    }

    public GetCafeMenuCategories loadCategories(User user) {
        urlBuilder
                .appendQueryParameter("P_LOCATION", user.getLocationId())
                .appendQueryParameter("P_ORDER_LOCATION", Cafe.STAFF_CAFE_LHR.getId());
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // Saved before the callback runs, so the callback can read the categories from prefs.
        prefs.setCafeItemCategory(response);
        callback.invoke();
    }
}
