/*
 * Fills phone-search result rows by reusing the patient row layout of the last-seen list. The
 * consultant text and icon slots are repurposed to show the patient's phone number and a phone
 * icon. The activity builds a fresh adapter per result set and passes in the tap listener. Each
 * holder inherits the adapter's list and listener through the inner-class constructor.
 * bindItemViewHolder writes the holder's current Patient into its views.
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

public class PatientsPhoneAdapter extends AppListAdapter<Patient, PatientsPhoneAdapter.ItemViewHolder, Void> {

    public PatientsPhoneAdapter(Context context, List<Patient> items, Functions.F1<AppListAdapter.ItemViewHolder<Patient>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    class ItemViewHolder extends AppListAdapter.ItemViewHolder<Patient> {

        @BindView(R.id.text_patient_name)
        TextView text_patient_name;

        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;

        @BindView(R.id.text_patient_age)
        TextView text_patient_age;

        @BindView(R.id.text_patient_bed_id)
        TextView text_patient_bed_id;

        /**
         * Bound to the consultant name id; in this list it carries the phone number.
         */
        @BindView(R.id.text_consultant_name)
        TextView text_patient_phone;

        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;

        /**
         * The consultant icon view, shown here as a phone icon.
         */
        @BindView(R.id.icon_consultant)
        AppCompatImageView icon_phone;

        ItemViewHolder(ViewGroup parent) {
            // Same layout as the last-seen rows, which is why the consultant ids are available
            // here.
            super(context, R.layout.list_item_patient, parent, items, itemClickListener);
        }
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.text_patient_name.setText(itemViewHolder.item.getName());
        itemViewHolder.text_patient_mrno.setText(itemViewHolder.item.getMrNumber());
        itemViewHolder.text_patient_phone.setText(itemViewHolder.item.getPhoneNumber());
        itemViewHolder.image_icon.setImageDrawable(itemViewHolder.item.getNameDrawable(context));
        // The icon is set on every bind, so a reused row always shows the phone icon.
        itemViewHolder.icon_phone.setImageResource(R.drawable.ic_phone);
        // Uses getAge, whereas the last-seen list uses getShortAge.
        itemViewHolder.text_patient_age.setText(itemViewHolder.item.getAge());
        // Empty age or bed text hides its view, so the row closes up around the remaining fields.
        itemViewHolder.text_patient_age.setVisibility(itemViewHolder.item.getAge().isEmpty() ?
                View.GONE : View.VISIBLE
        );
        itemViewHolder.text_patient_bed_id.setText(itemViewHolder.item.getBedDescription());
        itemViewHolder.text_patient_bed_id.setVisibility(itemViewHolder.item.getBedDescription().isEmpty() ?
                View.GONE : View.VISIBLE
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // viewType is ignored; every row is the same holder.
        return new ItemViewHolder(container);
    }
}
