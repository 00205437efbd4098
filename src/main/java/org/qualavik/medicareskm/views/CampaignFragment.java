/*
 * Shows campaign banners in MainActivity's pager. The adapter builds one fragment per campaign,
 * starting from the stored list and switching to the fetched list, and turns pages on a timer
 * between resume and pause. Each fragment rebuilds its campaign from its arguments and takes the
 * banner image from the matching stored campaign when there is one. Otherwise it fetches the
 * banner and writes the image back into the stored list.
 */
package org.qualavik.medicareskm.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.data.models.Campaign;
import org.qualavik.medicareskm.data.webresources.GetCampaignBanner;
import org.qualavik.medicareskm.data.webresources.GetCampaigns;

/**
 * One campaign banner of the pager on MainActivity. A tap opens the banner's action.
 */
public class CampaignFragment extends AppFragment {
    /**
     * The argument key is prefixed with the class name to keep it distinct from other extras.
     */
    private static final String EXTRA_CAMPAIGN = CampaignFragment.class.getName() + ".Campaign";

    @BindView(R.id.image_banner)
    AppCompatImageView image_banner;

    private Campaign campaign;

    static CampaignFragment newInstance(Campaign campaign) {
        CampaignFragment fragment = new CampaignFragment();
        Bundle arguments = new Bundle();
        // The campaign travels as its string form, which onViewCreated parses back as JSON.
        arguments.putString(EXTRA_CAMPAIGN, campaign.toString());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_campaign;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        campaign = new Campaign(StringUtils.toJsonObject(requireArguments().getString(EXTRA_CAMPAIGN)));

        // A banner loaded earlier is kept with the stored campaigns, so it is not fetched again.
        Campaign storedCampaign = CollectionsKt.firstOrNull(prefs.getCampaigns(), (Campaign stored) -> stored.equals(campaign));
        if (storedCampaign != null) campaign.setImage(storedCampaign.getImage());

        image_banner.setImageBitmap(campaign.getBitmap());
        image_banner.setOnClickListener(v -> campaign.view(hostContext));

        // A fetch runs only when no image is available yet and the campaign has an id; with an
        // empty id the banner stays blank.
        if (campaign.getBitmap() == null && !campaign.getId().isEmpty())
            new GetCampaignBanner(hostContext, this::onBannerLoaded).loadBanner(campaign.getId());
    }

    /**
     * Updates the shown campaign and its image view, then every stored campaign equal to it. The
     * list is then saved back in its string form, so later fragments find the image in prefs.
     */
    private void onBannerLoaded(String image) {
        campaign.setImage(image);
        image_banner.setImageBitmap(campaign.getBitmap());

        List<Campaign> campaigns = prefs.getCampaigns();
        for (Campaign stored : campaigns) {
            if (stored.equals(campaign)) stored.setImage(image);
        }
        prefs.setCampaigns(campaigns.toString());
    }

    /**
     * Campaign pager of MainActivity, shown with its circle indicator. The stored campaigns show
     * first and are replaced by the fetched ones; while the activity is resumed the pages turn by
     * themselves.
     */
    public static class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Five seconds pass between automatic page turns.
         */
        private static final long PAGE_DELAY = 5000L;

        private final MainActivity activity;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One Runnable instance is kept in a field, so removeCallbacks matches what postDelayed
         * queued.
         */
        private final Runnable nextPageRunnable = this::showNextPage;

        private List<Campaign> campaigns;

        public PagerAdapter(MainActivity activity) {
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.activity = activity;

            // The stored campaigns give the pager its pages before the network answers.
            campaigns = activity.getPrefs().getCampaigns();

            activity.app_pager.setAdapter(this);
            activity.app_indicator.setViewPager(activity.app_pager);
            // The indicator's observer is registered so the indicator redraws when
            // notifyDataSetChanged runs after a fetch.
            registerDataSetObserver(activity.app_indicator.getDataSetObserver());

            new GetCampaigns(activity, this::showCampaigns).start();
        }

        private void showCampaigns(List<Campaign> campaigns) {
            // The fetched list replaces the stored one outright; an empty result leaves the pager
            // with no pages.
            this.campaigns = campaigns;
            notifyDataSetChanged();
        }

        private void showNextPage() {
            // Advances with wrap-around: with 3 pages and page 2 current, (2 + 1) % 3 gives page
            // 0. With 0 or 1 page nothing moves, but the timer keeps running.
            if (getCount() > 1)
                activity.app_pager.setCurrentItem((activity.app_pager.getCurrentItem() + 1) % getCount(), true);
            // The runnable reposts itself, so one post keeps the cycle going until pause removes
            // it.
            handler.postDelayed(nextPageRunnable, PAGE_DELAY);
        }

        @Override
        public Fragment getItem(int position) {
            return CampaignFragment.newInstance(campaigns.get(position));
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        /**
         * Pages are rebuilt whenever the campaign list changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void pause() {
            handler.removeCallbacks(nextPageRunnable);
        }

        public void resume() {
            // Removing the pending post first keeps repeated resume calls from queuing a second
            // cycle.
            handler.removeCallbacks(nextPageRunnable);
            handler.postDelayed(nextPageRunnable, PAGE_DELAY);
        }
    }
}
