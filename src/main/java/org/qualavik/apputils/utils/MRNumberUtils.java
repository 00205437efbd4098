package org.qualavik.apputils.utils;

import android.app.SearchManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.qualavik.apputils.R;
import org.qualavik.apputils.app.AppActivity;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;

public final class MRNumberUtils {

    /**
     * onFieldValid runs only when the field loses focus, passes the lenient check, and does not
     * match the tagged item. The constructor copies the label's tag at once, so that tag must be
     * null or an AppObject.
     */
    public static abstract class FieldVerifier implements View.OnFocusChangeListener {
        private EditText txtMRNumber;
        private EditText editPatientName;
        private TextView lblMessage;

        public FieldVerifier(EditText txtMRNumber, EditText editPatientName, TextView lblMessage) {
            this.txtMRNumber = txtMRNumber;
            this.editPatientName = editPatientName;
            this.lblMessage = lblMessage;
            txtMRNumber.setTag(lblMessage.getTag());
        }

        /**
         * Losing focus first restores the single length filter and then validates. Gaining focus
         * copies the label's tag again, so the field compares against whatever tag the label
         * currently holds.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                txtMRNumber.setFilters(lengthFilters);
                if (validateNumberPair(txtMRNumber, editPatientName, lblMessage, true)
                        && !restoreSelectedItem(txtMRNumber, lblMessage)) {
                    onFieldValid();
                }
            } else {
                txtMRNumber.setTag(lblMessage.getTag());
            }
        }

        protected abstract void onFieldValid();
    }

    /**
     * A single shared array. setFilters replaces every filter on a field with this one
     * 14-character limit, which is the length validateNumberPair requires.
     */
    public static final InputFilter[] lengthFilters = new InputFilter[] { new InputFilter.LengthFilter(14) };

    /** Common Editable Implementations */

    public static final class TextValidator implements TextWatcher {
        private boolean isInsertion = false;
        private String previousText = "";
        private String changedText = "";

