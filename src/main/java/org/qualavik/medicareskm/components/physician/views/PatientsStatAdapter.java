/*
 * Fills rows of a patient list that shows MR number, name, bed and pending medicines text, with a
 * drawable built from the name. The rows use list_item_medication_patient rather than the shared
 * patient row. The holder takes the adapter's context, items and tap listener from the enclosing
 * instance. bindItemViewHolder copies the holder's current Patient into the views on each bind.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class PatientsStatAdapter extends AppListAdapter<Patient, PatientsStatAdapter.ItemViewHolder, Void> {


    public PatientsStatAdapter(Context context, List<Patient> items, Functions.F1<AppListAdapter.ItemViewHolder<Patient>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    /**
     * Public, unlike the holders of the other two adapters, but still inner, because its
     * constructor uses the adapter's fields.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Patient> {
        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;

        @BindView(R.id.text_patient_name)
        TextView text_patient_name;

        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;

        @BindView(R.id.text_pending_medicines)
        TextView text_pending_medicines;

        @BindView(R.id.image_profile)
        ImageView image_profile;

        ItemViewHolder(ViewGroup container) {
            // The medication row layout must hold all five ids bound below, or binding throws.
            super(context, R.layout.list_item_medication_patient, container, items, itemClickListener);
        }
    }


    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.text_patient_mrno.setText(itemViewHolder.item.getMrNumber());
        itemViewHolder.text_patient_name.setText(itemViewHolder.item.getName());
        itemViewHolder.text_patient_bed_id.setText(itemViewHolder.item.getBedDescription());
        // The pending medicines text is used as the Patient gives it; no view is hidden when text
        // is empty.
        itemViewHolder.text_pending_medicines.setText(
                itemViewHolder.item.getPendingMedicinesText()
        );
        itemViewHolder.image_profile.setImageDrawable(itemViewHolder.item.getNameDrawable(context));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return new ItemViewHolder(container);
    }
}
