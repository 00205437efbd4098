/*
 * Fetches the banner of one campaign without a progress indicator and passes the raw response
 * string to the callback. loadBanner adds the campaign id as P_CAMPAIGN_ID before executing.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetCampaignBanner extends WebGetTask {
    private Functions.F1<String> callback;

    public GetCampaignBanner(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("common/get_campaign_banner");
        showProgress = false;
    }

    private void retryTask() {
        new GetCampaignBanner(context, callback)
                .inheritStateFrom(this);
    }

    public void loadBanner(String campaignId) {
        urlBuilder.appendQueryParameter("P_CAMPAIGN_ID", campaignId);
        retryAction = this::retryTask;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseJSON) {
        // When the response is empty, the callback is skipped, so the caller hears nothing back in
        // that case.
        if (!responseJSON.isEmpty()) {
            callback.invoke(responseJSON);
        }
    }
}
