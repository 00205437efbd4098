/*
 * Shows one CPT order's approval history in a RecyclerView: position 0 is a header built from the
 * CptInfo passed in, and each later position is a CptLog row from the item list. getItemViewType
 * picks the view type per position, onCreateViewHolder turns it into a holder, and
 * bindExtraViewHolder and bindItemViewHolder fill them. As a SectionDecoration callback, the
 * adapter marks a History section starting at position 1.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptLog;

public class CptApprovalAdapter extends AppListAdapter<CptLog, CptApprovalAdapter.ItemViewHolder, CptApprovalAdapter.HeaderViewHolder> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {
    private final CptInfo cptInfo;

    public CptApprovalAdapter(Context context, List<CptLog> items, CptInfo cptInfo) {
        super(context, items, Functions::consumeOne);
        this.cptInfo = cptInfo;
    }

    /**
     * The decoration gets this adapter as its callback, so its headings come from isSectionStart
     * and getSectionTitle below.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, false, this);
    }

    @Override
    public void bindExtraViewHolder(HeaderViewHolder holder, int position) {
        holder.image_icon.setImageDrawable(cptInfo.getPatient().getNameDrawable(context));
        holder.text_patient_mrno.setText(cptInfo.getPatient().getMrNumber());
        holder.text_patient_name.setText(cptInfo.getPatient().getName());
        holder.text_cpt_name.setText(cptInfo.getDescription());
        holder.text_cpt_time.setText(cptInfo.getOrderTime(context));
        holder.text_cpt_date.setText(cptInfo.getOrderDate(context));
        // GONE rather than INVISIBLE, so the restriction label takes no space in the header when
        // the order is not duration restricted.
        holder.text_duration_restricted.setVisibility(cptInfo.isDurationRestricted() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // holder.item is this row's CptLog. Its serial number is passed as both arguments to
        // getTextDrawable to draw the row icon.
        holder.image_icon.setImageDrawable(StringUtils.getTextDrawable(holder.item.getSerialNo(), holder.item.getSerialNo()));
        holder.text_decision.setText(holder.item.getCurrentEvent());
        holder.text_decision_remarks.setText(holder.item.getRemarks());
        holder.text_decision_by.setText(holder.item.getPerformedBy());
        holder.text_decision_time.setText(holder.item.getEventTime(context));
        holder.text_decision_date.setText(holder.item.getEventDate(context));
    }

    @Override
    public boolean isSectionStart(int position) {
        // Position 1 is the first log row, directly after the header at 0, so the History heading
        // sits above it. With an empty list there is no heading at all.
        return !items.isEmpty() && position == 1;
    }

    @Override
    public String getSectionTitle(int position) {
        // Returns the same title for every position; the empty string is returned only when there
        // are no log entries.
        return items.isEmpty() ? "" : "History";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a log row and any other value is the header. This must stay in step with
        // getItemViewType below.
        if (viewType == 0) {
            return new ItemViewHolder(parent);
        } else {
            return new HeaderViewHolder(parent);
        }
    }

    // The first position holds the CPT header, the rest are log entries
    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 1 and leads to a HeaderViewHolder, while position 3 gives 0
        // and leads to an ItemViewHolder.
        return position == 0 ? 1 : 0;
    }

    /**
     * Row for one CptLog, inflated from list_item_cpt_log. The adapter's items and
     * itemClickListener are passed to the base holder along with the layout.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<CptLog> {
        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.text_decision)
        TextView text_decision;
        @BindView(R.id.text_decision_by)
        TextView text_decision_by;
        @BindView(R.id.text_decision_date)
        TextView text_decision_date;
        @BindView(R.id.text_decision_time)
        TextView text_decision_time;
        @BindView(R.id.text_decision_remarks)
        TextView text_decision_remarks;

        public ItemViewHolder(ViewGroup parent) {
            super(CptApprovalAdapter.this.context, R.layout.list_item_cpt_log, parent, CptApprovalAdapter.this.items,
                    CptApprovalAdapter.this.itemClickListener);
        }
    }

    /**
     * Header row inflated from list_item_cpt. Unlike the item holder, it is given no item list and
     * no click listener.
     */
    public class HeaderViewHolder extends AppListAdapter.ExtraViewHolder {
        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;
        @BindView(R.id.text_patient_name)
        TextView text_patient_name;
        @BindView(R.id.text_cpt_date)
        TextView text_cpt_date;
        @BindView(R.id.text_cpt_time)
        TextView text_cpt_time;
        @BindView(R.id.text_cpt_name)
        TextView text_cpt_name;
        @BindView(R.id.text_duration_restricted)
        TextView text_duration_restricted;

        public HeaderViewHolder(ViewGroup parent) {
            super(CptApprovalAdapter.this.context, R.layout.list_item_cpt, parent);
        }
    }
}
