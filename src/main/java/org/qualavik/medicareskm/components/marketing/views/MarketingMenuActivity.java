/*
 * Builds a menu of donor entries, hides those the stored user rights rule out, and opens donor
 * registration or donor search when an entry is tapped. onBeforeCreate sets the layout and title
 * resources through inherited fields, and onContentViewReady works on the bound views to decide
 * what stays visible. The add-donation and donor-profiling entries both start SearchDonorActivity
 * and differ only in the title extra, which that screen turns into its mode.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.data.models.User;

public class MarketingMenuActivity extends AppActivity {

    @BindView(R.id.app_toolbar) Toolbar app_toolbar;
    @BindView(R.id.view_donor_donation) View view_donor_donation;
    @BindView(R.id.register_donor) View register_donor;
    @BindView(R.id.add_donation) View add_donation;
    @BindView(R.id.donor_profiling) View donor_profiling;

    @Override protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);

        // The section view stays only if isLimited returns true for at least one of the two right
        // codes; for example, true for the first code and false for the second keeps it, while
        // false for both hides it.
        if (!User.Right.isLimited("S94MHF00023", prefs) &&
                !User.Right.isLimited("S94MHF00060", prefs)) {
            view_donor_donation.setVisibility(View.GONE);
        }

        // Registration and adding a donation depend only on the first code, and donor profiling
        // below depends only on the second.
        if (!User.Right.isLimited("S94MHF00023", prefs)) {
            register_donor.setVisibility(View.GONE);
            add_donation.setVisibility(View.GONE);
        }

        if (!User.Right.isLimited("S94MHF00060", prefs))
            donor_profiling.setVisibility(View.GONE);
    }

    @Override protected void onBeforeCreate() {
        layoutRes = R.layout.activity_marketing_menu;
        titleRes = R.string.title_marketing_menu;
    }

    /**
     * Only these three views route here, and each branch starts a new activity from appContext;
     * any other id falls through all branches and does nothing.
     */
    @OnClick({ R.id.register_donor, R.id.add_donation, R.id.donor_profiling }) public void onClick(View v){

        if ( v.getId() == R.id.register_donor)
            appContext.startActivity(new Intent(appContext, DonorRegistrationActivity.class));
        else if (v.getId() == R.id.add_donation)
            appContext.startActivity(new Intent(appContext, SearchDonorActivity.class)
                    .putExtra("org.qualavik.medicareskm.Title", R.string.title_donation));
        else if (v.getId() == R.id.donor_profiling)
            appContext.startActivity(new Intent(appContext, SearchDonorActivity.class)
                    .putExtra("org.qualavik.medicareskm.Title", R.string.title_donor_profiling));
    }
}
