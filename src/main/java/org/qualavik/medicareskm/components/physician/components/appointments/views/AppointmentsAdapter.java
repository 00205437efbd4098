/*
 * Renders appointments as rows and groups them under year headers. The adapter is its own
 * SectionDecoration callback. createSectionDecoration hands the adapter to a new decoration, which
 * then asks isSectionStart and getSectionTitle for each position. bindItemViewHolder fills each
 * row from holder.item and hides the procedure-name and remarks blocks when their text is empty.
 * Grouping compares only neighbouring items, so the list must arrive ordered by year for each year
 * to get a single header.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.appointments.data.models.Appointment;

public class AppointmentsAdapter extends AppListAdapter<Appointment, AppointmentsAdapter.ItemViewHolder, Void>
        implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback
{
    public AppointmentsAdapter(Context context, List<Appointment> items)
    {
        super(context, items, Functions::consumeOne);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(parent);
    }

    /**
     * Each call builds a new decoration bound to this adapter. The activity removes the old one
     * before adding it.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration()
    {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
    }

    @Override
    public boolean isSectionStart(int position)
    {
        // A header starts at position 0 and wherever the year string differs from the previous
        // row. Years A, A, B give headers at 0 and 2, while A, B, A would give three headers. An
        // empty list returns false before any index is read.
        return !items.isEmpty() && (position == 0 || !items.get(position).getDateYear().equals(items.get(position - 1).getDateYear()));
    }

    @Override
    public String getSectionTitle(int position)
    {
        // Returns an empty title for an empty list instead of indexing into it.
        return !items.isEmpty() ? items.get(position).getDateYear() : "";
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position)
    {
        // A positive visit count is drawn as a number badge; for example, 3 visits draws "3". Zero
        // or fewer visits falls back to a letter drawable built from the clinic name.
        holder.image_visits.setImageDrawable(holder.item.getVisits() > 0
                                                ? StringUtils.getTextDrawable(String.valueOf(holder.item.getVisits()),
                                                                holder.item.getClinicName())
                                                : StringUtils.getLetterDrawable(holder.item.getClinicName()));

        holder.text_clinic.setText(holder.item.getClinicName());
        holder.text_appointment_date.setText(holder.item.getDateTime(context));
        holder.text_doctor.setText(holder.item.getDoctorName());
        holder.text_procedure.setText(holder.item.getProcedureType());
        holder.text_procedure_name.setText(holder.item.getProcedureName());
        holder.text_remarks.setText(holder.item.getRemarks());

        // The procedure-name block is removed entirely when the name is empty, so no blank row is
        // left.
        holder.view_procedure_name.setVisibility(holder.item.getProcedureName().isEmpty() ? View.GONE : View.VISIBLE);
        holder.view_remarks.setVisibility(!holder.item.getRemarks().isEmpty() ? View.VISIBLE : View.GONE);
        // Procedure type uses INVISIBLE, not GONE, so its space is kept and the row layout does
        // not shift when the type is empty.
        holder.text_procedure.setVisibility(holder.item.getProcedureType().isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Row holder. Its annotated fields are filled by the matching view binding.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Appointment>
    {
        @BindView (R.id.image_visits)
        AppCompatImageView image_visits;

        @BindView (R.id.text_clinic)
        TextView text_clinic;

        @BindView (R.id.text_appointment_date)
        TextView text_appointment_date;

        @BindView (R.id.text_doctor)
        TextView text_doctor;

        @BindView (R.id.text_procedure)
        TextView text_procedure;

        @BindView (R.id.text_remarks)
        TextView text_remarks;

        @BindView (R.id.view_remarks)
        View view_remarks;

        @BindView (R.id.text_procedure_name)
        TextView text_procedure_name;

        @BindView (R.id.view_procedure_name)
        View view_procedure_name;

        ItemViewHolder(ViewGroup viewGroup)
        {
            // Inflates list_item_appointment into the parent and shares the adapter's item list,
            // from which holder.item is read.
            super(AppointmentsAdapter.this.context, R.layout.list_item_appointment, viewGroup, AppointmentsAdapter.this.items, null);
        }
    }
}
