/*
 * Shows machine test matches as rows, one model per row, for the list in MachineTestMatchActivity.
 * The base AppListAdapter receives the context, items and click listener. onCreateViewHolder makes
 * an ItemViewHolder that passes those same values back up along with the row layout, and
 * bindItemViewHolder copies the row's model into its seven text views.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineTestMatch;

public class MachineTestMatchAdapter extends AppListAdapter<MachineTestMatch, MachineTestMatchAdapter.ItemViewHolder, Void> {

    /**
     * Package-private, so only code in this package can build it; MachineTestMatchActivity passes
     * null for the click listener.
     */
    MachineTestMatchAdapter(Context context, List<MachineTestMatch> items, Functions.F1<AppListAdapter.ItemViewHolder<MachineTestMatch>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    @Override
    public void bindItemViewHolder(MachineTestMatchAdapter.ItemViewHolder holder, int position) {

        holder.text_active.setText(holder.item.getActive());
        holder.text_machine_host_code.setText(holder.item.getMachineHostCode());
        holder.text_machine_test_desc.setText(holder.item.getMachineTestDescription());
        holder.text_machine_test_id.setText(holder.item.getMachineTestId());
        holder.text_path_param_id.setText(holder.item.getPathologyParameterId());
        holder.text_path_test_desc.setText(holder.item.getPathTestDescription());
        holder.text_path_test_id.setText(holder.item.getPathologyTestId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MachineTestMatchAdapter.ItemViewHolder(parent);
    }

    /**
     * An inner, non-static class, so its constructor can reach the adapter's context, items and
     * listener through MachineTestMatchAdapter.this.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<MachineTestMatch> {

        @BindView(R.id.text_active)
        TextView text_active;

        @BindView(R.id.text_machine_host_code)
        TextView text_machine_host_code;

        @BindView(R.id.text_machine_test_desc)
        TextView text_machine_test_desc;

        @BindView(R.id.text_machine_test_id)
        TextView text_machine_test_id;

        @BindView(R.id.text_path_param_id)
        TextView text_path_param_id;

        @BindView(R.id.text_path_test_desc)
        TextView text_path_test_desc;

        @BindView(R.id.text_path_test_id)
        TextView text_path_test_id;

        ItemViewHolder(ViewGroup parent) {
            super(MachineTestMatchAdapter.this.context, R.layout.list_item_machine_test_match, parent,
                    MachineTestMatchAdapter.this.items, MachineTestMatchAdapter.this.itemClickListener);
        }

    }

}
