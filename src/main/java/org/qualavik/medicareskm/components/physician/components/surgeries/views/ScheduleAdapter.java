/*
 * Shows surgery schedule entries as list rows, grouped under a header for each date. The base
 * adapter holds the context, the surgery list and the preferences. For each row,
 * bindItemViewHolder reads the Surgery the base has placed on the holder, hides the lines whose
 * text is empty, fills the rest, and reattaches the click listeners. Tapping the patient area
 * opens the patient's clinical menu, and tapping the procedure area shows the procedure text as a
 * tooltip. The adapter is also its own section callback, so a SectionDecoration from
 * getSectionDecoration draws a header wherever the date changes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class ScheduleAdapter extends AppListAdapter<Surgery, ScheduleAdapter.ItemViewHolder, Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {
    public ScheduleAdapter(Context context, List<Surgery> surgeries) {
        super(context, surgeries, Functions::consumeOne);
    }

    /**
     * Each call returns a new decoration with this adapter as its callback. The caller must add it
     * to the RecyclerView, and remove it before adding another, or both decorations will be
     * applied.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration getSectionDecoration() {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(this.context, this);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int i) {
        // The listeners are attached again on every bind because the procedure listener depends on
        // the current item. A recycled holder would otherwise keep the choice made for the item it
        // showed before.
        ItemViewHolder.initHolder(itemViewHolder);
        Patient patient = itemViewHolder.item.getPatient();
        // Each getter used in these checks must return a non-null string or object, because
        // isEmpty and getDescription are called on the result directly. An empty value hides its
        // line with GONE, so the line takes no space.
        itemViewHolder.text_patient_bed_id.setVisibility(patient.getBedDescription().isEmpty() ? View.GONE : View.VISIBLE);
        itemViewHolder.text_operation_theatre.setVisibility(itemViewHolder.item.getRoom().getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        itemViewHolder.view_anesthetist.setVisibility(itemViewHolder.item.getAnesthetist().getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        itemViewHolder.text_anesthesia_type.setVisibility(itemViewHolder.item.getAnesthesiaType().isEmpty() ? View.GONE : View.VISIBLE);
        // This is the same rule written the other way round: a non-empty type shows the line, an
        // empty one hides it.
        itemViewHolder.text_surgery_type.setVisibility(!itemViewHolder.item.getType().isEmpty() ? View.VISIBLE : View.GONE);
        // When the anesthetist is empty, the surgeon text gets two lines; otherwise it is limited
        // to one.
        itemViewHolder.text_surgeon.setLines(itemViewHolder.item.getAnesthetist().isEmpty() ? 2 : 1);
        itemViewHolder.text_patient_name.setText(patient.getName());
        itemViewHolder.text_patient_mrno.setText(patient.getMrNumber());
        itemViewHolder.text_patient_bed_id.setText(patient.getBedDescription());
        // A final schedule shows the surgery's priority drawable. Any other entry shows the
        // patient's name drawable, built with the adapter's context.
        itemViewHolder.image_priority.setImageDrawable(itemViewHolder.item.isFinalSchedule() ? itemViewHolder.item.getPriorityDrawable() : patient.getNameDrawable(this.context));
        itemViewHolder.text_inpatient_requirement.setText(itemViewHolder.item.getInpatientRequirement());
        itemViewHolder.text_operation_theatre.setText(itemViewHolder.item.getRoom().getDescription());
        itemViewHolder.text_surgeon.setText(itemViewHolder.item.getSurgeon().getDescription());
        itemViewHolder.text_surgery_type.setText(itemViewHolder.item.getType());
        itemViewHolder.text_anesthetist.setText(itemViewHolder.item.getAnesthetist().getDescription());
        itemViewHolder.text_anesthesia_type.setText(itemViewHolder.item.getAnesthesiaType());
        itemViewHolder.text_diagnosis.setText(itemViewHolder.item.getDiagnosis());
        itemViewHolder.text_procedure.setText(itemViewHolder.item.getProcedure());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(viewGroup);
    }

    @Override
    public boolean isSectionStart(int i) {
        // A header starts at position 0 and at each row whose date differs from the previous
        // row's. For example, with dates A, A, B, positions 0 and 2 start sections and position 1
        // does not. On an empty list the answer is always false.
        return (!this.items.isEmpty()) && (i == 0 || !this.items.get(i).getDate().equals(this.items.get(i - 1).getDate()));
    }

    @Override
    public String getSectionTitle(int i) {
        // The header text combines the date and the session of the first row in the section. An
        // empty list gives an empty title.
        return !this.items.isEmpty() ? this.items.get(i).getDateAndSession(this.context) : "";
    }

    /**
     * Declared as an inner class so it can reach the adapter's context, items and prefs. The item
     * shown is the one the base class sets on the holder.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Surgery> {
        @BindView(R.id.text_anesthesia_type)
        TextView text_anesthesia_type;
        @BindView(R.id.text_anesthetist)
        TextView text_anesthetist;
        @BindView(R.id.text_diagnosis)
        TextView text_diagnosis;
        @BindView(R.id.text_inpatient_requirement)
        TextView text_inpatient_requirement;
        @BindView(R.id.text_operation_theatre)
        TextView text_operation_theatre;
        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;
        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_procedure)
        TextView text_procedure;
        @BindView(R.id.text_surgeon)
        TextView text_surgeon;
        @BindView(R.id.text_surgery_type)
        TextView text_surgery_type;
        @BindView(R.id.view_anesthetist)
        View view_anesthetist;
        @BindView(R.id.view_patient)
        View view_patient;
        @BindView(R.id.view_procedure)
        View view_procedure;
        @BindView(R.id.image_priority)
        AppCompatImageView image_priority;
        @BindView(R.id.icon_procedure)
        View icon_procedure;

        /**
         * Created once for each holder and reused. Each bind either sets it on view_procedure or
         * clears it.
         */
        View.OnClickListener procedureClickListener;

        ItemViewHolder(ViewGroup parent) {
            // Passes a null click listener to the base, so rows have no tap action of their own;
            // taps are handled only by the patient and procedure views below.
            super(ScheduleAdapter.this.context, R.layout.list_item_surgery, parent, ScheduleAdapter.this.items, null);
            ItemViewHolder holder = this;
            this.procedureClickListener = view -> holder.onProcedureClick(view);
        }

        /**
         * The tag set in initClickListeners leads back to the holder. Its adapter position is read
         * at click time, so the tooltip shows the procedure of the row currently in that place.
         */
        private void onProcedureClick(View view) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) view.getTag();
            ContextUtils.showTooltip(itemViewHolder.icon_procedure, ScheduleAdapter.this.items.get(itemViewHolder.getAdapterPosition()).getProcedure());
        }

        /**
         * Opens the clinical menu for the patient of the tapped row, passing the user stored in
         * the preferences.
         */
        private void onPatientClick(View view) {
            ItemViewHolder tag = (ItemViewHolder) view.getTag();
            ScheduleAdapter.this.items.get(tag.getAdapterPosition()).getPatient().openClinicalMenu(ScheduleAdapter.this.context, ScheduleAdapter.this.prefs.getUser());
        }

        /**
         * Tags both tap targets with this holder so the click handlers can find it from the
         * clicked view. This reads item, so it must run after the base has set the item for the
         * position being bound.
         */
        private void initClickListeners() {
            this.view_patient.setTag(this);
            this.view_procedure.setTag(this);
            ItemViewHolder holder = this;
            this.view_patient.setOnClickListener(view -> holder.onPatientClick(view));
            // With no procedure text the area has no listener, so tapping it does nothing rather
            // than showing an empty tooltip.
            this.view_procedure.setOnClickListener(item.getProcedure().isEmpty() ? null : procedureClickListener);
        }

        /**
         * Static entry point used by bindItemViewHolder to reset a holder's listeners for its
         * current item.
         */
        static void initHolder(ItemViewHolder itemViewHolder) {
            itemViewHolder.initClickListeners();
        }
    }
}