        /**
         * Replaces the field's filters and key listener. The phone input type chooses the
         * keyboard, and only the listed characters are accepted from key events.
         */
        public TextValidator(EditText editText) {
            super();
            editText.setFilters(lengthFilters);
            editText.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', 'W', 'I', 'N' };
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to do before it has changed
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing '-' after 12 gives s = 12-, start 2 and count 1, so previousText is
            // 12 and changedText is -. The prefix is the first length minus count characters,
            // which equals the old text when the insertion is at the end.
            isInsertion = count > 0;
            if (isInsertion) {
                previousText = s.length() < 1 ? "" : s.subSequence(0, s.length() - count).toString();
                changedText = s.length() < 1 ? "" : s.subSequence(start, s.length()).toString();
            } else {
                // A deletion that leaves text ending in WI is treated as an insertion of WI.
                // Example: deleting N from WIN leaves WI, with previousText empty and changedText
                // WI.
                isInsertion = s.toString().endsWith("WI");
                if (isInsertion) {
                    previousText = s.toString().substring(0, s.length() - 2);
                    changedText = "WI";
                } else {
                    previousText = s.toString();
                    changedText = "";
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Drop a separator or prefix that is not allowed at this point
            if (isInsertion && ((changedText.equals("-") && (previousText.contains("-") || previousText.isEmpty()))
                    || (changedText.equals("WIN") && (previousText.contains("WIN") || previousText.contains("-")))
                    || changedText.equals("WI"))) {
                s.delete(previousText.length(), s.length());
            }
        }
    }

    /** Common Search View Implementations */

    public static EditText setupSearchView(boolean canFilter, AppActivity activity, MenuItem item, Functions.F0 emptyTextListener,
                                           Functions.F1<String> queryListener, Functions.FR0<Boolean> openListener, Functions.FR0<Boolean> closeListener) {
        // The menu item's action view must be an appcompat SearchView. Without a SearchManager the
        // searchable info stays null. The inner query EditText is returned.
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(item.getTitle());
        searchView.setSearchableInfo(searchManager != null
                ? searchManager.getSearchableInfo(activity.getComponentName()) : null);
        EditText searchField = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Selecting all on focus means the first key press replaces the previous query.
        searchField.setSelectAllOnFocus(true);
        // With canFilter set, the field also gets TextValidator's filters and key listener, so
        // only record-number characters can be typed.
        if (canFilter) {
            searchField.addTextChangedListener(new TextValidator(searchField));
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the field calls emptyTextListener. Returning true marks every change as
                // handled.
                if (query.isEmpty()) {
                    emptyTextListener.invoke();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit shows a tooltip below the field and returns true, which consumes
                // the event so SearchView starts no search. Otherwise focus is cleared and the
                // field text is upper-cased (win-12 becomes WIN-12) and passed on. Returning false
                // then lets SearchView run its default search action.
                if (!MRNumberUtils.validateNotEmpty(searchField, query)) {
                    return true;
                }
                searchView.clearFocus();
                queryListener.invoke(searchField.getText().toString().toUpperCase());
                return false;
            }
        });
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Each Boolean that is returned decides whether the expand or the collapse goes
                // ahead.
                return openListener.invoke();
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return closeListener.invoke();
            }
        });
        return searchField;
    }

    public static EditText setupSearchViewDefault(boolean canFilter, AppActivity activity, MenuItem item,
                                                  Functions.F1<String> queryListener, Functions.FR0<Boolean> openListener, Functions.FR0<Boolean> closeListener) {
        // Same as setupSearchView, with a no-op for the empty-query callback.
        return setupSearchView(canFilter, activity, item, Functions::doNothing, queryListener, openListener, closeListener);
    }

    /** Common Implementation Methods */

    public static boolean validateNumberPair(EditText editMRNumber, EditText editPatientName, TextView lblMessage, boolean skipEmpty) {
        // With skipEmpty true (the focus-loss path), only the number is checked: it must be
        // present and carry no earlier error, and on failure focus returns to it; the name is not
        // checked. With skipEmpty false, the checks run in order and stop at the first failure:
        // number present, tagged item restored or field unfocused, length exactly 14, and name
        // length from 4 to 20. Each number error passes editPatientName as the message view, so
        // the name text is cleared and the number selected.
        boolean isClear = true;
        String mrNumber = editMRNumber.getText().toString();
        String patName = editPatientName.getText().toString();
        if (skipEmpty) {
            if (mrNumber.isEmpty() || editMRNumber.getError() != null) {
                isClear = false;
                EditTextUtils.setErrorFromResourceWithView(editMRNumber,
                        mrNumber.isEmpty() ? R.string.c : R.string.d, editPatientName);
            }
            if (!isClear) {
                editMRNumber.post(() -> editMRNumber.requestFocus());
            }
        } else if (mrNumber.isEmpty()) {
            isClear = false;
            EditTextUtils.setErrorFromResourceWithView(editMRNumber, R.string.c, editPatientName);
        } else if (!restoreSelectedItem(editMRNumber, lblMessage) && editMRNumber.hasFocus()) {
            isClear = false;
            editPatientName.requestFocus();
        } else if (editMRNumber.getText().toString().length() != 14) {
            isClear = false;
            EditTextUtils.setErrorFromResourceWithView(editMRNumber, R.string.d, editPatientName);
        } else if (patName.isEmpty() ||
                patName.length() < 4 || patName.length() > 20) {
            // Example: number 12345678901234 (14 characters) with name Al fails here, so the name
            // is cleared and gets error e.
            isClear = false;
            EditTextUtils.setErrorFromResourceAndClear(editPatientName, R.string.e);
        }
        return isClear;
    }

    /**
     * Also resets the field to the single length filter, dropping any other filter. An empty value
     * shows a tooltip for string c below the field, and the tooltip handle is discarded.
     */
    public static boolean validateNotEmpty(EditText editMRNumber, String mrNumber) {
        boolean isValid = true;
        editMRNumber.setFilters(lengthFilters);
        if (mrNumber.isEmpty()) {
            isValid = false;
            ContextUtils.showTooltipWithResource(editMRNumber, R.string.c, Gravity.BOTTOM);
        }
        return isValid;
    }

    /**
     * The tag must be null or an AppObject, otherwise the cast throws. The item counts only when
     * its id equals the field's exact current text, so any edit breaks the match. On a match the
     * same id is written back, which fires the field's text watchers, and the label shows the
     * item's toString().
     */
    public static boolean restoreSelectedItem(EditText editText, TextView lblMessage) {
        boolean isRestored = false;
        AppObject selectedItem = editText.getTag() == null ? null : (AppObject) editText.getTag();
        AppObject restoredItem = selectedItem != null &&
                selectedItem.getId().equals(editText.getText().toString()) ? selectedItem : null;
        if (isRestored = restoredItem != null) {
            editText.setText(restoredItem.getId());
            lblMessage.setText(restoredItem.toString());
        }
        return isRestored;
    }
}
