/*
 * Shows donors as list rows with name, id, contact number, email and home address. It uses the
 * same AppListAdapter base as the donation list but has no year sections. Rows are created through
 * the inner ItemViewHolder, and bindItemViewHolder copies one Donor into them.
 */
package org.qualavik.medicareskm.components.marketing.views;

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
import org.qualavik.medicareskm.components.marketing.data.models.Donor;

public class DonorAdapter extends AppListAdapter<Donor,
    DonorAdapter.ItemViewHolder,
    Void> {

    public DonorAdapter(Context context, List<Donor> items, Functions.F1<AppListAdapter.ItemViewHolder<Donor>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // The icon is a letter drawable built from the donor's description, the same text shown as
        // the name.
        holder.image_icon.setImageDrawable(StringUtils.getLetterDrawable(holder.item.getDescription()));
        holder.text_donor_name.setText(holder.item.getDescription());
        holder.text_donor_id.setText(holder.item.getId());
        holder.text_contact_no.setText(holder.item.getContactNo());
        holder.text_email.setText(holder.item.getEmail());
        holder.text_address.setText(holder.item.getHomeAddress());

        // An empty address or email hides its whole container, not just the text, so no empty
        // label shows. The text is still set above either way.
        holder.view_address.setVisibility(holder.item.getHomeAddress().isEmpty() ? View.GONE : View.VISIBLE);
        holder.view_email.setVisibility(holder.item.getEmail().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Donor> {

        @BindView(R.id.image_icon) AppCompatImageView image_icon;
        @BindView(R.id.text_donor_name) TextView text_donor_name;
        @BindView(R.id.text_donor_id) TextView text_donor_id;
        @BindView(R.id.text_contact_no) TextView text_contact_no;
        @BindView(R.id.text_email) TextView text_email;
        @BindView(R.id.text_address) TextView text_address;

        @BindView(R.id.view_address) View view_address;
        @BindView(R.id.view_email) View view_email;

        /**
         * Package-private, unlike the donations holder. It inflates list_item_donor into parent
         * and gives the base holder the adapter's items and click listener.
         */
        ItemViewHolder(ViewGroup parent) {
            super(DonorAdapter.this.context, R.layout.list_item_donor, parent,
                DonorAdapter.this.items, DonorAdapter.this.itemClickListener);
        }
    }
}
