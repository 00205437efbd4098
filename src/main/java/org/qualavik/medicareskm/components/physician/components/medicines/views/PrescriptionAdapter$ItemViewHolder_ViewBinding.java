/*
 * Binds the thirteen view fields of the prescription row holder from a row view: ten text views,
 * the medicine button, the fluid icon and the fluid container. Each lookup fails with the field's
 * name if the view is absent from the layout. unbind nulls every field it set, and a second call
 * throws because the first clears the target reference.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

/**
 * The type Item view holder view binding.
 */
public class PrescriptionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which is how a repeated unbind is
     * detected.
     */
    private PrescriptionAdapter.ItemViewHolder target;

    /**
     * Instantiates a new Item view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public PrescriptionAdapter$ItemViewHolder_ViewBinding(PrescriptionAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Text fields come first, in the same order that unbind clears them.
        target.text_medicine_name = Utils.findRequiredViewAsType(source, R.id.text_medicine_name, "field 'text_medicine_name'", TextView.class);
        target.text_medicine_dose = Utils.findRequiredViewAsType(source, R.id.text_medicine_dose, "field 'text_medicine_dose'", TextView.class);
        target.text_medicine_frequency = Utils.findRequiredViewAsType(source, R.id.text_medicine_frequency, "field 'text_medicine_frequency'", TextView.class);
        target.text_medicine_route = Utils.findRequiredViewAsType(source, R.id.text_medicine_route, "field 'text_medicine_route'", TextView.class);
        target.text_medicine_duration = Utils.findRequiredViewAsType(source, R.id.text_medicine_duration, "field 'text_medicine_duration'", TextView.class);
        target.text_fluid_name = Utils.findRequiredViewAsType(source, R.id.text_fluid_name, "field 'text_fluid_name'", TextView.class);
        target.text_doctor_instructions = Utils.findRequiredViewAsType(source, R.id.text_doctor_instructions, "field 'text_doctor_instructions'", TextView.class);
        target.text_dose_date = Utils.findRequiredViewAsType(source, R.id.text_dose_date, "field 'text_dose_date'", TextView.class);
        target.flag_prn = Utils.findRequiredViewAsType(source, R.id.flag_prn, "field 'flag_prn'", TextView.class);
        target.flag_fds = Utils.findRequiredViewAsType(source, R.id.flag_fds, "field 'flag_fds'", TextView.class);
        // The medicine button comes from the image_icon id, not an id matching its field name, so
        // layout changes must keep that id.
        target.icon_medicine = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'icon_medicine'", FloatingActionButton.class);
        target.icon_fluid = Utils.findRequiredViewAsType(source, R.id.icon_fluid, "field 'icon_fluid'", AppCompatImageView.class);
        // Bound as a plain View with no type check; the holder only sets its visibility, tag and
        // click handling.
        target.view_fluid = Utils.findRequiredView(source, R.id.view_fluid, "field 'view_fluid'");
    }

    @Override
    public void unbind() {
        PrescriptionAdapter.ItemViewHolder target = this.target;
        // Reads the target into a local first so the field can be cleared before the views are
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_medicine_name = null;
        target.text_medicine_dose = null;
        target.text_medicine_frequency = null;
        target.text_medicine_route = null;
        target.text_medicine_duration = null;
        target.text_fluid_name = null;
        target.text_doctor_instructions = null;
        target.text_dose_date = null;
        target.flag_prn = null;
        target.flag_fds = null;
        target.icon_medicine = null;
        target.icon_fluid = null;
        target.view_fluid = null;
    }
}
