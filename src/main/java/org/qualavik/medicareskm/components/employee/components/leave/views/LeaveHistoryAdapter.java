/*
 * Shows a list of leave requests, one row per Leave, grouped under year headings.
 * bindItemViewHolder copies the holder's item into the row's views. The adapter is also the
 * callback for its own SectionDecoration, which calls isSectionStart and getSectionTitle for each
 * position to decide where a heading goes and what it says. Rows are inflated from
 * list_item_leave_history and share the adapter's context, items and click listener.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter.SectionDecoration;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;

public class LeaveHistoryAdapter extends AppListAdapter<Leave, LeaveHistoryAdapter.ItemViewHolder, Void>
        implements SectionDecoration.Callback {
    public LeaveHistoryAdapter(Context context, List<Leave> items,
            Functions.F1<AppListAdapter.ItemViewHolder<Leave>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    /**
     * Each call builds a new decoration that reads its sections from this adapter through the two
     * callback methods below.
     */
    public SectionDecoration getSectionDecoration() {
        return new SectionDecoration(context, this);
    }

    @Override
    public void bindItemViewHolder(LeaveHistoryAdapter.ItemViewHolder holder, int position) {
        // holder.item is read here but never set here, so the base class must assign it before
        // calling this method; position is not used.
        holder.icon_leave_count.setImageDrawable(holder.item.getCountDrawable());
        holder.text_entered_by.setText(holder.item.getDescription());
        holder.entered_time.setText(holder.item.getRequestTime(context));
        holder.text_leave_type.setText(holder.item.getType());
        holder.text_leave_status.setText(holder.item.getStatus());
        holder.text_entered_date.setText(holder.item.getRequestDate(context));
        holder.text_substitute.setText(holder.item.getSubstitute());
        holder.text_leave_date_range.setText(holder.item.getLeaveDate(context));
        holder.text_leave_reason.setText(holder.item.getReason());
    }

    @Override
    public LeaveHistoryAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaveHistoryAdapter.ItemViewHolder(parent);
    }

    @Override
    public boolean isSectionStart(int position) {
        // Example: with years 2023, 2023, 2022, headings fall at positions 0 and 2, while position
        // 1 matches the row above and gets none; an empty list gives no heading.
        return !items.isEmpty() &&
                (position == 0 || !items.get(position).getYear().equals(items.get(position - 1).getYear()));
    }

    @Override
    public String getSectionTitle(int position) {
        // The title is the year of the row at position; the empty check returns "" instead of
        // indexing into an empty list.
        return !items.isEmpty() ? items.get(position).getYear() : "";
    }

    /**
     * Kept as an inner class so the constructor can pass the outer adapter's context, items and
     * listener to the base holder.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Leave> {
        @BindView(R.id.icon_leave_count)
        AppCompatImageView icon_leave_count;
        @BindView(R.id.text_entered_by)
        TextView text_entered_by;
        @BindView(R.id.entered_time)
        TextView entered_time;
        @BindView(R.id.text_leave_date_range)
        TextView text_leave_date_range;
        @BindView(R.id.text_leave_type)
        TextView text_leave_type;
        @BindView(R.id.text_leave_status)
        TextView text_leave_status;
        @BindView(R.id.text_entered_date)
        TextView text_entered_date;
        @BindView(R.id.text_substitute)
        TextView text_substitute;
        @BindView(R.id.text_leave_reason)
        TextView text_leave_reason;

        ItemViewHolder(ViewGroup parent) {
            super(LeaveHistoryAdapter.this.context, R.layout.list_item_leave_history, parent,
                    LeaveHistoryAdapter.this.items, LeaveHistoryAdapter.this.itemClickListener);
        }
    }
}
