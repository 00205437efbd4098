package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

/**
 * The type Medication stat activity view binding.
 */
public class MedicationStatActivity_ViewBinding implements Unbinder {
    private MedicationStatActivity target;

    /**
     * Instantiates a new Medication stat activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public MedicationStatActivity_ViewBinding(MedicationStatActivity target, View source) {
        this.target = target;

        // Each lookup throws if activity_medication_stat lacks the id or the view has a different
        // type.
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MedicationStatActivity target = this.target;
        // Calling unbind a second time throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_empty = null;
        target.app_list = null;
    }
}
