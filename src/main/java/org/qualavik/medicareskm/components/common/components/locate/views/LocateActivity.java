/*
 * Lists the cities in a side drawer and shows the locations of the chosen city. onContentViewReady
 * starts a GetCities request, and its callback reaches showCities, which rebuilds the drawer
 * submenu. Adding an item selects it when it is the default first city or equals the previous
 * selection. selectCity then runs GetLocations, whose result goes to showLocations to check the
 * item, set the title and fill the list. Each item's id and order are the city's index, and the
 * order is also used as a position in the cities list.
 */
package org.qualavik.medicareskm.components.common.components.locate.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.utils.TwoLineMenuItemUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.common.components.locate.data.models.City;
import org.qualavik.medicareskm.components.common.components.locate.data.models.Location;
import org.qualavik.medicareskm.components.common.components.locate.data.webresources.GetCities;
import org.qualavik.medicareskm.components.common.components.locate.data.webresources.GetLocations;
import org.qualavik.medicareskm.data.models.MainMenu;

public class LocateActivity extends AppActivity {

    @BindView(R.id.app_drawer)
    DrawerLayout app_drawer;
    @BindView(R.id.app_navigation)
    NavigationView app_navigation;
    @BindView(R.id.app_list)
    RecyclerView app_list;
    @BindView(R.id.text_empty)
    TextView text_empty;

    /**
     * Main-menu entry read from the launching intent; it supplies the screen title and the icon
     * drawn beside every city item.
     */
    private MainMenu.Item menuItem;

    /**
     * Replaced as a whole by showCities; item orders index into it, so it must describe the menu
     * currently shown.
     */
    private List<City> cities = new ArrayList<>();
    private SubMenu citiesMenu;
    /**
     * City whose locations are on screen; set in showLocations, used to uncheck its old item and
     * compared in addCityMenuItem to keep the selection across reloads.
     */
    private City selectedCity;

    private void refresh() {
        loadCities(false);
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        return selectCity(item, true);
    }

    private void onCitiesLoaded(boolean selectDefault, List<City> cities) {
        showCities(cities, selectDefault);
    }

    private void onLocationsLoaded(MenuItem item, boolean closeDrawer, List<Location> locations) {
        showLocations(item, locations, closeDrawer);
    }

    private void showLocations(MenuItem item, List<Location> locations, boolean closeDrawer) {
        // When another city is chosen, the old item is unchecked and redrawn as one line; if the
        // rebuilt submenu no longer holds it, findItem gives null and the reset is skipped.
        if (selectedCity != null && selectedCity.getIndex() != item.getItemId()) {
            MenuItem selectedItem = citiesMenu.findItem(selectedCity.getIndex());
            if (selectedItem != null) {
                selectedItem.setCheckable(false);
                selectedItem.setChecked(false);
                TwoLineMenuItemUtils.setOneLine(selectedItem, menuItem.getIconMono(), selectedCity.getDescription());
            }
        }
        item.setCheckable(true);
        item.setChecked(true);
        // The item's order is its position in cities; for example, the item with order 2 makes
        // cities.get(2) the selection and the title.
        setActionBarTitle((selectedCity = cities.get(item.getOrder())).getDescription());

        app_list.setAdapter(new LocateAdapter(appContext, locations));
        // The empty message shows only when the city has no locations.
        text_empty.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);

        if (closeDrawer) closeDrawer();
    }

    private Unit addCityMenuItem(boolean selectDefault, City city) {
        // Both id and order come from getIndex(), so every index must equal the city's list
        // position for cities.get(order) in selectCity to find this city.
        MenuItem cityItem = citiesMenu.add(R.id.group_navigation, city.getIndex(), city.getIndex(), null);
        TwoLineMenuItemUtils.setOneLine(cityItem, menuItem.getIconMono(), city.getDescription());
        // Index 0 is picked on the first load, and a reload re-picks the city equal to the current
        // one; neither case closes the drawer.
        if ((city.getIndex() == 0 && selectDefault) || (selectedCity != null && selectedCity.equals(city))) {
            selectCity(cityItem, false);
        }
        // The Kotlin forEach lambda needs a Unit result, and the returned value is ignored.
        return null;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        new AppBar(this);

        text_empty.setText("Not available");

        SwipeRefreshUtils.setupSwipeRefresh(this, this::refresh);

        // Cities load with selectDefault true so the first city's locations appear without user
        // action; the result arrives later through the callback.
        loadCities(true);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);
        app_navigation.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        // The drawer opens half a second after setup so the user sees the city choices.
        app_drawer.postDelayed(this::openDrawer, 500);
    }

    @Override
    protected void onBeforeCreate() {
        // Runs before content setup; layoutRes and titleRes are read by the base class, and
        // menuItem must be set before any city item is drawn.
        menuItem = MainMenu.Item.getFromIntent(getIntent());
        layoutRes = R.layout.activity_locate;
        titleRes = menuItem.getTitle();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer was already
        // closed.
        if (!closeDrawer()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_filter, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {

            openDrawer();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean closeDrawer() {
        // Returns true only if the end-side drawer was open and is now being closed.
        if (app_drawer.isDrawerOpen(GravityCompat.END)) {
            app_drawer.closeDrawer(GravityCompat.END);
            return true;
        }

        return false;
    }

    public void loadCities(boolean selectDefault) {
        new GetCities(appContext, cities ->
                onCitiesLoaded(selectDefault, cities)
        ).load();
    }

    /**
     * Always returns true so the navigation listener treats the tap as handled; the item is
     * checked only when the locations arrive.
     */
    public boolean selectCity(MenuItem menuItem, boolean closeDrawer) {
        City city = cities.get(menuItem.getOrder());
        new GetLocations(
                appContext,
                locations ->
                onLocationsLoaded(menuItem, closeDrawer, locations)
        ).load(city.getDistrict(), city.getState(), city.getCountry());
        return true;
    }

    public boolean openDrawer() {
        // Returns true only if the drawer was closed and is now being opened.
        if (!app_drawer.isDrawerOpen(GravityCompat.END)) {
            app_drawer.openDrawer(GravityCompat.END);
            return true;
        }

        return false;
    }

    public void showCities(List<City> item, boolean selectDefault) {
        this.cities = item;
        MenuItem cityNavigationItem = app_navigation.getMenu().findItem(R.id.item_navigation);
        cityNavigationItem.setTitle(R.string.title_city);
        citiesMenu = cityNavigationItem.getSubMenu();
        // Clearing first keeps a refresh from adding the cities twice.
        citiesMenu.clear();
        CollectionsKt.forEach(item, city ->
                addCityMenuItem(selectDefault, city));
    }
}
