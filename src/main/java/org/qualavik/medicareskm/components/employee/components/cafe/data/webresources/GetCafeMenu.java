/*
 * Loads the cafe menu for a day, location, cafe and category and hands the parsed CafeMenuItem
 * list to the callback; nothing is stored. It can run with a loading dialog or with only a
 * context, in which case null is passed as the dialog.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.CafeMenuItem;

public class GetCafeMenu extends WebGetTask {

    private Functions.F1<List<CafeMenuItem>> callback;

    public GetCafeMenu(AlertDialog loadingDialog, Functions.F1<List<CafeMenuItem>> callback) {
        this(loadingDialog.getContext(), loadingDialog, callback);
    }

    public GetCafeMenu(Context context, Functions.F1<List<CafeMenuItem>> callback) {
        this(context, null, callback);
    }

    private GetCafeMenu(Context context, AlertDialog loadingDialog, Functions.F1<List<CafeMenuItem>> callback) {
        super(context, loadingDialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("cafe/get_cafe_menu");
        retryEnabled = true;
    }

    /**
     * Goes through the private constructor with both context and dialog, so a task created without
     * a dialog can retry as well.
     */
    private void retry() {
        new GetCafeMenu(context, dialog, callback).inheritStateFrom(this);
    }

    /**
     * Returns this so the caller can keep the task. cafeId is sent as P_ORDER_LOCATION and
     * categoryId as P_GROUP_ID.
     */
    public GetCafeMenu loadMenu(String dayId, String locationId, String cafeId, String categoryId) {
        urlBuilder
                .appendQueryParameter("P_DAY_ID", dayId)
                .appendQueryParameter("P_LOCATION_ID", locationId)
                .appendQueryParameter("P_ORDER_LOCATION", cafeId)
                .appendQueryParameter("P_GROUP_ID", categoryId);
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<CafeMenuItem>().loadAll(response, CafeMenuItem.class));
    }
}
