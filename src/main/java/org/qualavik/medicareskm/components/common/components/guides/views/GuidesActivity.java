/*
 * Shows guide documents in a grid. They are chosen through a two-level category menu in an
 * end-side navigation drawer and narrowed by a search field in the toolbar. Categories are fetched
 * once at start-up and added to the drawer. Picking a category fetches or reuses its
 * sub-categories and shows them in a popup, and picking a sub-category fetches that pair's
 * documents. The selected Category is kept as the navigation view's tag, which selection, refresh
 * and popup building all read. Every document response goes through setDocuments, which re-applies
 * any active search before showing the list.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.app.SearchManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.utils.TwoLineMenuItemUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Category;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;
import org.qualavik.medicareskm.components.common.components.guides.data.models.SubCategory;
import org.qualavik.medicareskm.components.common.components.guides.data.webresources.GetCategories;
import org.qualavik.medicareskm.components.common.components.guides.data.webresources.GetDocuments;
import org.qualavik.medicareskm.components.common.components.guides.data.webresources.GetSubCategories;
import org.qualavik.medicareskm.data.models.MainMenu;

public class GuidesActivity extends AppActivity {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.app_drawer)
    DrawerLayout app_drawer;

    @BindView(R.id.app_navigation)
    NavigationView app_navigation;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    /**
     * Sub-menu under the navigation item that receives one entry per category; null until
     * categories arrive.
     */
    private SubMenu categoryMenu;

    private MenuItem searchItem;

    private SearchView searchView;

    /**
     * Menu entry that opened this screen; supplies the title and the icon drawn on each category
     * item.
     */
    private MainMenu.Item mainMenuItem;

    /**
     * Categories in fetch order; selectCategory indexes this list with a menu item's order, so
     * each category's index must equal its position here.
     */
    private List<Category> categories = new ArrayList<>();

    /**
     * Sub-category lists cached by category menu item id, which is the category's int id; filled
     * by showSubCategoryPopup.
     */
    private SparseArray<List<SubCategory>> subCategories = new SparseArray<>();

    /**
     * Last full document list; search filtering reads from it without replacing it.
     */
    private List<Document> documents = new ArrayList<>();

    /**
     * Returns true when the caller should show the unfiltered list: either no search view exists
     * yet or filterDocuments found no active query.
     */
    private boolean applyQuery() {
        return searchView == null || filterDocuments(searchView.getQuery().toString());
    }

    /**
     * Filters only while the search action is expanded and the query is non-empty, then shows the
     * matches and returns false; any other case returns true so callers fall back to the full
     * list.
     */
    private boolean filterDocuments(String query) {
        if (searchItem != null && searchItem.isActionViewExpanded() && query != null && !query.isEmpty()) {
            showDocuments(
                    CollectionsKt.filter(
                            documents,
                            document -> matchesDescription(query, document)
                    )
            );
            return false;
        }
        return true;
    }

    /**
     * Marks categoryItem and subItem as the current choice, records it in the navigation tag and
     * loads its documents; showLoading is passed on as the flag that closes the drawer once
     * documents arrive. Always returns true.
     */
    private boolean selectCategory(MenuItem categoryItem, MenuItem subItem, boolean showLoading) {
        Category lastItem = app_navigation.getTag() != null ? (Category) app_navigation.getTag() : null;

        // Un-checks the previous category item and restores its one-line label, unless the same
        // category is chosen again.
        if (lastItem != null && lastItem.getIdInt() != categoryItem.getItemId()) {
            MenuItem lastCategoryItem = categoryMenu.findItem(lastItem.getIdInt());
            lastCategoryItem.setCheckable(false);
            lastCategoryItem.setChecked(false);
            TwoLineMenuItemUtils.setOneLine(lastCategoryItem, mainMenuItem.getIconMono(), lastItem.getDescription());
        }

        // Menu order equals category.getIndex(), as set in addCategoryItem, and is used here as
        // the list position.
        Category category = categories.get(categoryItem.getOrder());
        categoryItem.setCheckable(true);
        categoryItem.setChecked(true);
        subItem.setChecked(true);

        app_navigation.setTag(category);

        // The sub-category is looked up by id in the cached list; if none matches, the title,
        // sub-id and documents stay unchanged.
        SubCategory subCategory = CollectionsKt.firstOrNull(
                subCategories.get(categoryItem.getItemId()),
                candidate -> matchesSubCategory(subItem, candidate)
        );

        if (subCategory != null) {
            TwoLineMenuItemUtils.setTwoLines(
                    categoryItem,
                    mainMenuItem.getIconMono(),
                    category.getDescription(),
                    subCategory.getDescription()
            );

            // Stored on the category itself, so later refreshes and the popup's pre-check use this
            // sub-category.
            category.setSubId(subCategory.getIdInt());

            setTitle(category.getDescription());
            app_toolbar.setSubtitle(subCategory.getDescription());

            loadDocuments(category, showLoading);
        }
        return true;
    }

    /**
     * A default load always fetches, even when a list is cached; a user tap reuses the cached list
     * and shows its popup at once.
     */
    private boolean loadSubCategories(MenuItem item, boolean defaultItem) {
        List<SubCategory> list = subCategories.get(item.getItemId());
        if (defaultItem || list == null) {
            new GetSubCategories(appContext, loaded -> onSubCategoriesLoaded(item, defaultItem, loaded))
                    .fetch(item.getItemId(), getSectionCode());
        } else {
            showSubCategoryPopup(list, item, false);
        }
        return true;
    }

    /**
     * Case-insensitive substring test using the default locale; the query "form" matches "Claim
     * Form" because it lowers to "claim form".
     */
    private static Boolean matchesDescription(String query, Document document) {
        return document.getDescription().toLowerCase().contains(query.toLowerCase());
    }

    private static Boolean matchesSubCategory(MenuItem subItem, SubCategory subCategory) {
        return subItem.getItemId() == subCategory.getIdInt();
    }

    private void onSubCategoriesLoaded(MenuItem item, boolean defaultItem, List<SubCategory> list) {
        showSubCategoryPopup(list, item, defaultItem);
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        return loadSubCategories(item, false);
    }

    /**
     * Re-fetches documents for the selected category and closes the drawer afterwards; does
     * nothing before any category is chosen.
     */
    private void onRefresh() {
        loadDocuments(
                app_navigation.getTag() != null ? (Category) app_navigation.getTag() : null,
                true
        );
    }

    private void onDocumentsLoaded(boolean close, List<Document> list) {
        setDocuments(list, close);
    }

    private void downloadDocument(AppListAdapter.ItemViewHolder itemViewHolder) {
        ((Document) itemViewHolder.item).download(prefs);
    }

    private boolean onSubMenuItemSelected(MenuItem categoryItem, MenuItem subItem) {
        return selectCategory(categoryItem, subItem, true);
    }

    /**
     * Adds one sub-category to the popup, using its int id as item id and its index as order.
     * Returns null only to satisfy the Unit-returning lambda that CollectionsKt.forEach takes.
     */
    private Unit addSubCategoryItem(PopupMenu popup, int group, boolean setDefault, MenuItem item, Category lastItem, SubCategory subCategory) {
        MenuItem subItem = popup.getMenu()
                .add(group, subCategory.getIdInt(), subCategory.getIndex(), subCategory.getDescription())
                .setCheckable(true);

        // In a default load, the index-0 sub-category is checked and selected without closing the
        // drawer; otherwise the sub-category already chosen for this category is pre-checked.
        if (subCategory.getIndex() == 0 && setDefault) {
            subItem.setChecked(true);
            selectCategory(item, subItem, false);
        } else if (lastItem != null
                && lastItem.getIdInt() == item.getItemId()
                && lastItem.getSubId() == subItem.getItemId()) {
            subItem.setChecked(true);
        }
        return null;
    }

    /**
     * Adds a category to the drawer sub-menu with its int id as item id and its index as order; it
     * shows on one line until a sub-category is chosen.
     */
    private Unit addCategoryItem(Category category) {
        MenuItem item = categoryMenu.add(
                R.id.group_navigation,
                category.getIdInt(),
                category.getIndex(),
                null
        );
        TwoLineMenuItemUtils.setOneLine(item, mainMenuItem.getIconMono(), category.getDescription());

        // Information guides select their first sub-category right away
        if (category.isInformationGuide()) {
            // Each such category selects on its own response, so with several of them the
            // selection ends on whichever sub-category list arrives last.
            loadSubCategories(item, true);
        }
        return null;
    }

    /**
     * Does nothing for a null category; otherwise the sub-id is sent as a string together with the
     * category id, the section code and the fixed "A" argument.
     */
    private void loadDocuments(Category category, boolean close) {
        if (category != null) {
            new GetDocuments(
                    appContext,
                    list -> onDocumentsLoaded(close, list)
            )
                .fetch(category.getId(), category.getSubId().toString(), getSectionCode(), "A");
        }
    }

    /**
     * Replaces the adapter with a new one over list, whose item action downloads the tapped
     * document using prefs; always returns true.
     */
    private boolean showDocuments(List<Document> list) {
        app_list.setAdapter(null);
        app_list.setAdapter(
            new DocumentShelvesAdapter(appContext, list, itemViewHolder -> downloadDocument(itemViewHolder))
        );
        return true;
    }

    /**
     * Caches the list first, so later taps on this category skip the fetch. In a default load the
     * popup is still built, but only to run the index-0 selection, and it is never shown.
     */
    private void showSubCategoryPopup(List<SubCategory> list, MenuItem item, boolean defaultItem) {
        subCategories.put(item.getItemId(), list);

        Category lastItem = app_navigation.getTag() != null ? (Category) app_navigation.getTag() : null;

        PopupMenu popup = new PopupMenu(appContext, item.getActionView(), Gravity.BOTTOM | Gravity.END);
        popup.setOnMenuItemClickListener(subItem -> onSubMenuItemSelected(item, subItem));

        // All sub-category items share group 100, which is made exclusive-checkable below so only
        // one appears checked.
        int group = 100;
        CollectionsKt.forEach(
                list,
                subCategory -> addSubCategoryItem(popup, group, defaultItem, item, lastItem, subCategory)
        );

        popup.getMenu().setGroupCheckable(group, true, true);

        if (!defaultItem) {
            popup.show();
        }
    }

    /**
     * Keeps list as the new full set; if a search is active, filterDocuments has already shown the
     * matches, so the full list is shown only otherwise.
     */
    private void setDocuments(List<Document> list, boolean close) {
        documents = list;
        if (applyQuery()) {
            showDocuments(list);
        }

        if (close) {
            closeDrawer();
        }
    }

    /**
     * Section code sent with every fetch: "2" on tablets, "1" otherwise.
     */
    public String getSectionCode() {
        return ContextUtils.isTablet(appContext) ? "2" : "1";
    }

    /**
     * Returns true only if the end-side drawer was open and is now closing; onBackPressed and
     * search collapse use this to consume the event.
     */
    public boolean closeDrawer() {
        if (app_drawer.isDrawerOpen(GravityCompat.END)) {
            app_drawer.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it starts opening the drawer.
     */
    public boolean openDrawer() {
        if (!app_drawer.isDrawerOpen(GravityCompat.END)) {
            app_drawer.openDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        setupToolbar(app_toolbar);

        app_navigation.setNavigationItemSelectedListener(item -> onNavigationItemSelected(item));

        // Categories arrive in onCategoriesLoaded, which fills the drawer menu.
        new GetCategories(appContext, this::onCategoriesLoaded)
            .fetch(getSectionCode());

        SwipeRefreshUtils.setupSwipeRefresh(this, this::onRefresh);

        Drawable ruler = AppCompatResources.getDrawable(this, R.drawable.transparent);
        Drawable horizontalRuler = AppCompatResources.getDrawable(this, R.drawable.ic_shelf);

        // The same span count sizes both the grid and its dividers, so the two stay aligned.
        int spanCount = DocumentShelvesAdapter.getSpanCount(this);

        app_list.setLayoutManager(
            new GridLayoutManager(this, spanCount)
        );
        app_list.addItemDecoration(
            new GridDividerItemDecoration(ruler, horizontalRuler, spanCount)
        );
        app_list.setHasFixedSize(true);
        // Shows the initial empty list, so the grid has an adapter before any category is chosen.
        setDocuments(documents, false);

        // Opens the drawer after 500 ms so the user can pick a category.
        app_drawer.postDelayed(this::openDrawer, 500);
    }

    public void onCategoriesLoaded(List<Category> categories) {
        this.categories = categories;

        // Expects the menu to hold item_navigation with a sub-menu; categories are added beneath
        // it.
        MenuItem item = app_navigation.getMenu().findItem(R.id.item_navigation);
        item.setTitle(R.string.action_category);
        categoryMenu = item.getSubMenu();
        CollectionsKt.forEach(
                categories,
                category -> addCategoryItem(category)
        );
    }

    @Override
    protected void onBeforeCreate() {
        // Runs before the content view exists; the intent's main-menu item supplies the title, and
        // the layout and theme are chosen here.
        mainMenuItem = MainMenu.Item.getFromIntent(getIntent());
        layoutRes = R.layout.activity_guides;
        titleRes = mainMenuItem.getTitle();
        themeRes = R.style.AppLight_Theme_NoActionBar_Plum_Colored_LightBar;
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first and leaves the screen only when the drawer is already
        // closed.
        if (!closeDrawer()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_guides, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The filter input type, together with select-all on focus, lets the first keystroke
        // replace an earlier query.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        searchView.setQueryHint(searchItem.getTitle());
        searchView.setSearchableInfo(searchManager != null ? searchManager.getSearchableInfo(getComponentName()) : null);
        ((TextView) searchView.findViewById(R.id.search_src_text)).setSelectAllOnFocus(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting drops focus from the search field and re-runs the filter; the result
                // is false whenever a filter was applied.
                getSearchView(GuidesActivity.this).clearFocus();
                return applyQueryFilter(GuidesActivity.this, query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A true result means the query became empty or search is inactive, so the full
                // list is restored.
                if (applyQueryFilter(GuidesActivity.this, newText)) {
                    showDocumentList(GuidesActivity.this, getDocuments(GuidesActivity.this));
                }
                return true;
            }
        });

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // When the drawer was open, this closes it and returns false, which keeps the
                // search view expanded; otherwise the full list is restored and the collapse goes
                // ahead.
                if (!closeDrawer() && showDocumentList(GuidesActivity.this, getDocuments(GuidesActivity.this)))
                    return true;
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The categories action reopens the drawer.
        if (id == R.id.action_categories) {
            openDrawer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors that the anonymous listeners above use to reach the activity's private
     * state and methods.
     */
    static List getDocuments(GuidesActivity activity) {
        return activity.documents;
    }

    static SearchView getSearchView(GuidesActivity activity) {
        return activity.searchView;
    }

    static boolean applyQueryFilter(GuidesActivity activity, String query) {
        return activity.filterDocuments(query);
    }

    static boolean showDocumentList(GuidesActivity activity, List list) {
        return activity.showDocuments(list);
    }
}
