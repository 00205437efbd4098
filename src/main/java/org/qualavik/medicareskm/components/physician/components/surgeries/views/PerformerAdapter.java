/*
 * List adapter for the physicians of a surgery. Each row uses list_item_performer and shows the
 * doctor's description in upper case, the share and wave-off values, the remarks, and a primary
 * marker. AppListAdapter handles row creation and click routing, and this class supplies it with
 * the item list and listener.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Physician;

/**
 * The type parameter lets lists of any Physician subtype reuse the same rows.
 */
public class PerformerAdapter<DT extends Physician>
        extends AppListAdapter<DT, PerformerAdapter.ItemViewHolder<DT>, Void> {

    public PerformerAdapter(Context context, List<DT> items, Functions.F1<AppListAdapter.ItemViewHolder<DT>> listener) {
        super(context, items, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which receives the item list and the click
        // listener.
        return new ItemViewHolder<>(context, parent, items, itemClickListener);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder<DT> viewHolder, int position) {
        Physician physician = viewHolder.item;
        viewHolder.text_doctor.setText(physician.getDescription().toUpperCase());
        viewHolder.text_share.setText(physician.getSharePercentage());
        viewHolder.text_wave_off.setText(physician.getWaveOffPercentage());
        viewHolder.text_remarks.setText(physician.getRemarks());
        // Non-primary rows get an empty string rather than no call at all, so a reused row never
        // keeps an earlier "Primary" label.
        viewHolder.text_primary.setText(physician.isPrimary() ? "Primary" : "");
    }

    public static class ItemViewHolder<DT extends Physician> extends AppListAdapter.ItemViewHolder<DT> {
        @BindView(R.id.text_doctor) TextView text_doctor;
        @BindView(R.id.text_primary) TextView text_primary;
        @BindView(R.id.text_share) TextView text_share;
        @BindView(R.id.text_wave_off) TextView text_wave_off;
        @BindView(R.id.text_remarks) TextView text_remarks;

        /**
         * Fixes the row layout to list_item_performer and passes the items and listener to the
         * base holder.
         */
        ItemViewHolder(Context context, ViewGroup parent, List<DT> items, Functions.F1<AppListAdapter.ItemViewHolder<DT>> listener) {
            super(context, R.layout.list_item_performer, parent, items, listener);
        }
    }
}
