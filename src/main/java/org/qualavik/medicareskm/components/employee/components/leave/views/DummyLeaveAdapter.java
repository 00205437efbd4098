/*
 * Adapts a list of dummy leaves to list rows that show a type icon, a date, a description and an
 * approval checkbox. When the user toggles a checkbox, the adapter reports the row position to the
 * DummyLeaveInterface listener, and the listener decides what to do with the data.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;
import java.util.Objects;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.DummyLeave;

public class DummyLeaveAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied; getCount and getView read it directly, so its size sets
     * the row count.
     */
    private List<DummyLeave> leaves;
    private final DummyLeaveInterface listener;

    DummyLeaveAdapter(List<DummyLeave> leaves, Context context, DummyLeaveInterface listener) {
        this.leaves = leaves;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse; otherwise the recycled
        // row is refilled below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Objects.requireNonNull(inflater);

            convertView = Objects.requireNonNull(inflater).inflate(R.layout.list_item_dummy_leaves, null);
        }

        ((AppCompatImageView) convertView.findViewById(R.id.icon_leave_type))
                .setImageDrawable(leaves.get(position).getLeaveTypeDrawable());

        ((TextView) convertView.findViewById(R.id.text_date))
                .setText(leaves.get(position).getLeaveDate());

        ((TextView) convertView.findViewById(R.id.text_day))
                .setText(leaves.get(position).getDescription());

        CheckBox cb_approved = convertView.findViewById(R.id.cb_approved);
        // The old listener is cleared before setChecked, so restoring a recycled row's state does
        // not fire a change for the position that row showed before.
        cb_approved.setOnCheckedChangeListener(null);
        cb_approved.setChecked(leaves.get(position).getApproved());
        // The new listener captures this row's position, so a user tap reports the item the row
        // now shows.
        cb_approved.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DummyLeaveAdapter.this.onCheckedChanged(position, buttonView, isChecked);
        });

        return convertView;
    }

    private void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Only the position is passed on; the new checked state and the button are not.
        listener.onItemChecked(position);

    }
}
