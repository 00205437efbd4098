/*
 * Shows admitted patients in a list, one row per Patient. Each row shows the record number, name,
 * age, bed, admission time and date, nurse, consultant, floor and an icon built from the name.
 * Holders are inflated from the shared patient row layout and get the adapter's context, item list
 * and click listener; the listener takes a row's holder. A constructor flag lets a screen hide the
 * unit line on every row.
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

public class PatientsAdapter extends AppListAdapter<Patient, PatientsAdapter.ItemViewHolder,Void> {

    /**
     * When true, the unit group stays hidden even for patients that have a floor. It is fixed at
     * construction.
     */
    private final boolean hideUnit;

    public PatientsAdapter(Context context, boolean hideUnit, List<Patient> patients, Functions.F1<AppListAdapter.ItemViewHolder<Patient>> itemClickListener) {
        super(context, patients, itemClickListener);
        this.hideUnit = hideUnit;
    }

    @Override
    public void bindItemViewHolder(PatientsAdapter.ItemViewHolder holder, int position) {
        holder.text_patient_mrno.setText(holder.item.getMrNumber());
        holder.text_patient_name.setText(holder.item.getName());
        holder.text_patient_age.setText(holder.item.getShortAge());
        holder.text_patient_bed_id.setText(holder.item.getBedDescription());
        holder.text_patient_time.setText(holder.item.getAdmissionTime(context));
        holder.text_patient_date.setText(holder.item.getAdmissionDate(context));
        holder.text_nurse_name.setText(holder.item.getNurse());
        holder.text_consultant_name.setText(holder.item.getConsultant());
        holder.text_unit_name.setText(holder.item.getFloor());
        holder.image_icon.setImageDrawable(holder.item.getNameDrawable(context));

        // Age and bed lines collapse when their text is empty, so a patient with no bed shows no
        // blank line.
        holder.text_patient_age.setVisibility(holder.item.getShortAge().isEmpty() ? View.GONE : View.VISIBLE);
        holder.text_patient_bed_id.setVisibility(holder.item.getBedDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // Unit shows only when hideUnit is false and the floor is non-empty. For example, hideUnit
        // false with floor "" gives GONE.
        holder.view_unit.setVisibility(!hideUnit && !holder.item.getFloor().isEmpty() ? View.VISIBLE: View.GONE);
        // The nurse group is shown for every patient.
        holder.view_nurse.setVisibility(View.VISIBLE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Non-static, so the constructor can hand the outer adapter's context, items and click
     * listener to the base holder.
     */
    class ItemViewHolder extends AppListAdapter.ItemViewHolder<Patient> {

        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_patient_age)
        TextView text_patient_age;
        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;
        @BindView(R.id.text_patient_time)
        TextView text_patient_time;
        @BindView(R.id.text_patient_date)
        TextView text_patient_date;
        @BindView(R.id.text_nurse_name)
        TextView text_nurse_name;
        @BindView(R.id.text_consultant_name)
        TextView text_consultant_name;
        @BindView(R.id.text_unit_name)
        TextView text_unit_name;
        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.view_unit)
        View view_unit;
        @BindView(R.id.view_nurse)
        View view_nurse;

        /**
         * Inflates list_item_patient into the given parent.
         */
        ItemViewHolder(ViewGroup viewGroup) {
            super(context, R.layout.list_item_patient, viewGroup, items, itemClickListener);
        }
    }
}
