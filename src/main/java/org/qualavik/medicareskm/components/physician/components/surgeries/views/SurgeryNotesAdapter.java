/*
 * Presents surgery notes as rows showing a letter icon, the patient name and MR number, and the
 * perform date and time, grouped under a header for each year. The caller's row action is passed
 * to the base adapter, and each holder hands on the base's item click listener, so tapping a row
 * runs that action with the holder. The adapter is also its own section callback, so the
 * decoration from getSectionDecoration puts a year header above the first row of each year.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.SurgeryNote;

public class SurgeryNotesAdapter extends AppListAdapter<SurgeryNote, SurgeryNotesAdapter.ItemViewHolder, Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {
    /**
     * action1 is stored by the base and reaches each row holder as itemClickListener.
     */
    public SurgeryNotesAdapter(Context context, List<SurgeryNote> list, Functions.F1<AppListAdapter.ItemViewHolder<SurgeryNote>> action1) {
        super(context, list, action1);
    }

    /**
     * Returns a new decoration each time. Callers remove the old one before adding this, as
     * SurgeryNotesActivity does.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration getSectionDecoration() {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(this.context, this);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int i) {
        // The icon is a drawable built from the patient name, so rows for the same name share the
        // same look.
        itemViewHolder.image_icon.setImageDrawable(StringUtils.getLetterDrawable(itemViewHolder.item.getPatientName()));
        itemViewHolder.text_patient_name.setText(itemViewHolder.item.getPatientName());
        itemViewHolder.text_perform_time.setText(itemViewHolder.item.getTime(this.context));
        itemViewHolder.text_patient_mrno.setText(itemViewHolder.item.getPatientMrno());
        itemViewHolder.text_perform_date.setText(itemViewHolder.item.getDate(this.context));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(viewGroup);
    }

    @Override
    public boolean isSectionStart(int i) {
        // A row starts a section at position 0 or when its year differs from the previous row's.
        // For example, with years X, X, Y, headers appear at positions 0 and 2. An empty list
        // never starts one.
        return (!this.items.isEmpty()) && (i == 0 || !this.items.get(i).getDateYear().equals(this.items.get(i - 1).getDateYear()));
    }

    @Override
    public String getSectionTitle(int i) {
        // The header text is the year itself; an empty list gives an empty title.
        return !this.items.isEmpty() ? this.items.get(i).getDateYear() : "";
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<SurgeryNote> {

        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_perform_time)
        TextView text_perform_time;
        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;
        @BindView(R.id.text_perform_date)
        TextView text_perform_date;

        public ItemViewHolder(ViewGroup parent) {
            // Inflates list_item_surgery_note and shares the adapter's item list and click
            // listener, so a tap on any row runs the caller's action.
            super(SurgeryNotesAdapter.this.context, R.layout.list_item_surgery_note, parent, SurgeryNotesAdapter.this.items, SurgeryNotesAdapter.this.itemClickListener);
        }
    }
}
