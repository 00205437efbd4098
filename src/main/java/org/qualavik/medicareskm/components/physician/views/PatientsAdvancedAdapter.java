/*
 * Lists advanced search results, one row per Patient, using the same row layout as the admitted
 * patients list. Each row shows the name, record number, patient type with an info icon in the
 * consultant slot, age, bed and a name icon. Holders get the adapter's context, items and click
 * listener. The search screen builds a new adapter for each result set.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class PatientsAdvancedAdapter extends AppListAdapter<Patient, PatientsAdvancedAdapter.ItemViewHolder,Void> {

    public PatientsAdvancedAdapter(Context context, List<Patient> items, Functions.F1<AppListAdapter.ItemViewHolder<Patient>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    @Override
    public void bindItemViewHolder(PatientsAdvancedAdapter.ItemViewHolder holder, int position) {
        holder.text_patient_name.setText(holder.item.getName());
        holder.text_patient_mrno.setText(holder.item.getMrNumber());
        holder.text_patient_type.setText(holder.item.getType());
        holder.text_patient_age.setText(holder.item.getAge());
        holder.image_icon.setImageDrawable(holder.item.getNameDrawable(context));
        // The consultant icon slot always shows the info drawable in this list.
        holder.icon_type.setImageResource(R.drawable.ic_info);

        holder.text_patient_age.setText(holder.item.getAge());
        // Age collapses when empty; bed follows the same rule below.
        holder.text_patient_age.setVisibility(holder.item.getAge().isEmpty() ? View.GONE : View.VISIBLE);

        holder.text_patient_bed_id.setText(holder.item.getBedDescription());
        holder.text_patient_bed_id.setVisibility(holder.item.getBedDescription().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Non-static, so the constructor can pass the outer adapter's context, items and click
     * listener to the base holder.
     */
    class ItemViewHolder extends AppListAdapter.ItemViewHolder<Patient> {

        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;
        /**
         * Patient type is shown in the view that has the consultant name id.
         */
        @BindView(R.id.text_consultant_name)
        TextView text_patient_type;
        @BindView(R.id.text_patient_age)
        TextView text_patient_age;
        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;
        @BindView(R.id.icon_consultant)
        AppCompatImageView icon_type;

        ItemViewHolder(ViewGroup viewGroup) {
            super(context, R.layout.list_item_patient, viewGroup, items, itemClickListener);
        }
    }
}
