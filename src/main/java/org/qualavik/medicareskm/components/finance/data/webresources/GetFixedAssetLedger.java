/*
 * Asks the employee_reports/get_path_fixed_assets_ledger endpoint for one asset's fixed-asset
 * ledger file and then downloads that file. downloadLedger fills in the user's numbers, a fixed
 * report object code and the asset id, then executes with progress tracking and detail text on.
 * onSuccess reads the file name and path out of the response and hands them to WebDownloadFile.
 */
package org.qualavik.medicareskm.components.finance.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetFixedAssetLedger extends WebGetTask {

    private Functions.F0 callback;

    public GetFixedAssetLedger(Context context) {
        // Passing Functions::doNothing means callback is set on this path, so onSuccess can invoke
        // it without a null check.
        this(context, Functions::doNothing);
    }

    public GetFixedAssetLedger(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("employee_reports/get_path_fixed_assets_ledger");

        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry() {
        new GetFixedAssetLedger(context, callback).inheritStateFrom(this);
    }

    public void downloadLedger(User user, String assetId ) {

        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                .appendQueryParameter("P_OBJECT_CODE", "S61REP00019")
                .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_ASSET_ID", assetId);

        retryAction = this::retry;
        this.execute();
    }



    @Override
    protected void onSuccess(String result) {
        // FILE_NAME names the saved file and FILE_PATH is what download fetches. The callback runs
        // right after download(...) returns.
        new WebDownloadFile(context, R.style.AppLight_Theme_NoActionBar_Green_Colored_LightBar, StringUtils.extractValue(result, "FILE_NAME")).download(StringUtils.extractValue(result, "FILE_PATH"));
        callback.invoke();
    }
}
