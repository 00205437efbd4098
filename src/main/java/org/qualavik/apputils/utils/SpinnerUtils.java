/*
 * Fills a Spinner from a list through an ArrayAdapter, sets the starting selection, and forwards
 * user selections to a callback. Every public setItems overload leads into setItemsFull. Each
 * fills in defaults for the arguments it lacks: no default value, index 0, no leading null item,
 * and the spinner_item and dropdown_item layouts. OnItemSelectedListener turns the AdapterView
 * callbacks into Spinner-typed ones for subclasses to override.
 */
package org.qualavik.apputils.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Functions;

public final class SpinnerUtils {

    /**
     * The casts to Spinner hold only when this listener is set on a Spinner.
     */
    public static class OnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

        /**
         * Subclasses override this; setItemsFull does so to forward the chosen item.
         */
        public void onSpinnerItemSelected(Spinner spinner, View view, int position, long id) {
            throw null;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onSpinnerItemSelected((Spinner)parent, view, position, id);
        }

        /**
         * Does nothing by default, so subclasses need not override it.
         */
        public void onSpinnerNothingSelected(Spinner spinner) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            onSpinnerNothingSelected((Spinner)parent);
        }
    }

    public static <T> void setItemsFull(Spinner spinner, T defaultSelected, int selected, List<T> items,
                                      T nullItem, Functions.F1<T> onSelect, int spinnerItem, int spinnerDropDownItem) {

        // Inserts into the caller's list itself. The list must be mutable, and later reads of it
        // see the extra first entry.
        if (nullItem != null) {
            items.add(0, nullItem);
        }
        // A non-null defaultSelected overrides the selected index. For example, items [A, B, C]
        // with nullItem N become [N, A, B, C], and defaultSelected B gives index 2; a value not in
        // the list gives -1.
        if (defaultSelected != null) {
            selected = items.indexOf(defaultSelected);
        }
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(spinner.getContext(), spinnerItem, items);
        adapter.setDropDownViewResource(spinnerDropDownItem);

        spinner.setAdapter(adapter);
        // A negative index, such as -1 from indexOf, falls back to the first entry.
        spinner.setSelection(selected >= 0 ? selected : 0);

        // Only the popup_dropdown_item layout also gets the popup background drawable.
        if(spinnerDropDownItem == R.layout.popup_dropdown_item) {
            spinner.setPopupBackgroundResource(R.drawable.popup_background);
        }
        // The listener is attached after setSelection and replaces any listener set before it.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onSpinnerItemSelected(Spinner spinner, View view, int position, long id) {
                // Selections are reported only while the spinner is enabled. The item is read from
                // the spinner and cast back to T.
                if(spinner.isEnabled()) {
                    onSelect.invoke((T) spinner.getSelectedItem());
                }
            }
        });
    }

    public static <T> void setItemsWithDefault(Spinner spinner, T defaultSelected, int selected, List<T> items,
                                      T nullItem, Functions.F1<T> onSelect) {

        // Uses the library's spinner_item and dropdown_item layouts.
        setItemsFull(spinner, defaultSelected, selected, items, nullItem, onSelect,
                R.layout.spinner_item, R.layout.dropdown_item);
    }

    public static <T> void setItems(Spinner spinner, int selected, List<T> items) {
        setItemsWithFormatter(spinner, selected, items, Functions::consumeOne);
    }

    public static <T> void setItemsWithLayouts(Spinner spinner, int selected, List<T> items, T nullItem, Functions.F1<T> format,
                                              int item, int dropItem) {
        // Index-based: no default value is looked up.
        setItemsFull(spinner, null, selected, items, nullItem, format, item, dropItem);
    }

    public static <T> void setItemsWithFormatter(Spinner spinner, int selected, List<T> items, Functions.F1<T> format) {
        setItemsSelected(spinner, selected, items, null, format);
    }

    public static <T> void setItemsFormatterLayouts(Spinner spinner, int selected, List<T> items, Functions.F1<T> format,
                                               int item, int dropItem) {
        setItemsWithLayouts(spinner, selected, items, null, format, item, dropItem);
    }

    public static <T> void setItemsSelected(Spinner spinner, int selected, List<T> items, T nullItem, Functions.F1<T> format) {
        setItemsWithDefault(spinner, null, selected, items, nullItem, format);
    }

    public static <T> void setItemsOnly(Spinner spinner, List<T> items) {
        setItems(spinner, 0, items);
    }

    public static <T> void setItemsSelectedValue(Spinner spinner, T selected, List<T> items) {
        setItemsSelectedFormatter(spinner, selected, items, Functions::consumeOne);
    }

    public static <T> void setItemsSelectedValueFormat(Spinner spinner, T selected, List<T> items, T nullItem, Functions.F1<T> format) {
        // Value-based: the index starts at 0 and is replaced by the position of selected in the
        // list.
        setItemsWithDefault(spinner, selected, 0, items, nullItem, format);
    }

    public static <T> void setItemsSelectedLayouts(Spinner spinner, T selected, List<T> items, T nullItem, Functions.F1<T> format,
                                              int item, int dropItem) {
        setItemsFull(spinner, selected, 0, items, nullItem, format, item, dropItem);
    }

    public static <T> void setItemsSelectedFormatter(Spinner spinner, T selected, List<T> items, Functions.F1<T> format) {
        setItemsSelectedValueFormat(spinner, selected, items, null, format);
    }

    public static <T> void setItemsSelectedFormatterLayouts(Spinner spinner, T selected, List<T> items, Functions.F1<T> format,
                                                    int item, int dropItem) {
        setItemsSelectedLayouts(spinner, selected, items, null, format, item, dropItem);
    }

    public static <T> void setItemsWithSelected(Spinner spinner, List<T> items, T selected) {
        setItemsSelectedWithFormatter(spinner, items, selected, Functions::consumeOne);
    }

    public static <T> void setItemsSelectedWithFormatter(Spinner spinner, List<T> items, T selected, Functions.F1<T> format) {
        setItemsSelected(spinner, 0, items, selected, format);
    }

    public static <T> void setItemsSelectedWithLayouts(Spinner spinner, List<T> items, T selected, Functions.F1<T> format,
                                                       int item, int dropItem) {
        setItemsWithLayouts(spinner, 0, items, selected, format, item, dropItem);
    }

    public static <T> void setItemsWithFormatterLayouts(Spinner spinner, List<T> items, Functions.F1<T> format,
                                                       int item, int dropItem) {
        setItemsFormatterLayouts(spinner, 0, items, format, item, dropItem);
    }
}
