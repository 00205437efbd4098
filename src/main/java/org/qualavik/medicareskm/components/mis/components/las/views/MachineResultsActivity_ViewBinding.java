/*
 * Binds the list view and the empty-state text of MachineResultsActivity to its annotated fields.
 * The views are looked up by ID in the given source view, and unbind clears them again.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class MachineResultsActivity_ViewBinding implements Unbinder {
    private MachineResultsActivity target;

    public MachineResultsActivity_ViewBinding(MachineResultsActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if the ID is missing from the layout or the
        // view has another type.
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list,
                "field 'app_list'", RecyclerView.class);
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty,
                "field 'text_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        MachineResultsActivity target = this.target;
        // A second unbind call throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.app_list = null;
        target.text_empty = null;
    }
}
