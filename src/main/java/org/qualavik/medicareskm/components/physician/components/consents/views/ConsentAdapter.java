/*
 * Binds pending consents to rows that show a letter image, the patient name, the consent type, and
 * the date and time, and passes row taps to the listener given by the activity. Tapping the letter
 * image copies that row's patient MRNO to the clipboard. Holders are built through the parent
 * AppListAdapter with this adapter's context, items and listener.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;

public class ConsentAdapter extends AppListAdapter<Consent, ConsentAdapter.ItemViewHolder, Void> {

    /**
     * itemClickListener receives the tapped holder; ConsentActivity uses it to open the consent's
     * detail.
     */
    public ConsentAdapter(Context context, List<Consent> items, Functions.F1<AppListAdapter.ItemViewHolder<Consent>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Holders are recycled, so an empty name must set the listener to null explicitly.
        // Otherwise a row showing an empty name would keep the copy action from the patient it
        // showed before.
        holder.image_name.setOnClickListener(holder.item.getPatientName().isEmpty() ? null : (v)
                -> copyMrno(holder, v));
        holder.image_name.setImageDrawable(StringUtils.getLetterDrawable(holder.item.getPatientName()));
        holder.text_patient_name.setText(holder.item.getPatientName());
        holder.text_forward_time.setText(holder.item.getTime(context));
        holder.text_consent_type.setText(holder.item.getDescription());
        holder.text_forward_date.setText(holder.item.getDate(context));
    }

    private void copyMrno(ItemViewHolder holder, View v) {
        // Reads the item through holder.getAdapterPosition() when tapped, not the item that was bound.
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is not currently tied to an item, for example while it is
        // being removed, so nothing is copied.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContextUtils.copyToClipboard(holder.image_name, items.get(position).getPatientMrno());
    }


    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Consent> {
        @BindView(R.id.image_name)
        AppCompatImageView image_name;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_forward_time)
        TextView text_forward_time;
        @BindView(R.id.text_consent_type)
        TextView text_consent_type;
        @BindView(R.id.text_forward_date)
        TextView text_forward_date;

        /**
         * Hands the row layout and this adapter's context, items and click listener to the parent
         * holder, which binds the annotated views.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(ConsentAdapter.this.context, R.layout.list_item_consent_form, parent, ConsentAdapter.this.items,
                    ConsentAdapter.this.itemClickListener);
        }
    }
}
