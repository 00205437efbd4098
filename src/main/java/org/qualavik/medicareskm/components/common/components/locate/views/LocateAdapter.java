/*
 * Shows each Location as a row with its name, address, phone number and email. Tapping the
 * address, phone or email asks that location for directions, a dial or an email. Rows are built by
 * AppListAdapter. Each holder sets its click listeners once when created, and binding tags the
 * three text views with the holder so that a click can find the row's current position and item.
 */
package org.qualavik.medicareskm.components.common.components.locate.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.common.components.locate.data.models.Location;

public class LocateAdapter extends AppListAdapter<Location, LocateAdapter.ItemViewHolder, Void> {

    LocateAdapter(Context context, List<Location> items) {
        super(context, items, null);
    }

    @Override
    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Tags are reset on every bind so the views of a recycled holder point back to the holder
        // now using them.
        holder.tagViews();

        holder.text_name.setText(holder.item.getDescription());
        holder.text_address.setText(holder.item.getAddress());
        holder.text_phone.setText(holder.item.getContactNumber());
        holder.text_email.setText(holder.item.getEmail());

        // Phone and email rows are hidden when their text is empty; both getters must return
        // non-null strings for isEmpty to work.
        holder.view_phone.setVisibility(holder.item.getContactNumber().isEmpty() ? View.GONE : View.VISIBLE);
        holder.view_email.setVisibility(holder.item.getEmail().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Location> {

        @BindView(R.id.text_name)
        TextView text_name;
        @BindView(R.id.text_address)
        TextView text_address;
        @BindView(R.id.text_phone)
        TextView text_phone;
        @BindView(R.id.text_email)
        TextView text_email;

        @BindView(R.id.view_phone)
        View view_phone;
        @BindView(R.id.view_email)
        View view_email;

        ItemViewHolder(ViewGroup parent) {
            super(LocateAdapter.this.context, R.layout.list_item_location, parent, LocateAdapter.this.items, LocateAdapter.this.itemClickListener);

            // Listeners are set once and read the position at click time through the view tag, so
            // they stay correct after the holder is recycled.
            text_address.setOnClickListener(this::openDirections);
            text_phone.setOnClickListener(this::dial);
            text_email.setOnClickListener(this::sendEmail);
        }

        /**
         * The holder's current adapter position indexes the items; for example, a holder now at
         * position 3 asks items.get(3) for directions.
         */
        private void openDirections(View view) {
            ((Location) LocateAdapter.this.items.get(((ItemViewHolder) view.getTag()).getAdapterPosition()))
                    .getDirections(view.getContext());
        }

        /**
         * Dials the contact number of the item at the tapped row's current position.
         */
        private void dial(View view) {
            ((Location) LocateAdapter.this.items.get(((ItemViewHolder) view.getTag()).getAdapterPosition()))
                    .dialNumber(view.getContext());
        }

        /**
         * Starts an email to the item at the tapped row's current position.
         */
        private void sendEmail(View view) {
            ((Location) LocateAdapter.this.items.get(((ItemViewHolder) view.getTag()).getAdapterPosition()))
                    .sendEmail(view.getContext());
        }


        /**
         * The three clickable views are tagged with this holder so the click handlers can recover
         * it from the view alone.
         */
        void tagViews() {
            text_address.setTag(this);
            text_phone.setTag(this);
            text_email.setTag(this);
        }
    }
}
