/*
 * Downloads the campaign list, carries over images already stored in prefs, saves the merged list
 * back to prefs and hands it to the callback. start() sets the retry action and executes without a
 * progress indicator.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.Campaign;

public class GetCampaigns extends WebGetTask {
    private Functions.F1<List<Campaign>> callback;

    public GetCampaigns(Context context, Functions.F1<List<Campaign>> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("common/get_campaigns");
        showProgress = false;
    }

    private void retryTask() {
        new GetCampaigns(context, callback)
                .inheritStateFrom(this);
    }

    public GetCampaigns start() {
        retryAction = this::retryTask;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseJSON) {
        List<Campaign> campaigns = new ListHelper<Campaign>().loadAll(responseJSON, Campaign.class);
        // Only stored campaigns that have a bitmap can supply an image, and Campaign.equals
        // decides the match. For example, if the server returns three campaigns and two of them
        // equal stored ones with bitmaps, those two take the stored image and the third is left
        // unchanged.
        List<Campaign> storedCampaigns = CollectionsKt.filter(prefs.getCampaigns(), (Campaign campaign) -> campaign.getBitmap() != null);

        for (Campaign campaign : campaigns) {
            Campaign storedCampaign = CollectionsKt.firstOrNull(storedCampaigns, (Campaign candidate) -> candidate.equals(campaign));
            if (storedCampaign != null) {
                campaign.setImage(storedCampaign.getImage());
            }
        }

        prefs.setCampaigns(campaigns.toString());
        // An empty result still reaches the callback as a one-element list holding a default
        // Campaign, while prefs receive the real, possibly empty, list.
        callback.invoke(campaigns.isEmpty() ? CollectionsKt.listOf(new Campaign()) : campaigns);
    }
}
