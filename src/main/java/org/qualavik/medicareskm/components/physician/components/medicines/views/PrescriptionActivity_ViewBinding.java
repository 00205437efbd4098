/*
 * Looks up PrescriptionActivity's three views in the source view and assigns them to its fields,
 * failing if any is missing. It routes clicks on the mode switch to switchHistoryMode through a
 * debouncing listener. unbind clears the fields and that listener and may run only once.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

/**
 * The type Prescription activity view binding.
 */
public class PrescriptionActivity_ViewBinding implements Unbinder {
    private PrescriptionActivity target;

    private View switchListModeView;

    /**
     * Instantiates a new Prescription activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public PrescriptionActivity_ViewBinding(PrescriptionActivity target, View source) {
        this.target = target;

        View view;
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        // One lookup serves both the field and the click method, so the error text names both.
        view = Utils.findRequiredView(source, R.id.switch_list_mode, "field 'switch_list_mode' and method 'switchHistoryMode'");
        target.switch_list_mode = Utils.castView(view, R.id.switch_list_mode, "field 'switch_list_mode'", FloatingActionButton.class);
        // Kept so unbind can detach the click listener.
        switchListModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switchHistoryMode(clicked);
            }
        });
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrescriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_empty = null;
        target.switch_list_mode = null;
        target.app_list = null;

        // The listener holds the activity, so removing it drops that reference from the view.
        switchListModeView.setOnClickListener(null);
        switchListModeView = null;
    }
}
