/*
 * Fills patient list rows whose time, date and detail marker depend on one mode flag chosen at
 * construction. Rows are built by the nested holder, whose fields are bound by id.
 * bindItemViewHolder then copies the holder's current Patient into those fields. In seen mode the
 * rows show seen time and date and hide the detail view. Otherwise they show arrival time and
 * appointment date, with hints for blanks.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class PatientsLastSeenAdapter extends AppListAdapter<Patient, PatientsLastSeenAdapter.ItemViewHolder, Void> {

    /**
     * Fixed for the adapter's life; every bound row follows the same mode.
     */
    private final boolean showSeen;

    public PatientsLastSeenAdapter(Context context, boolean showSeen, List<Patient> items, Functions.F1<AppListAdapter.ItemViewHolder<Patient>> itemClickListener) {
        super(context, items, itemClickListener);
        this.showSeen = showSeen;
    }

    /**
     * An inner class, not static, because its constructor reads the outer adapter's context, items
     * and click listener.
     */
    class ItemViewHolder extends AppListAdapter.ItemViewHolder<Patient> {

        @BindView(R.id.text_patient_name)
        TextView text_patient_name;

        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;

        @BindView(R.id.text_patient_age)
        TextView text_patient_age;

        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;

        @BindView(R.id.text_patient_time)
        TextView text_patient_time;

        @BindView(R.id.text_patient_date)
        TextView text_patient_date;

        @BindView(R.id.text_consultant_name)
        TextView text_consultant_name;

        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;

        @BindView(R.id.view_detail)
        View view_detail;

        ItemViewHolder(ViewGroup parent) {
            // Inflates list_item_patient into the parent and passes the shared list and listener,
            // so a tap reports this holder to the adapter's caller.
            super(context, R.layout.list_item_patient, parent, items, itemClickListener);
        }
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.text_patient_name.setText(itemViewHolder.item.getName());
        itemViewHolder.text_patient_mrno.setText(itemViewHolder.item.getMrNumber());
        itemViewHolder.text_patient_age.setText(itemViewHolder.item.getShortAge());
        itemViewHolder.text_patient_bed_id.setText(itemViewHolder.item.getBedDescription());
        // With showSeen true, a patient seen at some time shows that seen time; with it false, the
        // same row shows the arrival time instead.
        itemViewHolder.text_patient_time.setText(showSeen ?
                itemViewHolder.item.getSeenTime(context) :
                itemViewHolder.item.getArrivalTime(context)
        );
        itemViewHolder.text_patient_date.setText(showSeen ?
                itemViewHolder.item.getSeenDate(context) :
                itemViewHolder.item.getAppointmentDate(context)
        );
        itemViewHolder.text_consultant_name.setText(itemViewHolder.item.getConsultant());
        itemViewHolder.image_icon.setImageDrawable(itemViewHolder.item.getNameDrawable(context));
        // Blank age or bed text removes the view from the layout entirely (GONE), so no empty gap
        // remains in the row.
        itemViewHolder.text_patient_age.setVisibility(itemViewHolder.item.getShortAge().isEmpty() ?
                View.GONE : View.VISIBLE
        );
        itemViewHolder.text_patient_bed_id.setVisibility(itemViewHolder.item.getBedDescription().isEmpty() ?
                View.GONE : View.VISIBLE
        );
        // The detail view is shown only in the arrival/appointment mode.
        itemViewHolder.view_detail.setVisibility(showSeen ?
                View.GONE : View.VISIBLE
        );
        // The hints appear only when the text set above is empty, and seen mode sets none. For
        // example, a patient with no arrival time shows "Not Arrived".
        itemViewHolder.text_patient_time.setHint(showSeen ? null : "Not Arrived");
        itemViewHolder.text_patient_date.setHint(showSeen ? null : "No Appointment");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new ItemViewHolder(container);
    }
}
