/*
 * Lets the user search for donors by donor id, mobile or phone, shows the matches in a list, and
 * opens a tapped donor in donation or profiling mode. The mode comes from the title extra read in
 * onBeforeCreate, and the user loaded in onCreate supplies the MR number sent with each query.
 * Every onResume reruns the search with whatever the fields hold. GetDonor reports back through
 * onDonorsLoaded, which swaps the search form for the result list; setResultsVisible and
 * onBackPressed switch between these two states.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetDonor;
import org.qualavik.medicareskm.data.models.User;

public class SearchDonorActivity extends AppActivity {

    @BindView(R.id.view_search_donor) View view_search_donor;
    @BindView(R.id.input_donor_id) EditText input_donor_id;
    @BindView(R.id.input_mobile) EditText input_mobile;
    @BindView(R.id.input_phone) EditText input_phone;
    @BindView(R.id.donors_list) RecyclerView donors_list;
    @BindView(R.id.btn_search_donor) FloatingActionButton btn_search_donor;

    private User user;
    /**
     * This is true unless the caller passed a title other than title_donation, and it is handed to
     * Donor.openActivity for each tapped donor.
     */
    private boolean donationMode = true;

    private void openDonor(AppListAdapter.ItemViewHolder viewHolder){
        ((Donor) viewHolder.item).openActivity(appContext, donationMode);
    }

    /**
     * With all three fields empty, no request is sent and a tooltip over the search button asks
     * for criteria instead; when the fields are empty on resume, this tooltip is what the user
     * sees first.
     */
    private void searchDonors() {
        if (hasSearchCriteria())
            (new GetDonor(appContext, this::onDonorsLoaded))
                    .fetch(input_donor_id.getText().toString(), input_mobile.getText().toString(),
                            input_phone.getText().toString(), user.getMrNumber());
        else ContextUtils.showTooltipWithResource(btn_search_donor, R.string.alert_search_criteria, Gravity.TOP);
    }

    private void onSearchClick(View v) {
        searchDonors();
    }

    /**
     * Expects a non-null list. A non-empty list gets a new adapter, replacing any earlier results.
     * An empty list keeps or returns the form and shows the "No record found!" tooltip.
     */
    public void onDonorsLoaded(List<Donor> donors) {
        if (!donors.isEmpty()) {
            hideKeyboard();
            donors_list.setAdapter(new DonorAdapter(appContext, donors,
                    viewHolder -> openDonor(viewHolder)));
            setResultsVisible(true);
        } else {
            ContextUtils.showTooltipWithGravity(btn_search_donor, "No record found!",
                    Gravity.START);
            setResultsVisible(false);
        }
    }

    /**
     * The form and the list are always in opposite states, and the search button shows only with
     * the form; for example, visible=true gives the form GONE, the button hidden and the list
     * VISIBLE.
     */
    public void setResultsVisible(boolean visible) {
        view_search_donor.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible)
            btn_search_donor.hide();
        else btn_search_donor.show();
        donors_list.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBeforeCreate() {
        // The local titleRes shadows the inherited field and is copied into it below. A missing
        // extra defaults to title_donation, leaving donationMode true, while the menu's profiling
        // entry passes title_donor_profiling and makes it false.
        int titleRes = getIntent().getIntExtra(
                "org.qualavik.medicareskm.Title", R.string.title_donation);
        donationMode = titleRes == R.string.title_donation;
        layoutRes = R.layout.activity_search_donor;
        this.titleRes = titleRes;
    }

    @Override
    public void onBackPressed() {
        // While results are showing, back returns to the search form instead of leaving the
        // screen.
        if (donors_list.getVisibility() == View.VISIBLE)
            setResultsVisible(false);
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppBar(this, getString(R.string.title_donor_search), true);
        // user must be set here because searchDonors, first reached from onResume, which runs
        // after onCreate, calls user.getMrNumber().
        user = prefs.getUser();
        donors_list.setLayoutManager(new LinearLayoutManager(this));
        donors_list.setHasFixedSize(true);
        btn_search_donor.setOnClickListener(
                view -> onSearchClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchDonors();
    }

    /**
     * Text is checked with isEmpty and not trimmed, so a field holding only spaces counts as a
     * criterion and sends a request.
     */
    boolean hasSearchCriteria() {
        return !input_donor_id.getText().toString().isEmpty() ||
                !input_mobile.getText().toString().isEmpty() ||
                !input_phone.getText().toString().isEmpty();
    }
}
