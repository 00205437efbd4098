/*
 * Lists one donor's donation history and lets users who hold the right add a donation.
 * onBeforeCreate reads the donor from the launching Intent, and every onResume reads it again from
 * the stored intent. onResume then fetches the history through GetDonations, which hands it to
 * showDonations, and pull-to-refresh calls the same loadDonations. When AddDonationActivity
 * returns data for request 1, that Intent replaces the stored one, so the next onResume uses the
 * donor it carries. Tapping a row fetches that donation's receipt.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.marketing.data.models.Donation;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetDonationReceipt;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetDonations;
import org.qualavik.medicareskm.data.models.User;

public class DonationsActivity extends AppActivity {

    /**
     * intent is where donor is read from on each resume. It starts as the launching Intent and is
     * replaced by returned data.
     */
    private Donor donor; private Intent intent;

    @BindView(R.id.text_empty) TextView text_empty;
    @BindView(R.id.app_list) RecyclerView app_list;
    @BindView(R.id.add_donation) FloatingActionButton add_donation;

    private AppListAdapter.SectionDecoration sectionDecoration;

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_donations; layoutRes = R.layout.activity_donations;

        donor = Donor.getFromIntent(intent = getIntent());
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this, donor.getDescription());

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadDonations);

        // Set up add donation button
        if(User.Right.isUnlimited("S94MHF00022", getPrefs()))
            add_donation.setOnClickListener(this::startAddDonation);
        else add_donation.hide();

        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Starts with an empty list so that the empty text and a section decoration are in place
        // before the first fetch in onResume completes.
        showDonations(new ArrayList<>());
    }

    private void startAddDonation(View view) {
        // Request code 1 is the value that onActivityResult checks for.
        startActivityForResult(donor.putIntoIntent(
            new Intent(appContext, AddDonationActivity.class))
        , 1); // Get results from donation activity
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the donor that onResume reads again
        // comes from the returned data.
        if(requestCode == 1 && data != null) intent = data;
    }

    @Override
    protected void onResume() {
        super.onResume();

        donor = Donor.getFromIntent(intent); loadDonations();
    }

    public void loadDonations() {
        new GetDonations(appContext, this::showDonations).fetch(donor.getId());
    }

    public void showDonations(List<Donation.History> donations) {
        // Remove section decoration
        app_list.removeItemDecoration(sectionDecoration);

        DonationsAdapter adapter;

        app_list.setAdapter(adapter = new DonationsAdapter(
            this, donations, holder -> openReceipt(holder))
        );
        // The old decoration is removed above, and a new one is built from the new adapter on each
        // call. This stops decorations from piling up on reload and keeps the section headers
        // matched to the current list.
        app_list.addItemDecoration(sectionDecoration = adapter.createSectionDecoration());

        text_empty.setVisibility(donations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openReceipt(org.qualavik.medicareskm.app.AppListAdapter.ItemViewHolder holder) {
        // The row's item is cast to Donation.History. The receipt is looked up by its receipt
        // number together with the current donor's id.
        new GetDonationReceipt(this).fetch(((Donation.History) holder.item).getReceiptNo(), donor.getId());
    }
}
