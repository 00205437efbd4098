/*
 * Shows information pages for one main-menu entry: a drawer lists the entry's sub-categories and a
 * web view shows the HTML of the chosen one. On start the categories load and the first category's
 * content is requested. Choosing a drawer item requests that item's content, and pull-to-refresh
 * reloads the list while keeping the current selection. The load callbacks share categories,
 * selectedCategory and categoryMenu, and menu item ids and orders come from category ids and
 * indexes.
 */
package org.qualavik.medicareskm.components.common.components.information.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.qualavik.medicareskm.components.common.components.information.data.models.InformationCategory;
import org.qualavik.medicareskm.components.common.components.information.data.models.InformationContent;
import org.qualavik.medicareskm.components.common.components.information.data.webresources.GetInformationCategories;
import org.qualavik.medicareskm.components.common.components.information.data.webresources.GetInformationContent;
import org.qualavik.medicareskm.data.models.MainMenu;

public class InformationActivity extends AppActivity {

	@BindView(R.id.app_drawer) DrawerLayout app_drawer;
	@BindView(R.id.app_navigation) NavigationView app_navigation;
	@BindView(R.id.swipe_refresh) SwipeRefreshLayout swipe_refresh;

	/**
	 * Replaced on each category load; showContent looks entries up here by menu order.
	 */
	private List<InformationCategory> categories = new ArrayList<>();
	/**
	 * Kept across refreshes, so the same page is requested again when the list is rebuilt.
	 */
	private InformationCategory selectedCategory;
	private MainMenu.Item mainMenuItem;
	private SubMenu categoryMenu;
	private WebView webView;

	private void onCategoriesLoaded(boolean selectFirst, List<InformationCategory> list) {
		showCategories(list, selectFirst);
	}

	private void onContentLoaded(MenuItem menuItem, boolean closeDrawerAfter, InformationContent content) {
		showContent(menuItem, content, closeDrawerAfter);
	}

	private void onRefresh() {
		loadCategories(false);
	}

	private boolean onNavigationItemSelected(MenuItem menuItem) {
		return loadContent(menuItem, true);
	}

	/**
	 * Returns null because the Kotlin forEach lambda must yield Unit. Content is requested for the
	 * first category on an initial load, or for the new item whose id matches the category already
	 * selected.
	 */
	private Unit addCategoryMenuItem(boolean selectFirst, InformationCategory category) {
		// The item id is the category id and the order is its index, the two values that
		// loadContent and showContent read back.
		MenuItem menuItem = categoryMenu.add(R.id.group_navigation, category.getIdInt(), category.getIndex(), null);
		TwoLineMenuItemUtils.setOneLine(menuItem, mainMenuItem.getIconMono(), category.getDescription());
		if ((category.getIndex() == 0 && selectFirst) || (selectedCategory != null && selectedCategory.getIdInt() == menuItem.getItemId())) {
			loadContent(menuItem, false);
		}
		return null;
	}

	private void showContent(MenuItem menuItem, InformationContent content, boolean closeDrawerAfter) {
		// Unless the content has non-empty text, only the item's check state changes.
		boolean isSelectable = ((content != null) && content.isAvailable());
		if (isSelectable) {
			// Only a different previous item is reset; showing the same category again keeps its
			// check.
			if (selectedCategory != null && selectedCategory.getIdInt() != menuItem.getItemId()) {
				MenuItem itemToUncheck = categoryMenu.findItem(selectedCategory.getIdInt());
				if (itemToUncheck != null) {
					itemToUncheck.setCheckable(false);
					itemToUncheck.setChecked(false);
					TwoLineMenuItemUtils.setOneLine(itemToUncheck, mainMenuItem.getIconMono(), selectedCategory.getDescription());
				}
			}
			// Relies on the category index matching its list position, e.g. an item with order 2
			// selects categories.get(2).
			selectedCategory = categories.get(menuItem.getOrder());
			setActionBarTitle(selectedCategory.getDescription());
			// The HTML string is rendered directly, with empty base and history URLs.
			webView.loadDataWithBaseURL("", content.getDescription(), content.getMimeType(), content.getEncoding(), "");
			if (closeDrawerAfter) {
				closeDrawer();
			}
		}
		// An item whose content was missing is made uncheckable, so the drawer does not mark it.
		menuItem.setCheckable(isSelectable);
		menuItem.setChecked(isSelectable);
	}

	private void setupWebView() {
		try {
			// If building the web view with the activity context throws, the application context
			// is used instead.
			webView = new WebView(appContext);
		} catch (Exception e) {
			webView = new WebView(appContext.getApplicationContext());
		}
		webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int margin_sides = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
		int margin_topbottom = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
		webView.setPaddingRelative(margin_sides, margin_topbottom, margin_sides, margin_topbottom);
		// Inside the refresh layout, a pull-down on the page triggers onRefresh.
		swipe_refresh.addView(webView);
	}

	/**
	 * Returns true only when it closed an open drawer, which lets onBackPressed consume the back
	 * press.
	 */
	public boolean closeDrawer() {
		if (app_drawer.isDrawerOpen(8388613)) {
			app_drawer.closeDrawer(8388613);
			return true;
		}
		return false;
	}

	public void loadCategories(boolean selectFirst) {
		new GetInformationCategories(appContext, (categories) -> onCategoriesLoaded(selectFirst, categories)).loadCategories(mainMenuItem.getId());
	}

	public boolean loadContent(MenuItem menuItem, boolean closeDrawerAfter) {
		new GetInformationContent(appContext, (content) -> onContentLoaded(menuItem, closeDrawerAfter, content)).loadContent(mainMenuItem.getId(), menuItem.getItemId());
		// Always reports the selection as handled; the check state is set later, when the content
		// arrives.
		return true;
	}

	/**
	 * Only opens the drawer; if it is already open this returns false and leaves it open.
	 */
	public boolean toggleDrawer() {
		if (!app_drawer.isDrawerOpen(8388613)) {
			app_drawer.openDrawer(8388613);
			return true;
		}
		return false;
	}

	public void showCategories(List<InformationCategory> list, boolean selectFirst) {
		categories = list;
		MenuItem item = app_navigation.getMenu().findItem(R.id.item_navigation);
		item.setTitle(titleRes);
		categoryMenu = item.getSubMenu();
		// Clearing first keeps a refresh from duplicating items.
		categoryMenu.clear();
		CollectionsKt.forEach(categories, (category) -> addCategoryMenuItem(selectFirst, category));
	}

	@Override
	protected void onBeforeCreate() {
		Intent intent = getIntent();
		// mainMenuItem must be set here, before the content view is ready, because every load uses
		// its id as the section.
		mainMenuItem = MainMenu.Item.getFromIntent(intent);
		layoutRes = R.layout.activity_information;
		titleRes = mainMenuItem.getTitle();
	}

	@Override
	public void onBackPressed() {
		if (!closeDrawer()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onContentViewReady(Bundle savedInstanceState) {
		super.onContentViewReady(savedInstanceState);
		new AppBar(this);
		setupWebView();
		SwipeRefreshUtils.setupSwipeRefresh(this, () -> onRefresh());
		loadCategories(true);
		app_navigation.setNavigationItemSelectedListener(menuItem -> onNavigationItemSelected(menuItem));
		// After 500 ms the drawer opens, showing the category list on first view.
		app_drawer.postDelayed(this::toggleDrawer, 500L);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_filter, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The filter action only opens the drawer; it does nothing when the drawer is already
		// open.
		if (item.getItemId() == R.id.action_filter) {
			toggleDrawer();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
