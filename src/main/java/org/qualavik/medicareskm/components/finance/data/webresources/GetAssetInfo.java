/*
 * Fetches asset details by unique item id from the common/get_asset_info_v2 endpoint and passes
 * the raw response string to the callback given at construction. fetchByUniqueId adds the query
 * parameter, registers retry and then executes. Retrying is on and the base dialog display is off.
 */
package org.qualavik.medicareskm.components.finance.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetAssetInfo extends WebGetTask {
    private Functions.F1<String> resultCallback;

    public GetAssetInfo(AlertDialog alertDialog, Functions.F1<String> resultCallback) {
        this(alertDialog.getContext(), alertDialog, resultCallback);
    }

    public GetAssetInfo(Context context, AlertDialog alertDialog, Functions.F1<String> resultCallback) {
        super(context, alertDialog);
        this.resultCallback = resultCallback;
        urlBuilder.appendEncodedPath("common/get_asset_info_v2");

        retryEnabled = true;
        hasDialog = false;
    }

    /**
     * Builds a fresh task through the dialog-only constructor, so the retry uses the dialog's
     * context even if the three-argument constructor was given a different one.
     */
    private void retry() {
        new GetAssetInfo(dialog, resultCallback).inheritStateFrom(this);
    }

    public void fetchByUniqueId(String assetId) {

        urlBuilder.appendQueryParameter("P_ITEM_UNIQUE_ID", assetId);

        retryAction = this::retry;
        this.execute();
    }
    

    @Override
    protected void onSuccess(String resultString) {
        resultCallback.invoke(resultString);
    }
}
