/*
 * Binds each @BindView field of PerformanceCptEditActivity to its view in the inflated layout, and
 * clears those fields again on unbind.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class PerformanceCptEditActivity_ViewBinding implements Unbinder {
    private PerformanceCptEditActivity target;

    /**
     * Each lookup fails at once if the id is absent from source or the view has a different type.
     * The quoted field name is used in that failure's message.
     */
    public PerformanceCptEditActivity_ViewBinding(PerformanceCptEditActivity target, View source) {
        this.target = target;

        target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
        target.text_cpt = Utils.findRequiredViewAsType(source, R.id.text_cpt, "field 'text_cpt'", TextView.class);
        target.add_surgeon = Utils.findRequiredViewAsType(source, R.id.add_surgeon, "field 'add_surgeon'", ImageView.class);
        target.add_anesthetist = Utils.findRequiredViewAsType(source, R.id.add_anesthetist, "field 'add_anesthetist'", ImageView.class);
        target.app_list_surgeon = Utils.findRequiredViewAsType(source, R.id.app_list_surgeon, "field 'app_list_surgeon'", RecyclerView.class);
        target.app_list_anesthetist = Utils.findRequiredViewAsType(source, R.id.app_list_anesthetist, "field 'app_list_anesthetist'", RecyclerView.class);
        target.check_surgery_performed = Utils.findRequiredViewAsType(source, R.id.check_surgery_performed, "field 'check_surgery_performed'", CheckBox.class);
        target.btn_save_cpt = Utils.findRequiredViewAsType(source, R.id.btn_save_cpt, "field 'btn_save_cpt'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        PerformanceCptEditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes repeated
        // teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields so that the binding no longer holds
        // the activity.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the bindings
        // are cleared.
        target.app_toolbar = null;
        target.text_cpt = null;
        target.add_surgeon = null;
        target.add_anesthetist = null;
        target.app_list_surgeon = null;
        target.app_list_anesthetist = null;
        target.check_surgery_performed = null;
        target.btn_save_cpt = null;
    }
}
