/*
 * Shows a cafe's menu for a chosen location, category and weekday, with the three filters kept in
 * a right-side navigation drawer. On start it may fetch categories and cafe locations through two
 * web resources, counting completions in onResourceLoaded. The filter popups are built from the
 * cached lists in setupFilterMenus at start, and again after both loads finish. Picking a day,
 * location or category copies the choice onto the drawer entries, requests the menu through
 * loadMenu and refreshes the title and subtitle, with the result landing in showMenuItems. The
 * drawer's location and category entries carry the chosen name as their title and the chosen id as
 * their condensed title, which loadMenu and rebuilds read back.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Cafe;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.CafeMenuCategory;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.CafeMenuItem;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetCafeList;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetCafeMenu;
import org.qualavik.medicareskm.components.employee.components.cafe.data.webresources.GetCafeMenuCategories;
import org.qualavik.medicareskm.data.models.User;

public class CafeMenuActivity extends AppActivity implements NavigationView.OnNavigationItemSelectedListener
{
    @BindView(R.id.drawer_filter)
    DrawerLayout drawer_filter;
    @BindView(R.id.nav_filter)
    NavigationView nav_filter;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    private PopupMenu locationPopup;
    private MenuItem locationItem;
    private PopupMenu categoryPopup;
    private MenuItem categoryItem;
    /**
     * Drawer id of the chosen weekday; it is reselected when the filter menus are rebuilt and is
     * read by updateTitles for the subtitle.
     */
    private int selectedDayId = R.id.filter_monday;
    /**
     * Name of the current weekday, uppercased before lookup so it can match the uppercase names in
     * the day map.
     */
    private String todayName = StringUtils.getCurrentDayName();
    /**
     * Title of the drawer day entry last chosen, sent to the menu request as the day; it is set on
     * every day selection.
     */
    private String selectedDayTitle = "";
    public User user;
    private AlertDialog loadingDialog;
    /**
     * Shared list handed to both web resources in loadData; it is dropped once all of them report
     * back.
     */
    private ArrayList<Runnable> pendingCallbacks;
    /**
     * Resources of the current load; null when no load is in progress, which makes
     * onResourceLoaded do nothing.
     */
    private WebResource[] webResources;
    /**
     * Number of resources finished in the current load, also used as the index of the resource
     * that receives the next progress report.
     */
    private int loadedCount;

    /**
     * Reverse lookup in the day map: returns the drawer id whose name equals dayName exactly, so
     * "MONDAY" gives R.id.filter_monday, and returns 0 when nothing matches, including for
     * lowercase input.
     */
    public static int findDayIdByName(String dayName)
    {
        for (Map.Entry<Integer, String> entry : getDayIdToNameMap().entrySet())
            if (entry.getValue().equals(dayName))
                return Integer.parseInt(entry.getKey().toString());
        return 0;
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, CafeMenuActivity.class);
    }

    /**
     * Builds a fresh map on each call, from drawer day ids to uppercase weekday names.
     */
    public static HashMap<Integer, String> getDayIdToNameMap()
    {
        HashMap<Integer, String> dayIdToNameMap = new HashMap<>();
        dayIdToNameMap.put(R.id.filter_monday, "MONDAY");
        dayIdToNameMap.put(R.id.filter_tuesday, "TUESDAY");
        dayIdToNameMap.put(R.id.filter_wednesday, "WEDNESDAY");
        dayIdToNameMap.put(R.id.filter_thursday, "THURSDAY");
        dayIdToNameMap.put(R.id.filter_friday, "FRIDAY");
        dayIdToNameMap.put(R.id.filter_saturday, "SATURDAY");
        dayIdToNameMap.put(R.id.filter_sunday, "SUNDAY");
        return dayIdToNameMap;
    }

    /**
     * Requests the menu for the chosen day, the user's location id, and the ids held as condensed
     * titles on the drawer's location and category entries; the result is passed to showMenuItems.
     */
    private void loadMenu()
    {
        new GetCafeMenu(appContext, this::showMenuItems
        ).loadMenu(
                selectedDayTitle == null ? todayName : selectedDayTitle,
                user.getLocationId(),
                locationItem.getTitleCondensed().toString(),
                categoryItem.getTitleCondensed().toString()
        );
    }

    private void reloadData()
    {
        loadData(true);
    }

    private void closeFilterDrawerAfterLocation()
    {
        drawer_filter.closeDrawer(GravityCompat.END);
    }

    /**
     * Popup click handler: checks the picked entry, copies its name and id onto the drawer
     * location entry, then loads the menu and refreshes the titles; returning false leaves the
     * click otherwise unconsumed.
     */
    private boolean onLocationSelected(final MenuItem locationItem)
    {
        locationItem.setChecked(true);
        this.locationItem.setTitle(locationItem.getTitle())
                .setTitleCondensed(locationItem.getTitleCondensed());
        // Re-fetches the drawer location entry so the field points at it again after the copy.
        this.locationItem = nav_filter.getMenu().findItem(R.id.filter_location);
        loadMenu();
        updateTitles(null);
        // close the drawer once the current click has been handled
        nav_filter.post(this::closeFilterDrawerAfterLocation);
        return false;
    }

    private void closeFilterDrawerAfterCategory()
    {
        drawer_filter.closeDrawer(GravityCompat.END);
    }

    private boolean onCategorySelected(final MenuItem categoryItem)
    {
        categoryItem.setChecked(true);
        this.categoryItem.setTitle(categoryItem.getTitle())
                .setTitleCondensed(categoryItem.getTitleCondensed());
        loadMenu();
        updateTitles(null);
        // close the drawer once the current click has been handled
        nav_filter.post(this::closeFilterDrawerAfterCategory);
        return false;
    }

    /**
     * Selects the drawer entry for the current weekday through the same path as a user tap, which
     * also loads the menu.
     */
    private void selectToday()
    {
        onNavigationItemSelected(nav_filter.getMenu()
                .findItem(findDayIdByName(todayName.toUpperCase())));
    }

    private void reselectDay()
    {
        onNavigationItemSelected(nav_filter.getMenu().findItem(selectedDayId));
    }

    /**
     * Runs as each web resource finishes. With two resources, the first call reports progress (2,
     * 1) to webResources[0] and the second reports (2, 2) to webResources[1]. The count then
     * equals the length, so callbacks are detached, the load state is cleared and the menus are
     * rebuilt from the refreshed cache.
     */
    private void onResourceLoaded()
    {
        if (webResources == null)
            return;
        webResources[loadedCount].onDownloadProgress(webResources.length, ++loadedCount);
        // once every resource has loaded, release the callbacks and rebuild the filter menus
        if (loadedCount == webResources.length) {
            for (WebResource webResource : webResources)
                webResource.withCallbacks(null);
            pendingCallbacks = null;
            webResources = null;
            setupFilterMenus();
        }
    }

    /**
     * Rebuilds both filter popups from the cached locations and categories, anchoring each to the
     * action view of its drawer entry.
     */
    private void setupFilterMenus()
    {
        // On a rebuild the drawer entries still hold the ids chosen before, so those stay checked.
        // Until the popups hold entries (nothing cached at start), the defaults and today are used.
        final boolean firstSetup = locationPopup == null || locationPopup.getMenu().size() == 0;
        // Read before the fields are reassigned below, since the old drawer entries still hold the
        // chosen ids as their condensed titles.
        final String selectedLocationId = firstSetup ? null : String.valueOf(locationItem.getTitleCondensed());
        final String selectedCategoryId = firstSetup ? null : String.valueOf(categoryItem.getTitleCondensed());
        locationItem = nav_filter.getMenu()
                .findItem(R.id.filter_location);
        locationPopup = new PopupMenu(this, locationItem.getActionView(), Gravity.END | Gravity.BOTTOM);
        locationPopup.setOnMenuItemClickListener(this::onLocationSelected);
        Menu locationMenu = locationPopup.getMenu();
        for (Cafe place : prefs.getCafeLocations()) {
            final MenuItem locationItem = locationMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, place.getDescription())
                    .setTitleCondensed(place.getId());
            // On first setup the default staff cafe is checked; otherwise the entry whose id
            // matches the earlier choice is checked. If none match, the drawer entry keeps its
            // previous title and id.
            if (firstSetup ? place.equals(Cafe.STAFF_CAFE_LHR)
                    : selectedLocationId.equals(String.valueOf(place.getId()))) {
                locationItem.setChecked(true);
                this.locationItem.setTitle(place.getDescription())
                        .setTitleCondensed(place.getId());
            }
        }
        // Added entries use Menu.NONE, which is 0, as their group, so this makes the whole popup a
        // single-choice group.
        locationMenu.setGroupCheckable(0, true, true);

        categoryItem = nav_filter.getMenu()
                .findItem(R.id.filter_category);
        categoryPopup = new PopupMenu(this, categoryItem.getActionView(), Gravity.END | Gravity.BOTTOM);
        categoryPopup.setOnMenuItemClickListener(this::onCategorySelected);
        Menu categoryMenu = categoryPopup.getMenu();
        for (CafeMenuCategory category : prefs.getCafeItemCategories()) {
            final MenuItem categoryItem = categoryMenu.add(Menu.NONE, Menu.NONE, Menu.NONE, category.getDescription())
                    .setTitleCondensed(category.getId());
            if (firstSetup ? category.equals(CafeMenuCategory.PAK_AND_CHINESE)
                    : selectedCategoryId.equals(String.valueOf(category.getId()))) {
                categoryItem.setChecked(true);
                this.categoryItem.setTitle(category.getDescription())
                        .setTitleCondensed(category.getId());
            }
        }
        categoryMenu.setGroupCheckable(0, true, true);
        // Posted to run after the current work, so today's day entry (or, on a rebuild, the chosen
        // day) is selected and the menu load happens once the popups exist.
        if (firstSetup)
            nav_filter.post(this::selectToday);
        else
            nav_filter.post(this::reselectDay);
    }

    /**
     * Starts a fresh load of categories and cafe locations, and each resource calls
     * onResourceLoaded when it is done. The counter is reset first so progress indexes start at 0.
     */
    public void loadData(boolean useLoadingDialog)
    {
        loadedCount = 0;
        if (useLoadingDialog)
            loadingDialog.show();
        ContextUtils.resetDialog(loadingDialog);
        pendingCallbacks = new ArrayList<>();
        webResources = new WebResource[]{
                new GetCafeMenuCategories(loadingDialog, this::onResourceLoaded)
                        .loadCategories(user)
                        .withCallbacks(pendingCallbacks),
                new GetCafeList(loadingDialog, this::onResourceLoaded)
                        .loadList(user)
                        .withCallbacks(pendingCallbacks)
        };
        ContextUtils.bindRefreshButton(loadingDialog, webResources);
    }

    /**
     * Sets the title to the location name. The subtitle is the given description or, when that is
     * null, the category name, a comma, and the chosen day's title passed through
     * StringUtils.formatName.
     */
    public void updateTitles(String description)
    {
        nav_filter.setCheckedItem(selectedDayId);
        setTitle(locationItem.getTitle());
        setSubtitle(description != null ?
                description : categoryItem.getTitle()
                        .toString()
                        + " , " +
                        StringUtils.formatName(nav_filter.getMenu()
                                .findItem(selectedDayId)
                                .getTitle().toString()));
    }

    /**
     * Replaces the adapter on every call rather than updating it; the empty-state text shows only
     * for an empty list.
     */
    public void showMenuItems(List<CafeMenuItem> menuItems)
    {
        app_list.setAdapter(new CafeMenuAdapter(this, menuItems));
        text_empty.setVisibility(menuItems.isEmpty() ?
                        View.VISIBLE :
                        View.GONE
        );
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // The location and category entries only open their popups; any other drawer id is taken
        // as a weekday, which is stored and triggers a menu load.
        switch (item.getItemId()) {
            case R.id.filter_location:
                locationPopup.show();
                break;
            case R.id.filter_category:
                categoryPopup.show();
                break;
            default:
                selectedDayId = item.getItemId();
                selectedDayTitle = item.getTitle().toString();
                loadMenu();
                updateTitles(null);
                drawer_filter.closeDrawer(GravityCompat.END);
        }
        return true;
    }

    @Override
    protected void onBeforeCreate()
    {
        layoutRes = R.layout.activity_cafe_menu;
        titleRes = R.string.title_cafe_menu;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this);

        // user and loadingDialog are set before any load, because loadData and loadMenu read them.
        user = prefs.getUser();
        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
        SwipeRefreshUtils.setupSwipeRefresh(this, this::reloadData);
        nav_filter.setNavigationItemSelectedListener(this);
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);
        showMenuItems(new ArrayList<>());
        // Fetches fresh data when an update is due or nothing is cached, then clears the due flag.
        if (prefs.isUserUpdateDue() ||
                !prefs.hasCafeData()) {
            loadData(true);
            prefs.setUserUpdateDay(false);
        }
        // Builds the popups right away from whatever is cached; if a load was started, they are
        // built again when it completes.
        setupFilterMenus();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open filter drawer first, and only leaves the screen when the drawer is
        // already closed.
        if (drawer_filter.isDrawerOpen(GravityCompat.END))
            drawer_filter.closeDrawer(GravityCompat.END);
        else super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The filter action opens the drawer; other items go to the base class.
        if (menuItem.getItemId() == R.id.action_filter) {
            if (!drawer_filter.isDrawerOpen(GravityCompat.END))
                drawer_filter.openDrawer(GravityCompat.END);
        }
        else
            return super.onOptionsItemSelected(menuItem);
        return true;
    }

}
