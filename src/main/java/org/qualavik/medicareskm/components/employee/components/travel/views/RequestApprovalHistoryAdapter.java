/*
 * Shows approval-history entries, one row per RequestApprovalHistory, on top of AppListAdapter.
 * onCreateViewHolder builds an ItemViewHolder that inflates the row layout with the adapter's
 * context and items. bindItemViewHolder copies the holder's current item into its views. It hides
 * the remarks block when the remarks are empty.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestApprovalHistory;

public class RequestApprovalHistoryAdapter extends AppListAdapter<RequestApprovalHistory, RequestApprovalHistoryAdapter.ItemViewHolder, Void>
{
    public RequestApprovalHistoryAdapter(Context context, List<RequestApprovalHistory> items)
    {
        // Functions::consumeOne fills the base adapter's third argument, whose type parameter here
        // is Void.
        super(context, items, Functions::consumeOne);
    }

    @Override
    public void bindItemViewHolder(RequestApprovalHistoryAdapter.ItemViewHolder holder, int position)
    {
        // Values come from holder.item; the position argument is not read. The authority name goes
        // through StringUtils.formatName first.
        holder.text_authority_name.setText(StringUtils.formatName(holder.item.getAuthorityName()));
        holder.text_authority_type.setText(holder.item.getAuthorityType());
        // Time and date are each formatted with the adapter's context.
        holder.text_approval_time.setText(holder.item.getTime(context));
        holder.text_approval_date.setText(holder.item.getDate(context));
        holder.text_request_status.setText(holder.item.getDecision());

        holder.text_remarks.setText(holder.item.getRemarks());

        // getRemarks() must not be null, since isEmpty is called on it. Both branches are needed
        // because RecyclerView reuses holders, and a reused row would keep the last item's
        // visibility.
        if (holder.item.getRemarks().isEmpty())
        {
            holder.view_remarks.setVisibility(View.GONE);
        }
        else
        {
            holder.view_remarks.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RequestApprovalHistoryAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, so every row uses the same holder and layout.
        return new RequestApprovalHistoryAdapter.ItemViewHolder(parent);
    }

    /**
     * A non-static inner class, so its constructor can reach the enclosing adapter's context and
     * items.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<RequestApprovalHistory>
    {
        @BindView(R.id.text_authority_name)
        TextView text_authority_name;

        @BindView(R.id.text_authority_type)
        TextView text_authority_type;

        @BindView(R.id.text_approval_time)
        TextView text_approval_time;

        @BindView(R.id.text_approval_date)
        TextView text_approval_date;

        @BindView(R.id.text_request_status)
        TextView text_request_status;

        @BindView(R.id.text_remarks)
        TextView text_remarks;

        @BindView(R.id.view_remarks)
        View view_remarks;

        ItemViewHolder(ViewGroup parent)
        {
            // Hands the base holder the outer adapter's context, the row layout, the parent and
            // the shared item list; the last argument is null.
            super(RequestApprovalHistoryAdapter.this.context, R.layout.list_item_travel_approval_history, parent,
                RequestApprovalHistoryAdapter.this.items, null);
        }
    }
}
