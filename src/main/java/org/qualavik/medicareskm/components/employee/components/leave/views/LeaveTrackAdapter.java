/*
 * Lists the approvers of a leave request, one row per LeaveApprover, inflated from
 * list_item_leave_approver. Each row shows the approver, the decision date and time, the status
 * and the remarks, and the remarks block is hidden when the remarks string is empty. The adapter
 * gives the base class Functions::consumeOne as its click listener, while each holder passes null.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.LeaveApprover;

public class LeaveTrackAdapter extends AppListAdapter<LeaveApprover, LeaveTrackAdapter.ItemViewHolder, Void> {


    public LeaveTrackAdapter(Context context, List<LeaveApprover> approvers) {
        // Callers supply no click listener; Functions::consumeOne fills the base class's listener
        // slot instead.
        super(context, approvers, Functions::consumeOne);
    }

    @Override
    public void bindItemViewHolder(LeaveTrackAdapter.ItemViewHolder holder, int position) {
        holder.text_approver_name.setText(holder.item.getDescription());
        holder.decision_time.setText(holder.item.getTime(context));
        holder.text_leave_status.setText(holder.item.getStatus());
        holder.text_decision_date.setText(holder.item.getDate(context));
        holder.text_remarks.setText(holder.item.getRemarks());
        // getRemarks must not return null here because isEmpty is called on it. Both branches set
        // visibility because a recycled holder keeps the last row's setting: a row with "" hides
        // the block, and when that holder is reused for a row with text, the block must be shown
        // again.
        if (holder.item.getRemarks().isEmpty())holder.view_remarks.setVisibility(View.GONE);
        else holder.view_remarks.setVisibility(View.VISIBLE);
    }

    @Override
    public LeaveTrackAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaveTrackAdapter.ItemViewHolder(parent);
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<LeaveApprover> {
        @BindView(R.id.text_approver_name)
        TextView text_approver_name;
        @BindView(R.id.decision_time)
        TextView decision_time;
        @BindView(R.id.text_leave_status)
        TextView text_leave_status;
        @BindView(R.id.text_decision_date)
        TextView text_decision_date;
        @BindView(R.id.text_remarks)
        TextView text_remarks;
        @BindView(R.id.view_remarks)
        View view_remarks;

        ItemViewHolder(ViewGroup parent) {
            super(LeaveTrackAdapter.this.context, R.layout.list_item_leave_approver, parent,
                    LeaveTrackAdapter.this.items, null);
        }
    }
}
