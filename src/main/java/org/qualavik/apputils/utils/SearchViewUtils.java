/*
 * Wires an appcompat SearchView, usually a menu item's action view, to an AutoCompleteTextView
 * dropdown of AppObject suggestions. attachSearchView adds expand and collapse callbacks, then
 * hands off to bindSearchView, which sets the searchable config and the listeners; the
 * setupSearchView variants only fill in default callbacks. A suggestion click stores its index in
 * the SearchView's tag and submits the query, and onQueryTextSubmit reads that tag to pick the
 * item and pass it to the result callback. SuggestionsAdapter supplies and filters the dropdown
 * items.
 */
package org.qualavik.apputils.utils;

import android.app.SearchManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.R;
import org.qualavik.apputils.app.AppActivity;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;

public class SearchViewUtils {

    public static AutoCompleteTextView attachSearchView(AppActivity activity, MenuItem menuItem,  Functions.F0 onClear,
                                                  Functions.F1<AppObject> onSelected, Functions.FR0<java.lang.Boolean> onExpand, Functions.FR0<java.lang.Boolean> onCollapse) {
        // The menu item's action view must be an appcompat SearchView, or this cast fails.
        final SearchView searchView = (SearchView) menuItem.getActionView();

        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The hint is rebuilt on each expand from the item's title and condensed title
                // joined by a space.
                searchView.setQueryHint(menuItem.getTitle() + " " + menuItem.getTitleCondensed());
                // Returning false from onExpand or onCollapse stops the menu item from expanding
                // or collapsing.
                return onExpand.invoke();
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return onCollapse.invoke();
            }
        });

        return SearchViewUtils.bindSearchView(activity, searchView, onClear, onSelected);
    }

    public static AutoCompleteTextView bindSearchView(AppActivity activity, SearchView searchView, Functions.F0 onClear,
                                                Functions.F1<AppObject> onResult) {
        // Set the searchable configuration
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager != null ?
                searchManager.getSearchableInfo(activity.getComponentName()) : null);
        // Looks up appcompat's inner query field by id, so this only works with the appcompat
        // SearchView layout.
        final AutoCompleteTextView searchAutoCompleteTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        if(!ContextUtils.isAutofillAllowed()) {
            searchAutoCompleteTextView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        searchAutoCompleteTextView.setSelectAllOnFocus(true);
        searchAutoCompleteTextView.setThreshold(0);
        searchAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(searchView, searchAutoCompleteTextView, parent, view, position, id));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Only an emptied query triggers onClear. Returning true marks the change as
                // handled, so SearchView does not show suggestions of its own.
                if(query.isEmpty()) {
                    onClear.invoke();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Adapter adapter = searchAutoCompleteTextView.getAdapter();
                // The tag holds the index of the last clicked suggestion; without one the first
                // item is used.
                int position = searchView.getTag() != null ? (int) searchView.getTag() : 0;

                // Returning true here consumes the submit without selecting anything when there is
                // no text or no suggestion.
                if(query.isEmpty() || adapter == null || adapter.isEmpty()) {
                    return true;
                }

                // An index past the end falls back to item 0; for example, a tag of 5 with 3 items
                // picks item 0. Adapter items must be AppObject.
                AppObject selected = (AppObject) adapter.getItem(position >= adapter.getCount() ? 0 : position);
                searchAutoCompleteTextView.setText(selected.toString());
                searchAutoCompleteTextView.selectAll();
                onResult.invoke(selected);
                // Returning false lets SearchView continue its default submit handling after the
                // selection has been reported.
                return false;
            }
        });

        return searchAutoCompleteTextView;
    }

    public static AutoCompleteTextView setupSearchView(AppActivity activity, MenuItem menuItem, Functions.F0 onClear, Functions.F1<AppObject> onSelected) {
        return attachSearchView(activity, menuItem, onClear, onSelected, SearchViewUtils::isExpandAllowed, SearchViewUtils::isCollapseAllowed);
    }

    public static AutoCompleteTextView setupSearchViewDefault(AppActivity activity, MenuItem menuItem,
                                                  Functions.F1<AppObject> onSelected) {
        return setupSearchView(activity, menuItem, Functions::doNothing, onSelected);
    }

    public static AutoCompleteTextView setupSearchViewWithCollapse(AppActivity activity, MenuItem menuItem,
                                                                 Functions.F1<AppObject> onSelected, Functions.FR0<Boolean> onCollapse) {

        return attachSearchView(activity, menuItem, Functions::doNothing, onSelected, SearchViewUtils::isSearchAllowed, onCollapse);
    }

    public static AutoCompleteTextView setupSearchViewWithExpandRules(AppActivity activity, MenuItem menuItem,
                                                                 Functions.F1<AppObject> onSelected, Functions.FR0<Boolean> onExpand, Functions.FR0<Boolean> onCollapse) {

        return attachSearchView(activity, menuItem, Functions::doNothing, onSelected, onExpand, onCollapse);
    }

    private static Boolean isSearchAllowed() {
        return true;
    }

    private static Boolean isExpandAllowed() {
        return true;
    }

    private static Boolean isCollapseAllowed() {
        return true;
    }

    private static void onSuggestionClick(SearchView searchView, AutoCompleteTextView autoCompleteTextView,
                                          android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // setQuery with true submits the query, and onQueryTextSubmit reads the tag to choose the
        // item, so the tag must be set first.
        searchView.setTag(position);
        searchView.setQuery(autoCompleteTextView.getAdapter().getItem(position).toString(), true);
    }

    /**
     * An ArrayAdapter whose filter always matches against the full original list, so both
     * narrowing and widening the query work.
     */
    public static class SuggestionsAdapter extends ArrayAdapter<AppObject> {
        private final List<? extends AppObject> items;
        private final boolean searchById;
        private Filter filter = new Filter() {
            private Boolean matches(CharSequence constraint, AppObject item) {
                // The text match ignores case, while the id match, used only when searchById is
                // set, is case-sensitive. For example, the constraint "AB" matches an item whose
                // text is "Cabin".
                return item.toString().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                        (searchById && item.getId().contains(constraint.toString()));
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or empty constraint restores the full list.
                List<? extends AppObject> matches = constraint != null && !constraint.toString().isEmpty() ?
                    CollectionsKt.filter(getItems(), item -> this.matches(constraint, item)) : getItems();
                filterResults.values = matches;

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // clear and addAll change the adapter's own copy of the items, not the list held
                // in items.
                clear();
                if (results.values != null) {
                    addAll((List<? extends AppObject>) results.values);
                }
            }
        };

        public SuggestionsAdapter(Context context, List<? extends AppObject> items) {
            this(context, items, false);
        }

        public SuggestionsAdapter(Context context, List<? extends AppObject> items, boolean searchById) {
            // The copy matters: ArrayAdapter keeps and changes the list it is given, so passing
            // items directly would let clear in publishResults empty the source that filtering
            // reads.
            super(context, R.layout.dropdown_item, new ArrayList<>(items));
            this.items = items;
            this.searchById = searchById;
        }

        private List<? extends AppObject> getItems() {
            return items;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
