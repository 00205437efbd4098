/*
 * Binds the five views of one vital-reading row into an ItemViewHolder's fields and clears them
 * again on unbind. Each lookup is a required one, so a layout missing any of these ids fails when
 * the holder is built rather than when data is bound.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class VitalReadingsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private VitalReadingsAdapter.ItemViewHolder holder;

    public VitalReadingsAdapter$ItemViewHolder_ViewBinding(VitalReadingsAdapter.ItemViewHolder itemViewHolder, View view) {
        this.holder = itemViewHolder;
        itemViewHolder.text_vital_value = Utils.findRequiredViewAsType(view, R.id.text_vital_value, "field 'text_vital_value'", TextView.class);
        itemViewHolder.text_vital_second = Utils.findRequiredViewAsType(view, R.id.text_vital_second, "field 'text_vital_second'", TextView.class);
        itemViewHolder.text_vital_unit = Utils.findRequiredViewAsType(view, R.id.text_vital_unit, "field 'text_vital_unit'", TextView.class);
        itemViewHolder.text_vital_date = Utils.findRequiredViewAsType(view, R.id.text_vital_date, "field 'text_vital_date'", TextView.class);
        itemViewHolder.icon_vital = Utils.findRequiredViewAsType(view, R.id.icon_vital, "field 'icon_vital'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        VitalReadingsAdapter.ItemViewHolder itemViewHolder = this.holder;
        // The holder reference is dropped before the fields are cleared, so a repeated unbind
        // reaches the else branch and throws.
        if(itemViewHolder != null) {
            this.holder = null;
        itemViewHolder.text_vital_value = null;
        itemViewHolder.text_vital_second = null;
        itemViewHolder.text_vital_unit = null;
        itemViewHolder.text_vital_date = null;
        itemViewHolder.icon_vital = null;
    } else {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
}
