/*
 * Shows donation history rows and groups them by year. bindItemViewHolder copies one
 * Donation.History into a row's views. The adapter is also the callback of the section decoration
 * it creates, so it answers where sections start and what they are titled. Rows are created
 * through the inner ItemViewHolder, which hands the adapter's items and click listener to the base
 * holder.
 */
package org.qualavik.medicareskm.components.marketing.views;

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
import org.qualavik.medicareskm.components.marketing.data.models.Donation;

public class DonationsAdapter extends AppListAdapter<Donation.History,
    DonationsAdapter.ItemViewHolder,
    Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

    public DonationsAdapter(Context context, List<Donation.History> items, Functions.F1<AppListAdapter.ItemViewHolder<Donation.History>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    /**
     * Each call makes a new decoration tied to this adapter, so the caller should remove the
     * previous one first, as showDonations does.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // The icon is a letter drawable built from the donation type text, not from the donor.
        holder.image_icon.setImageDrawable(StringUtils.getLetterDrawable(holder.item.getDonationType()));
        holder.text_received_by.setText(holder.item.getReceivedBy());
        holder.text_receipt_no.setText(holder.item.getId());
        holder.text_amount.setText(holder.item.getAmount());
        holder.text_currency.setText(holder.item.getCurrency());
        holder.text_donation_type.setText(holder.item.getDonationType());

        // Time and date are formatted through the adapter's context.
        holder.text_time.setText(holder.item.getTime(context));
        holder.text_date.setText(holder.item.getDate(context));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    // A new section starts at the first item and wherever the year changes
    @Override
    public boolean isSectionStart(int position) {
        // Compares each item's year only with the item before it, so the items must already be
        // ordered with each year together. For years A, A, B, A, sections start at 0, 2 and 3.
        // With no items, no position starts a section.
        return !items.isEmpty() && (position == 0
            || !items.get(position).getDateYear().equals(items.get(position - 1).getDateYear()));
    }

    @Override
    public String getSectionTitle(int position) {
        // An empty list yields an empty title instead of an index error.
        return !items.isEmpty() ? items.get(position).getDateYear() : "";
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Donation.History> {

        @BindView(R.id.image_icon) AppCompatImageView image_icon;
        @BindView(R.id.text_received_by) TextView text_received_by;
        @BindView(R.id.text_receipt_no) TextView text_receipt_no;
        @BindView(R.id.text_currency) TextView text_currency;
        @BindView(R.id.text_amount) TextView text_amount;
        @BindView(R.id.text_donation_type) TextView text_donation_type;
        @BindView(R.id.text_time) TextView text_time;
        @BindView(R.id.text_date) TextView text_date;

        /**
         * Inflates list_item_donations into parent and passes the adapter's items and click
         * listener to the base holder.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(DonationsAdapter.this.context, R.layout.list_item_donations, parent,
                DonationsAdapter.this.items, DonationsAdapter.this.itemClickListener);
        }
    }
}
