/*
 * Lists surgeries for the stored location over a date range, as the final or the tentative
 * schedule depending on an intent extra. A right-side drawer offers two kinds of choice. A
 * duration choice (today, next week, next month, current year or a custom range) reloads from the
 * server. A search filter (surgeon, anesthetist, session, room or patient) opens the search view
 * with matching suggestions. A picked suggestion is stored in activeFilters and narrows the loaded
 * list on the device without another request. The subtitle shows the duration and the number of
 * active filters. Back closes the drawer, then clears the filters, then leaves.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.utils.TwoLineMenuItemUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthetist;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeriesFinal;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources.GetSurgeriesTentative;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class ScheduleActivity extends AppActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    @BindView(R.id.nav_filter)
    NavigationView nav_filter;

    @BindView(R.id.drawer_filter)
    DrawerLayout drawer_filter;

    @BindView(R.id.text_empty)
	TextView text_empty;

	private MenuItem searchMenuItem;
	private AutoCompleteTextView searchView;

    private AppListAdapter.SectionDecoration sectionDecoration;
	/**
	 * Menu id of the search filter whose suggestions are open; onFilterSelected ignores picks
	 * while this is null.
	 */
	private Integer activeFilter;
	/**
	 * Keyed by the class of the picked object, so picking a second surgeon replaces the first.
	 * matchesFilters consults only the Surgeon, Anesthetist, Session, Room and Patient keys.
	 */
	private HashMap<Class<? extends AppObject>, AppObject> activeFilters = new HashMap<>();

	private List<Surgery> surgeries;

    /**
     * Array order matters: updateAllFilterItems passes each position, and a menu item created for
     * it gets order position + 1.
     */
    private Item[] filterItems = new Item[] {
        new Item(R.string.filter_surgeon, R.id.filter_surgeon, R.drawable.ic_doctor),
        new Item(R.string.filter_anesthetist, R.id.filter_anesthetist, R.drawable.ic_doctor),
        new Item(R.string.filter_sessions, R.id.filter_session, R.drawable.ic_time),
        new Item(R.string.filter_operation_room, R.id.filter_or, R.drawable.ic_unit),
        new Item(R.string.filter_patient, R.id.filter_patient, R.drawable.ic_patient)
    };

	private AlertDialog fromDialog;
	private AlertDialog toDialog;

	private SearchViewUtils.SuggestionsAdapter surgeonAdapter;
	private SearchViewUtils.SuggestionsAdapter anesthetistAdapter;
	private SearchViewUtils.SuggestionsAdapter sessionAdapter;
	private SearchViewUtils.SuggestionsAdapter roomAdapter;
	private SearchViewUtils.SuggestionsAdapter patientAdapter;

    /**
     * previousFilterId is restored if the custom range dialog is cancelled, and pendingFromDate
     * holds the chosen start until the end date is confirmed.
     */
    private int previousFilterId = R.id.filter_today;
    private int selectedFilterId = R.id.filter_today;
    private Calendar fromDate = StringUtils.getToday();
    private Calendar toDate = StringUtils.getTodayEnd();
    private Calendar pendingFromDate;

    public User currentUser;

    /**
     * Every launch must carry this extra, because isFinalSchedule calls equals on it and a missing
     * extra would throw NullPointerException.
     */
    public static Intent createIntent(Context context, String scheduleType) {
        return new Intent(context, ScheduleActivity.class)
                .putExtra("org.qualavik.medicareskm.ScheduleType", scheduleType);
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_surgery_schedule;
        // Chosen here because titleRes is read before the layout is set up, and the schedule type
        // is known from the intent alone.
        titleRes = isFinalSchedule() ? R.string.title_final_schedule : R.string.title_tentative_schedule;
    }

    @Override
    public void onBackPressed() {
	    // Three stages in turn: the first press closes an open drawer, the next clears any
	    // filters, and only then does back leave.
	    if (drawer_filter.isDrawerOpen(Gravity.END)) {
	    	openFilterDrawer();
	    } else {
		    if (!activeFilters.isEmpty()) {
			    resetFilters();
		    } else super.onBackPressed();
	    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(app_toolbar);

        currentUser = prefs.getUser();

        SwipeRefreshUtils.setupSwipeRefresh(this, this::reloadSurgeries);
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Starting with an empty list installs an adapter and decoration, shows the empty text and
        // builds the suggestion adapters before any data arrives.
        onSurgeriesLoaded(new ArrayList<>());
        updateDateRangeItem(null);
		updateAllFilterItems();
        nav_filter.setNavigationItemSelectedListener(this);
		// Posted so the navigation menu is laid out first; selecting today here also triggers the
		// first server load.
		nav_filter.post(this::checkTodayFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
	    getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);

	    searchMenuItem = menu.findItem(R.id.action_search);
	    // A picked suggestion goes to onFilterSelected, and collapsing the search view goes to
	    // onSearchClosed.
	    searchView = SearchViewUtils.setupSearchViewWithCollapse(this, searchMenuItem, this::onFilterSelected, this::onSearchClosed);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case R.id.action_filter:
			    if (!drawer_filter.isDrawerOpen(Gravity.END)) {
			    	drawer_filter.openDrawer(Gravity.END);
			    }
	    		return true;
			default:
				return super.onOptionsItemSelected(item);
	    }
    }

    /**
     * Posts openDrawer, which closes the end drawer, so the close runs after the current click has
     * been handled.
     */
    private void openFilterDrawer() {
    	nav_filter.post(this::openDrawer);
    }

	private void resetFilters() {
	    // The unfiltered list is shown before the filters are cleared, and the title is updated
	    // last so the subtitle drops the filter count.
	    showSurgeries(surgeries);
	    activeFilters.clear();
	    activeFilter = null;
	    updateAllFilterItems();
	    updateTitle();
    }

    public void onSurgeriesLoaded(List<Surgery> surgeries) {
    	this.surgeries = surgeries;
    	// The suggestion adapters are rebuilt from prefs on every load, so each search draws on
    	// what prefs holds at that time.
    	surgeonAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getSurgeons());
	    anesthetistAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getAnesthetists());
	    sessionAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getSurgerySessions());
	    roomAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getSurgeryRooms());
	    patientAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getSurgeryPatients(), true);

        // Active filters survive a reload and are applied again to the new list.
        if (!activeFilters.isEmpty()) {
        	applyFilters();
        } else showSurgeries(surgeries);
    }

	private void checkTodayFilter() {
		onNavigationItemSelected(nav_filter.getMenu().findItem(R.id.filter_today));
	}

	public void updateDateRangeItem(String text) {
		MenuItem menuItem = nav_filter.getMenu().findItem(R.id.filter_date_range);

		// The first call adds the date range entry to the duration group with order 1, and later
		// calls reuse that item. At startup its second line is null.
		menuItem = menuItem == null ?
				nav_filter.getMenu()
						.findItem(R.id.menu_duration)
						.getSubMenu()
						.add(R.id.group_duration,
						R.id.filter_date_range,
						1, null)
						.setCheckable(true) : menuItem;

		TwoLineMenuItemUtils.setTwoLines(menuItem, R.drawable.ic_date_range,
				getString(R.string.filter_date_range), text);
	}

    /**
     * Two-step dialog: From leads to To through Next, and To can go back to From. Both pickers
     * start at the current range. Cancel and back on either dialog share one listener.
     */
    public void showDateRangeDialog(MenuItem menuItem) {
	    View fromLayout = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
	    DatePicker fromDatePicker = fromLayout.findViewById(R.id.datePicker);
	    fromDatePicker.updateDate(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DATE));

	    View toLayout = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
	    DatePicker toDatePicker = toLayout.findViewById(R.id.datePicker);
	    toDatePicker.updateDate(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DATE));

		DialogInterface.OnCancelListener onCancel = dialog -> onFromDialogCancelled(dialog);
	    DialogInterface.OnClickListener onCancelDialog = ScheduleActivity::cancelDialog;
	    fromDialog = new AlertDialog.Builder(this)
			    .setPositiveButton(R.string.btn_next, (dialog, which) -> onFromDateSet(fromDatePicker, dialog, which))
			    .setNegativeButton(R.string.btn_cancel, onCancelDialog)
			    .setOnCancelListener(onCancel)
			    .setView(fromLayout)
			    .setTitle("From")
			    .create();

	    toDialog = new AlertDialog.Builder(this)
			    .setPositiveButton(R.string.btn_done, (dialog, which) -> onToDateSet(toDatePicker, dialog, which))
			    .setNeutralButton(R.string.btn_back, (dialog, which) -> onToDialogBack(dialog, which))
			    .setNegativeButton(R.string.btn_cancel, onCancelDialog)
			    .setOnCancelListener(onCancel)
			    .setView(toLayout)
			    .setTitle("To")
			    .create();

		fromDialog.show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
	    dialog.cancel();
    }

    /**
     * No reload happens here.
     */
    private void onFromDialogCancelled(DialogInterface dialog) {
	    // By the time the dialog can be cancelled, onNavigationItemSelected has already switched
	    // selectedFilterId to the range item, so restoring it re-checks the previous duration
	    // without reloading.
	    selectedFilterId = previousFilterId;
	    updateTitle();
    }

	  private void onFromDateSet(DatePicker datePicker, DialogInterface dialog, int which) {
	      dialog.dismiss();
	      // Working on a clone leaves fromDate untouched if the To step is cancelled. Fields other
	      // than year, month and day keep fromDate's values.
	      pendingFromDate = (Calendar) fromDate.clone();
	      pendingFromDate.set(Calendar.YEAR, datePicker.getYear());
	      pendingFromDate.set(Calendar.MONTH, datePicker.getMonth());
	      pendingFromDate.set(Calendar.DATE, datePicker.getDayOfMonth());

	      toDialog.show();
	  }

	  private void onToDateSet(DatePicker datePicker, DialogInterface dialog, int which) {
    	  dialog.dismiss();
	      // toDate changes in place and only its year, month and day are set, so its other fields
	      // keep their previous values.
	      toDate.set(Calendar.YEAR, datePicker.getYear());
	      toDate.set(Calendar.MONTH, datePicker.getMonth());
	      toDate.set(Calendar.DATE, datePicker.getDayOfMonth());
	      fromDate = pendingFromDate;

	    reloadSurgeries();
	    updateTitle();
	  }

	    private void onToDialogBack(DialogInterface dialog, int which) {
		    dialog.dismiss();
		    fromDialog.show();
	    }

    public void updateTitle() {
        MenuItem item = nav_filter.getMenu().findItem(selectedFilterId);
        nav_filter.setCheckedItem(selectedFilterId);

	    String title;

        // When both ends format to the same text, only one date is shown, and the range item's
        // second line shows the same text.
        if (selectedFilterId == R.id.filter_date_range) {
            title = StringUtils.formatDisplayDate(appContext, fromDate.getTime());
            String endTitle = StringUtils.formatDisplayDate(appContext, toDate.getTime());
	        title = title.equals(endTitle) ? title : title + " - " + endTitle;
	        updateDateRangeItem(title);
        } else title = item.getTitle().toString();

	    // With two active filters the subtitle reads "<title> (2 Filters)"; with one it reads
	    // "<title> (1 Filter)".
	    if (!activeFilters.isEmpty()) {
		    setSubtitle(title + " (" + activeFilters.size() +
				    (activeFilters.size() > 1 ? " Filters" : " Filter") + ")");
	    } else setSubtitle(title);
    }

    public void showSurgeries(List<Surgery> surgeries) {
		// The old section decoration is removed before the new adapter's decoration is added, so
		// headers do not pile up across reloads.
		app_list.removeItemDecoration(sectionDecoration);
	    ScheduleAdapter adapter = new ScheduleAdapter(this, surgeries);
	    app_list.setAdapter(adapter);

	    sectionDecoration = adapter.getSectionDecoration();
	    app_list.addItemDecoration(sectionDecoration);

	    text_empty.setVisibility(surgeries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void reloadSurgeries() {
        loadSurgeries(prefs.getLocation().getId(), StringUtils.formatServerDate(fromDate.getTime()), StringUtils.formatServerDate(toDate.getTime()));
    }

    /**
     * The response always arrives at onSurgeriesLoaded; only the endpoint differs between final
     * and tentative.
     */
    private void loadSurgeries(String locationId, String fromDate, String toDate) {
        if (isFinalSchedule()) {
            new GetSurgeriesFinal(appContext, this::onSurgeriesLoaded).fetchByLocationAndDates(locationId, fromDate, toDate);
        } else new GetSurgeriesTentative(appContext, this::onSurgeriesLoaded).fetchByLocationAndDates(locationId, fromDate, toDate);
    }

	private boolean isFinalSchedule() {
        return getIntent().getStringExtra("org.qualavik.medicareskm.ScheduleType")
                .equals("F");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Search filter cases return early, so they leave selectedFilterId and the loaded data
        // unchanged. The date range case defers its reload to the dialog. The other cases set new
        // dates and reload at once.
        switch (item.getItemId()) {
	        case R.id.filter_surgeon:
	        case R.id.filter_anesthetist:
	        case R.id.filter_session:
	        case R.id.filter_or:
	        case R.id.filter_patient:
	        	activeFilter = item.getItemId();

	        	SearchViewUtils.SuggestionsAdapter adapter = null;
		        // activeFilter is unboxed for this switch; it was just set from one of the five
		        // ids above, so it is never null here.
		        switch (activeFilter) {
			        case R.id.filter_surgeon:
				        adapter = surgeonAdapter;
				        break;
				    case R.id.filter_anesthetist:
					    adapter = anesthetistAdapter;
					    break;
				    case R.id.filter_session:
					    adapter = sessionAdapter;
					    break;
				     case R.id.filter_or:
					     adapter = roomAdapter;
					     break;
				    case R.id.filter_patient:
					     adapter = patientAdapter;
					     break;
		        }

		        searchView.setAdapter(adapter);
	        	searchMenuItem.setTitleCondensed(item.getTitleCondensed());
			    searchMenuItem.expandActionView();

	        	openFilterDrawer();
	        	return true;
            case R.id.filter_date_range:
	            showDateRangeDialog(item);
	            break;
            case R.id.filter_today:
                fromDate = StringUtils.getToday();
                toDate = StringUtils.getToday();
                break;
            case R.id.filter_next_week:
            case R.id.filter_next_month:
            // Next week gives today + 7 days and next month gives today + 1 month. Any other id
            // that reaches default gives an offset of zero, so from and to are both today.
            default:
                fromDate = StringUtils.getToday();
                toDate = StringUtils.getDateFromToday(0, item.getItemId() == R.id.filter_next_month ? 1 : 0,
                        item.getItemId() == R.id.filter_next_week ? 7 : 0);
                break;
            case R.id.filter_current_year:
                fromDate = StringUtils.getToday();
                toDate = StringUtils.getYearEnd();
                break;
        }

        // The previous id is kept so that cancelling the custom range dialog can restore it.
        previousFilterId = selectedFilterId;
        selectedFilterId = item.getItemId();

        if (item.getItemId() != R.id.filter_date_range) {
	        reloadSurgeries();
	        updateTitle();
        }

	    // Every duration choice ends by closing the drawer.
	    openFilterDrawer();
        return true;
    }

    private void openDrawer() {
    	drawer_filter.closeDrawer(Gravity.END);
    }

    /**
     * The filtered result is a new list; surgeries keeps the full load so that clearing filters
     * can restore it.
     */
    public void applyFilters() {
    	showSurgeries(CollectionsKt.filter(surgeries, this::matchesFilters));
    }

    /**
     * A surgery must match every filter that is set, each compared with equals against the
     * surgery's own value. With a surgeon and a room set, a surgery with the right surgeon in
     * another room is dropped.
     */
    private Boolean matchesFilters(Surgery surgery) {
	    AppObject filter = activeFilters.get(Surgeon.class);
    	if (filter != null && !filter.equals(surgery.getSurgeon())) {
    		return false;
	    }

	    filter = activeFilters.get(Anesthetist.class);
	    if (filter != null && !filter.equals(surgery.getAnesthetist())) {
			return false;
		}

		filter = activeFilters.get(Surgery.Session.class);
	    if (filter != null && !filter.equals(surgery.getSession()))
		    return false;

	    filter = activeFilters.get(Surgery.Room.class);
	    if (filter != null && !filter.equals(surgery.getRoom()))
		    return false;

	    filter = activeFilters.get(Patient.class);
		return filter == null || filter.equals(surgery.getPatient());
    }

	public void onFilterSelected(AppObject filter) {
    	// A pick with no open filter, or a null pick, changes nothing.
    	if (activeFilter != null && filter != null) {
		    activeFilters.put(filter.getClass(), filter);
		    // Writes the picked description as the second line of the matching drawer entry.
		    updateFilterItem(activeFilter, filter.getDescription());

		    searchMenuItem.collapseActionView();
		    applyFilters();
	    }
	}

	/**
	 * Resets the second line of every filter entry and creates any entry the menu does not yet
	 * have.
	 */
	private void updateAllFilterItems() {
    	for (int i = 0; i < filterItems.length; i++)
		    updateFilterItem(null, null, i);
	}

	/**
	 * Finds the entry by menu id; index 0 is used only if that entry has to be created.
	 */
	private void updateFilterItem(Integer menuId, String filterValue) {
    	updateFilterItem(menuId, filterValue, 0);
	}

	private void updateFilterItem(Integer menuId, String filterValue, int index) {
		// Without a menuId the entry comes from its array position; otherwise it is the first Item
		// whose menuId matches, or null if none does.
		Item item = menuId == null ? filterItems[index] : ArraysKt.firstOrNull(filterItems,
				candidate -> matchesItem(menuId, candidate));

		if (item == null)
			return;

		MenuItem menuItem = nav_filter.getMenu().findItem(item.menuId);
		if (menuItem == null) {
			// A missing entry is added to the search submenu as non-checkable. Its condensed title
			// is set to its title, which onNavigationItemSelected copies onto the search item.
			menuItem = nav_filter.getMenu()
					.findItem(R.id.menu_search)
					.getSubMenu()
					.add(R.id.group_search,
							item.menuId,
							index + 1, null)
					.setCheckable(false)
					.setTitleCondensed(getString(item.titleResId));
		}

		TwoLineMenuItemUtils.setTwoLines(menuItem, item.iconResId,
				getString(item.titleResId), filterValue);
	}

	/**
	 * Comparing the Integer with an int field unboxes it, so this compares values rather than
	 * references.
	 */
	private static Boolean matchesItem(Integer menuId, Item candidate) {
    	return candidate.menuId == menuId;
	}


	/**
	 * Closing search with nothing picked undoes the open filter state; with filters active, only
	 * the subtitle is refreshed.
	 */
	private Boolean onSearchClosed() {
		if (activeFilters.isEmpty()) {
			resetFilters();
		} else updateTitle();
    	return true;
	}

	/**
	 * String, menu and icon resource ids for one search filter entry in the drawer.
	 */
	class Item {
    	int titleResId;
    	int menuId;
    	int iconResId;

		Item(int titleResId, int menuId, int iconResId) {
			this.titleResId = titleResId;
			this.menuId = menuId;
			this.iconResId = iconResId;
		}
	}

	/**
	 * "F" makes isFinalSchedule true; any other value, such as the "T" below, loads the tentative
	 * schedule.
	 */
	public static void startFinal(Context context) {
		context.startActivity(ScheduleActivity.createIntent(context, "F"));
	}

	public static void startTentative(Context context) {
		context.startActivity(ScheduleActivity.createIntent(context, "T"));
	}
}
