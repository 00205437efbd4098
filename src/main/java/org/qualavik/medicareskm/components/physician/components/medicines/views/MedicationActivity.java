package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesPrn;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesRoutine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesStat;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.data.models.User;

/**
 * Medication Activity.
 */
public class MedicationActivity
        extends AppActivity
        implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.app_pager) ViewPager app_pager;

    private Patient patient;
    private User user;

    private TabLayout tabLayout;
    /**
     * Four slots for three tabs. The stat tab (index 2) also carries a second "ONCE" badge, which
     * is kept at index 3.
     */
    private TextView[] badgeViews = new TextView[4];
    /**
     * Parallel to badgeViews. Every count starts at zero, so createTabView hides all badges until
     * a load reports counts.
     */
    private Integer[] badgeCounts = new Integer[] {
            0, 0, 0, 0
    };
    private PagerAdapter pagerAdapter;

    /**
     * One list per pager position, indexed by the tab number each web resource reports. A load
     * replaces the whole list.
     */
    List<Medicine>[] medicinesByTab = (List<Medicine>[]) (new List[] {
        new ArrayList<Medicine>(),
        new ArrayList<Medicine>(),
        new ArrayList<Medicine>()
    });

    private String[] tabTitles;
    private WebResource[] resources;
    private ArrayList<Runnable> pendingTasks;
    private int completedCount;
    private AlertDialog dialog;

    public Patient getPatient() {
        return patient;
    }

    public User getCurrentUser() {
        return user;
    }

    /**
     * Adds tabs.
     */
    private void addTabs() {
        // A failure while building tabs is logged, not thrown, so the activity can come up with
        // fewer tabs than titles.
        try {
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(createTabView(i));
                tabLayout.addTab(tab);
            }
        } catch (Exception e) {
            LogUtils.logException(e, this);
        }
    }

    /**
     * Setups recycler view.
     * @param recyclerView recyclerview
     * @param tab tab
     * @param medicines medicines
     */
    public void setupList(RecyclerView recyclerView, TextView emptyText, int tab, List<Medicine> medicines, Functions.F0 onSave) {
        recyclerView.setAdapter(new MedicationAdapter(appContext, medicines, onSave));
        emptyText.setVisibility(medicines.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        });
        // Only a non-empty stat list resets the nurse's pending count for this patient's MR
        // number.
        if (!medicines.isEmpty() && tab == Medicine.TYPE_STAT) { //stat tab
            StatPatientsProvider.resetPendingCountForNurse(appContext, patient.getMrNumber());
        }
        updateBadges(tab, medicines.size(), medicines);
    }

    /**
     * The lookup uses the stored list, so a list that arrived before its fragment existed is still
     * shown.
     */
    public void setupListForTab(RecyclerView recyclerView, TextView textView, int tab, Functions.F0 saved) {
        setupList(recyclerView, textView, tab, medicinesByTab[tab], saved);
    }

    /**
     * Fires when we've got views to play with.
     * @param savedInstanceState the bundle
     */
    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        final AppBar appBar = new AppBar(this);

        user = prefs.getUser();
        patient = Patient.getFromIntent(getIntent());
        appBar.setPatient(patient);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::onRefresh);

        dialog = ContextUtils.createCustomLayoutDialog(appContext);
        tabTitles = getResources().getStringArray(R.array.tab_titles_medication);

        tabLayout = (TabLayout) getLayoutInflater().inflate(R.layout.tab_layout_dark, null);
        appBar.appBar.addView(tabLayout);

        addTabs();
        tabLayout.addOnTabSelectedListener(this);
        // One page per title. Tab indices and page indices must stay aligned.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabTitles.length);
        app_pager.setAdapter(pagerAdapter);
        app_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The first load picks the default tab instead of keeping the current one.
        loadMedicines(false);
    }

    /**
     * Loads medicines from server.
     * @param keepPosition if we must keep position or scroll to notified tab
     */
    private void loadMedicines(boolean keepPosition) {
        // Reset before each batch so the progress index and the completion check start again from
        // the first resource.
        completedCount = 0;
        dialog.show();

        ContextUtils.resetDialog(dialog);
        // A fresh list for each load, shared by all three resources and dropped once the batch
        // completes.
        pendingTasks = new ArrayList<>();
        resources = new WebResource[] {
                new GetMedicinesPrn(dialog, (tab, medicines) -> onPrnLoaded(keepPosition, tab, medicines)).load(user, patient).withCallbacks(pendingTasks),
                new GetMedicinesRoutine(dialog, (tab, medicines) -> onRoutineLoaded(keepPosition, tab, medicines)).load(user, patient).withCallbacks(pendingTasks),
                new GetMedicinesStat(dialog, (tab, medicines) -> onStatLoaded(keepPosition, tab, medicines)).loadOnce(user, patient, true).withCallbacks(pendingTasks)
        };
        ContextUtils.bindRefreshButton(dialog, resources);
    }

    /**
     * Callback for prn medicines loaded from server.
     * @param tab tab
     * @param medicines list of medications
     */
    private void onPrnLoaded(boolean keepPosition, Integer tab, List<Medicine> medicines) {
        onMedicinesLoaded(tab, medicines, keepPosition);
    }

    /**
     * Callback for routine medicines loaded from server.
     * @param tab the tab
     * @param medicines list of medications
     */
    private void onRoutineLoaded(boolean keepPosition, Integer tab, List<Medicine> medicines) {
        onMedicinesLoaded(tab, medicines, keepPosition);
    }

    /**
     * Callback for stat medicines loaded from server.
     * @param tab the tab
     * @param medicines list of medications
     */
    private void onStatLoaded(boolean keepPosition, Integer tab, List<Medicine> medicines) {
        onMedicinesLoaded(tab, medicines, keepPosition);
    }

    /**
     * On refresh data.
     */
    private void onRefresh() {
        // A pull-to-refresh keeps the current tab instead of jumping to the default.
        loadMedicines(true);
    }

    /**
     * Select tab .
     * @param tab tab index
     */
    private void selectTab(int tab) {
        // A tab whose badge count is zero does not stay selected; the default order decides
        // instead.
        if (badgeCounts[tab] > 0) {
            tabLayout.getTabAt(tab).select();
        } else {
            selectDefaultTab();
        }
    }
    
    /**
     * Once medications for any tab are loaded, they are passed here.
     * @param tab which tab
     * @param medicines the medicines
     * @param keepPosition true will leave the currently selected tab
     */
    private void onMedicinesLoaded(int tab, List<Medicine> medicines, boolean keepPosition) {
        // Stored even when the fragment does not exist yet, so setupListForTab can supply it
        // later.
        medicinesByTab[tab] = medicines;
        if (resources != null) {
            // Progress goes to the resource at the position given by the number of finished loads,
            // not to the one that answered. After the second callback this is
            // resources[1].onDownloadProgress(3, 2).
            int index = completedCount;
            resources[index].onDownloadProgress(resources.length, ++completedCount);
        }

        // Null until the pager has asked getItem for this position.
        MedicationFragment fragment = pagerAdapter.fragments[tab];

        if (fragment != null) {
            fragment.setMedicines(tab, medicines);
        } else {
            updateBadges(tab, medicines.size(), medicines);
        }

        // True only on the last of the three callbacks. It detaches the shared task list and drops
        // the batch before a tab is chosen.
        if (resources != null && completedCount == resources.length) {
            for(WebResource resource : resources) {
                resource.withCallbacks(null);
            }
            pendingTasks = null;
            resources = null;

            selectTabAfterLoad(keepPosition);
        }
    }

    /**
     * This is pager adapter.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        private int count;
        public MedicationFragment[] fragments;
        /**
         * Constructor.
         * @param fm the fragment manager
         */
        PagerAdapter(FragmentManager fm, int count) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
            // resumed.
            super(fm, 1);
            this.count = count;
            this.fragments = new MedicationFragment[count];
        }

        /**
         * Gets the no. of items.
         * @return count
         */
        @Override
        public int getCount() {
            return count;
        }

        /**
         * Returns specific tab fragment.
         * @param position the position
         * @return fragment
         */
        @Override
        public Fragment getItem(int position) {
            // Each created fragment is recorded so loaded lists can be pushed to it. Position 0 is
            // routine, 1 is PRN and 2 is stat.
            switch (position) {
                case 2:
                    return fragments[position] = new MedicationStatFragment();
                case 1:
                    return fragments[position] = new MedicationPrnFragment();
                case 0:
                    return fragments[position] = new MedicationRoutineFragment();
            }
            return null;
        }
    }

    /**
     * Creates a tab view.
     * @param index the index of the tab
     * @return view
     */
    private View createTabView(int index) {
        View v = getLayoutInflater().inflate(R.layout.tab_item_dark, null);
        TextView title = v.findViewById(R.id.tab_title);
        badgeViews[index] = v.findViewById(R.id.notify_badge);
        title.setText(tabTitles[index]);
        badgeViews[index].setVisibility(badgeCounts[index] > 0 ? View.VISIBLE : View.GONE);
        badgeViews[index].setText(badgeCounts[index].toString());

        //Special case for once--today schedule.
        if (index == 2) {
            TextView onceTitle = v.findViewById(R.id.tab_title_1);
            onceTitle.setVisibility(View.VISIBLE);
            onceTitle.setText("ONCE");
            // The ONCE badge lives in the stat tab's view but uses slot index + 1, which is 3.
            badgeViews[index + 1] = v.findViewById(R.id.notify_badge_1);
            badgeViews[index + 1].setVisibility(badgeCounts[index + 1] > 0 ? View.VISIBLE : View.GONE);
            badgeViews[index + 1].setText(badgeCounts[index + 1].toString());
        }

        return v;
    }
    
    /**
     * Updates the badges.
     * @param tab the tab index 
     * @param size the number of medicines in that tab
     * @param medicines the medicines of that tab
     */
    private void updateBadges(int tab, int size, List<Medicine> medicines) {
        // The stat list is split in two. A frequency of "ONCE" in any letter case counts on the
        // second badge, and everything else on the first. Five medicines with two ONCE give badges
        // of 3 and 2.
        if (tab == Medicine.TYPE_STAT) {
            int todayCount = 0;
            int onceCount = 0;
            //Update today medicine and once badges!
            for (int i=0; i< medicines.size(); i++) {
                if (medicines.get(i).getFrequency().equalsIgnoreCase("ONCE")) {
                    onceCount++;
                } else {
                    todayCount++;
                }
            }
            // Both stat badges show whenever the list is non-empty, so one of them may read 0.
            badgeViews[tab].setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            badgeViews[tab].setText(String.valueOf(todayCount));
            badgeCounts[tab] = todayCount;
            badgeViews[tab+1].setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            badgeViews[tab+1].setText(String.valueOf(onceCount));
            badgeCounts[tab + 1] = onceCount;
        } else {
            badgeViews[tab].setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            badgeViews[tab].setText(String.valueOf(size));
            badgeCounts[tab] = size;
        }
        tabLayout.invalidate();
    }

    /**
     * Select the tab after the active tab is reloaded.
     * @param keepPosition true will leave the currently selected tab
     */
    private void selectTabAfterLoad(boolean keepPosition) {
        if (keepPosition) { //leave the current tab
            // Read before posting so that the tab selected now is restored once the posted task
            // runs.
            final int tabIndex = tabLayout.getSelectedTabPosition();
            tabLayout.post(() -> selectTab(tabIndex));
        } else {
            selectDefaultTab();
        }
    }

    /**
     * Selects the default tab.
     */
    private void selectDefaultTab() {
        // Preference order: the stat tab's non-ONCE count, then position 0, then position 1,
        // otherwise position 0. A stat list holding only ONCE medicines does not win here, because
        // badgeCounts[2] excludes them.
        if (badgeCounts[2] > 0) {
            tabLayout.getTabAt(2).select();
        } else if (badgeCounts[0] > 0) {
            tabLayout.getTabAt(0).select();
        } else if (badgeCounts[1] > 0) {
            tabLayout.getTabAt(1).select();
        } else {
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //Do nothing!
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        app_pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        app_pager.setCurrentItem(tab.getPosition(), false);
    }

    /**
     * Sets the content layout and title.
     */
    @Override
    protected void onBeforeCreate() {
        this.layoutRes = R.layout.activity_medication;
        this.titleRes = R.string.title_medication_admin;
    }
}
