/*
 * Shows one patient's readings for one vital sign either as a date-grouped list or as a line
 * chart, with a drawer of record-count filters. Selecting a filter, the first filter selection at
 * start-up and swipe refresh all call loadReadings. loadReadings picks either the
 * blood-pressure/pulse request or the single-vital request. Each request's callback stores the
 * readings and chart entry lists in fields and then calls updateView. updateView reads the Boolean
 * tag on the list-mode button to choose showList or showGraph. Each of those re-sorts the shared
 * vitals list in place: newest first for the list, oldest first for the chart.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetBPPulseReadings;
import org.qualavik.medicareskm.components.physician.components.vitals.data.webresources.GetVitalReadings;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class VitalReadingsActivity extends AppActivity implements
        NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Filled in by VitalReadingsActivity_ViewBinding, which writes these package-private fields
     * directly and sets them back to null on unbind.
     */
    @BindView(R.id.drawer_filter)
    DrawerLayout drawer_filter;
    @BindView(R.id.nav_filter)
    NavigationView filter_view;
    @BindView(R.id.switch_list_mode)
    FloatingActionButton switch_list_mode;
    @BindView(R.id.view_vital_graph)
    LineChart view_vital_graph;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;

    /**
     * Both are read from the launching intent in onContentViewReady; the load, title and
     * filter-icon code assume they are set.
     */
    private Patient patient;
    private Vital vital;
    /**
     * Id of the checked filter item; it starts at R.id.filter_records_10, which onContentViewReady
     * selects to start the first load.
     */
    private int filterId = R.id.filter_records_10;

    /**
     * Backs both the list adapter and the chart's axis labels; each load callback replaces it with
     * its own list, and showList and showGraph sort it in place.
     */
    private List<Vital> vitals = new ArrayList<>();
    /**
     * Chart points from the last load. singleEntries comes from single-vital loads and the other
     * three from blood-pressure/pulse loads; each keeps its value until a load of the same kind
     * replaces it.
     */
    private List<Entry> singleEntries = new ArrayList<>();
    private List<Entry> bpSystolicEntries = new ArrayList<>();
    private List<Entry> bpDiastolicEntries = new ArrayList<>();
    private List<Entry> pulseEntries = new ArrayList<>();
    /**
     * Kept so showList can remove the previous adapter's decoration before adding a new one;
     * otherwise headers would be drawn once for every earlier call.
     */
    private AppListAdapter.SectionDecoration sectionDecoration;

    /**
     * Newest first, used for the list.
     */
    private static int compareDescending(Vital left, Vital right)
    {
        return right.getDateTime().compareTo(left.getDateTime());
    }

    /**
     * Oldest first, used for the chart: the axis formatter maps x position i to vitals.get(i), so
     * this order puts lower indexes on earlier dates.
     */
    private static int compareAscending(Vital left, Vital right)
    {
        return left.getDateTime().compareTo(right.getDateTime());
    }

    /**
     * Gives every item in the filter submenu the current vital's icon; it needs vital set, and
     * runs posted from setupFilterMenu.
     */
    private void updateFilterIcons()
    {
        Menu filterMenu = filter_view.getMenu().findItem(R.id.filter_records).getSubMenu();

        for (int i = 0; i < filterMenu.size(); i++)
        {
            MenuItem menuItem = filterMenu.getItem(i);
            menuItem.setIcon(vital.getIcon());
        }
    }

    // Leaves room below the chart for the rotated date labels
    private void adjustChartOffset()
    {
        int top = app_list.getMeasuredHeight();
        int bottom = app_list.getMeasuredWidth();
        // The offset is 0.275 times the list's measured height minus its width. For example, a
        // list 1600 pixels tall and 1080 wide gives 0.275 × 520 = 143. setupChart posts this call
        // so that a layout pass has measured the list first.
        view_vital_graph.setExtraBottomOffset((float)(.275 * (top - bottom)));
    }

    /**
     * The icon names the mode the button switches to: while the tag is true and the list is shown
     * it offers the graph, otherwise the list.
     */
    private void updateListModeButton()
    {
        @DrawableRes
        int icon =
                isGraphMode() ? R.drawable.ic_vital_graph : R.drawable.ic_vital_list;
        switch_list_mode.setImageResource(icon);
        switch_list_mode.show();
    }

    /**
     * Hides the button, spins it a full turn over 300 ms, and only then does updateListModeButton
     * swap the icon and show it again.
     */
    private void animateSwitchListMode()
    {
        switch_list_mode.hide();
        switch_list_mode.animate()
                .rotation(360).setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .withEndAction(this::updateListModeButton)
                .start();
    }

    private void showGraph(LineData data)
    {
        // Sorting ascending here keeps the formatter's index lookups in date order; data is null
        // when every entry list for this vital is empty.
        Collections.sort(vitals, VitalReadingsActivity::compareAscending);

        view_vital_graph.setVisibility(View.VISIBLE);
        app_list.setVisibility(View.GONE);

        view_vital_graph.setData(data);
        view_vital_graph.notifyDataSetChanged();
        // Clears any highlight and marker left over from the previous data.
        view_vital_graph.highlightValue(null);
        view_vital_graph.invalidate();
    }

    private void setupChart()
    {
        XAxis xAxis = view_vital_graph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole x values, which the formatter turns into indexes;
        // adjustChartOffset makes room below the chart for the 90-degree labels.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        xAxis.setLabelRotationAngle(90);

        xAxis.setValueFormatter(new IndexAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float value)
            {
                // Rounds to the nearest index, so 2.6 gives 3; positions outside 0..size-1 get an
                // empty label instead of throwing.
                int index = Math.round(value);
                return (index >= 0 && index < vitals.size()) ?
                        vitals.get(index).getDateTimeText(VitalReadingsActivity.this.appContext) :
                        "";
            }
        });

        view_vital_graph.getDescription().setEnabled(false);
        view_vital_graph.setMarker(new VitalGraphMarker(appContext, view_vital_graph));
        view_vital_graph.post(this::adjustChartOffset);
    }

    /**
     * Returns null rather than an empty LineData when there are no single-vital entries.
     */
    private LineData buildSingleData()
    {
        LineData data = new LineData();
        if (!singleEntries.isEmpty())
        {
            data.addDataSet(createDataSet(singleEntries,
                    vital.getDescription(),
                    Vital.getColorDefault(appContext)
            ));
        }
        return data.getDataSets().isEmpty() ? null : data;
    }

    /**
     * Adds up to three data sets in the order systolic, diastolic, pulse, skipping any empty list;
     * it returns null when all three are empty. Pulse shares the default color used for single
     * vitals.
     */
    private LineData buildBPPulseData()
    {
        LineData data = new LineData();

        if (!bpSystolicEntries.isEmpty())
        {
            data.addDataSet(createDataSet(bpSystolicEntries,
                    Vital.getTitleBPSystolic(appContext),
                    Vital.getColorBPSystolic(appContext)
            ));
        }

        if (!bpDiastolicEntries.isEmpty())
        {
            data.addDataSet(createDataSet(bpDiastolicEntries,
                    Vital.getTitleBPDiastolic(appContext),
                    Vital.getColorBPDiastolic(appContext)
            ));
        }

        if (!pulseEntries.isEmpty())
        {
            data.addDataSet(createDataSet(pulseEntries,
                    Vital.getTitlePulse(appContext),
                    Vital.getColorDefault(appContext)
            ));
        }

        return data.getDataSets().isEmpty() ? null : data;
    }

    /**
     * Sends getMrNumber and the selected filter; the results arrive in onBPPulseLoaded.
     */
    public void loadBPPulseReadings()
    {
        new GetBPPulseReadings(appContext, this::onBPPulseLoaded).fetch(patient.getMrNumber(),
                getFilterParam()
        );
    }

    /**
     * One color serves the line, dots, fill and highlight; per-point values are hidden, dots are
     * solid, and the fill alpha is 65 out of 255.
     */
    public LineDataSet createDataSet(List<Entry> entries, String title, int color)
    {
        LineDataSet dataSet = new LineDataSet(entries, title);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setFillColor(color);
        dataSet.setHighLightColor(color);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(2);
        dataSet.setCircleRadius(2.5f);
        dataSet.setFillAlpha(65);
        dataSet.setHighlightLineWidth(1f);
        return dataSet;
    }

    /**
     * Also serves as the swipe-refresh callback; the request used depends on whether the vital is
     * blood pressure/pulse.
     */
    public void loadReadings()
    {
        if (vital.isBPPulse())
        {
            loadBPPulseReadings();
        }
        else
        {
            loadVitalReadings();
        }
    }

    /**
     * The request parameter is the checked item's condensed title, while onNavigationItemSelected
     * shows the full title. filterId must name an item in this menu.
     */
    public String getFilterParam()
    {
        return filter_view.getMenu().findItem(filterId).getTitleCondensed().toString();
    }

    /**
     * Unlike the blood-pressure request, this one also sends the vital's id; the results arrive in
     * onVitalLoaded.
     */
    public void loadVitalReadings()
    {
        new GetVitalReadings(appContext, this::onVitalLoaded).fetch(patient.getMrNumber(),
                getFilterParam(),
                vital.getId()
        );
    }

    // The button's tag is true while the list is shown
    public boolean isGraphMode()
    {
        // Unboxes the tag, so a null tag throws. onContentViewReady sets the tag before the first
        // load.
        return (boolean)switch_list_mode.getTag();
    }

    /**
     * Sorts newest first and builds a new adapter over the same list on each call. It swaps the
     * section decoration so only the current adapter's headers are drawn.
     */
    public void showList()
    {
        Collections.sort(vitals, VitalReadingsActivity::compareDescending);

        view_vital_graph.setVisibility(View.GONE);
        app_list.setVisibility(View.VISIBLE);

        app_list.removeItemDecoration(sectionDecoration);
        VitalReadingsAdapter vitalReadingsAdapter =
                new VitalReadingsAdapter(appContext, vitals);
        app_list.setAdapter(vitalReadingsAdapter);
        sectionDecoration = vitalReadingsAdapter.createSectionDecoration();
        app_list.addItemDecoration(sectionDecoration);
    }

    /**
     * Keeps the callback's lists as given, with no copy, then redraws with the
     * blood-pressure/pulse data sets.
     */
    public void onBPPulseLoaded(List<Vital> vitals,
                                List<Entry> systolicEntries,
                                List<Entry> diastolicEntries,
                                List<Entry> pulseEntries)
    {
        this.vitals = vitals;
        this.bpSystolicEntries = systolicEntries;
        this.bpDiastolicEntries = diastolicEntries;
        this.pulseEntries = pulseEntries;

        updateView(true);
    }

    /**
     * isBPPulse picks which stored entry lists build the chart and is unused when the list is
     * shown. The empty text and the button follow whether any readings were loaded.
     */
    public void updateView(boolean isBPPulse)
    {
        text_empty.setVisibility(vitals.isEmpty() ? View.VISIBLE : View.GONE);

        if (vitals.isEmpty())
        {
            if (switch_list_mode.isShown())
            {
                switch_list_mode.hide();
            }
        }
        else
        {
            if (!switch_list_mode.isShown())
            {
                switch_list_mode.show();
            }
        }

        // A true tag selects the list and a false one the chart.
        if (isGraphMode())
        {
            showList();
        }
        else
        {
            showGraph(isBPPulse ? buildBPPulseData() : buildSingleData());
        }
    }

    /**
     * Keeps the given lists as they are, then redraws with the single-vital data set.
     */
    public void onVitalLoaded(List<Vital> vitals, List<Entry> singleEntries)
    {
        this.vitals = vitals;
        this.singleEntries = singleEntries;

        updateView(false);
    }

    public void setupFilterMenu()
    {
        // Posted so updateFilterIcons runs from the main thread's queue after the current call
        // returns.
        filter_view.post(this::updateFilterIcons);
    }

    /**
     * Only flips the Boolean tag that updateView and updateListModeButton read; it redraws nothing
     * itself.
     */
    public void toggleListMode()
    {
        switch_list_mode.setTag(!isGraphMode());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem)
    {
        // Besides drawer taps, onContentViewReady calls this method directly. filterId is stored
        // before loadReadings reads it through getFilterParam.
        filterId = menuItem.getItemId();
        filter_view.setCheckedItem(filterId);
        setSubtitle(filter_view.getMenu().findItem(filterId).getTitle().toString() +
                " Records");
        drawer_filter.closeDrawer(GravityCompat.END);
        loadReadings();
        return true;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        // Patient and vital are read first because the app bar, title, filter icons and loads all
        // use them.
        patient = Patient.getFromIntent(getIntent());
        vital = Vital.getFromIntent(getIntent());

        new AppBar(this).setPatient(patient);
        setTitle(vital.getDescription());

        SwipeRefreshUtils.setupSwipeRefresh(this, this::loadReadings);

        filter_view.setNavigationItemSelectedListener(this);
        setupFilterMenu();
        // Starts in chart mode; the tag must be set before the first updateView unboxes it.
        switch_list_mode.setTag(false);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(false);
        setupChart();

        // The list starts empty, because vitals holds nothing until the load started below
        // returns.
        showList();

        // Selecting the default filter checks it, sets the subtitle and starts the first load.
        onNavigationItemSelected(filter_view.getMenu().findItem(filterId));
    }

    @Override
    protected void onBeforeCreate()
    {
        layoutRes = R.layout.activity_vital_readings;
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open filter drawer first; the activity handles back only when the drawer
        // is closed.
        if (drawer_filter.isDrawerOpen(GravityCompat.END))
        {
            drawer_filter.closeDrawer(GravityCompat.END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_vital_readings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_filter:
                // Opens the filter drawer from the end edge if it is closed; either way the item
                // counts as handled.
                if (!drawer_filter.isDrawerOpen(GravityCompat.END))
                {
                    drawer_filter.openDrawer(GravityCompat.END);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.switch_list_mode)
    public void switchListMode(View view)
    {
        // Order: flip the tag, then reset rotation to 0 so that rotation(360) spins a full turn
        // again; starting from 360 it would not move. Next, post the animation and redraw in the
        // new mode with the current vital's kind of data.
        toggleListMode();
        switch_list_mode.setRotation(0);
        switch_list_mode.post(this::animateSwitchListMode);
        updateView(vital.isBPPulse());
    }


}
