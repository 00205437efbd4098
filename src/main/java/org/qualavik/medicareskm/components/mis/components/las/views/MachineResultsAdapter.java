/*
 * Renders MachineResult rows for MachineResultsActivity. Each row shows the section number, test
 * ID, value, symbol, unit, string ID, date and time. Row clicks go through the listener handed to
 * AppListAdapter, which the activity uses to open string detail. The inner ItemViewHolder builds
 * every row from the same layout and shares the adapter's context, items and listener.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineResult;

public class MachineResultsAdapter extends AppListAdapter<MachineResult, MachineResultsAdapter.ItemViewHolder, Void> {

    MachineResultsAdapter(Context context, List<MachineResult> items,
            Functions.F1<AppListAdapter.ItemViewHolder<MachineResult>> onItemClick) {
        super(context, items, onItemClick);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all rows use the same holder and layout.
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.text_section_no.setText(itemViewHolder.item.getSectionNo());
        itemViewHolder.text_test_id.setText(itemViewHolder.item.getTestId());
        itemViewHolder.text_test_result.setText(itemViewHolder.item.getTestValue());
        itemViewHolder.text_test_symbol.setText(itemViewHolder.item.getTestValueSymbol());
        // getTestValueSymbol must not be null, since isEmpty is called on it. An empty symbol
        // removes the view instead of leaving a blank gap.
        itemViewHolder.text_test_symbol.setVisibility(itemViewHolder.item.getTestValueSymbol().isEmpty() ? View.GONE : View.VISIBLE);
        itemViewHolder.text_test_value_unit.setText(itemViewHolder.item.getTestValueUnit());
        String string_id = itemViewHolder.item.getStringId();
        SpannableString spannableString = new SpannableString(string_id);
        // getStringId must not be null, since its length is read. The underline covers the whole
        // text, so for "S-100" it spans positions 0 to 5.
        spannableString.setSpan(new UnderlineSpan(), 0, string_id.length(), 0);
        itemViewHolder.text_string_id.setText(spannableString);
        // The date and time getters take the adapter's context for formatting.
        itemViewHolder.text_test_date.setText(itemViewHolder.item.getResultDate(context));
        itemViewHolder.text_test_time.setText(itemViewHolder.item.getResultTime(context));
    }


    /**
     * Being an inner class lets the constructor reach the adapter's context, items and
     * itemClickListener.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<MachineResult> {
        @BindView(R.id.text_section_no)
        TextView text_section_no;
        @BindView(R.id.text_test_id)
        TextView text_test_id;
        @BindView(R.id.text_test_result)
        TextView text_test_result;
        @BindView(R.id.text_result_symbol)
        TextView text_test_symbol;
        @BindView(R.id.text_test_value_unit)
        TextView text_test_value_unit;
        @BindView(R.id.text_result_time)
        TextView text_test_time;
        @BindView(R.id.text_result_date)
        TextView text_test_date;
        @BindView(R.id.text_string_id)
        TextView text_string_id;

        /**
         * Passes the row layout, the parent and the adapter's list and listener to the base
         * holder.
         */
        ItemViewHolder(ViewGroup parent) {
            super(MachineResultsAdapter.this.context, R.layout.list_item_machine_result, parent,
                    MachineResultsAdapter.this.items, MachineResultsAdapter.this.itemClickListener);
        }
    }
}
