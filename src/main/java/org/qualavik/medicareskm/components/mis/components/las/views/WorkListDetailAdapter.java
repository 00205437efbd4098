/*
 * Lists work-list detail rows in a RecyclerView on top of the shared AppListAdapter base.
 * onCreateViewHolder builds a row holder for each new view, and bindItemViewHolder then copies the
 * holder's current item into its four text views. The click listener given to the constructor is
 * handed on to every holder, so row taps are handled by whoever created the adapter.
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
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListDetail;

public class WorkListDetailAdapter extends AppListAdapter<WorkListDetail, WorkListDetailAdapter.ItemViewHolder, Void> {


    public WorkListDetailAdapter(Context context, List<WorkListDetail> items, Functions.F1<AppListAdapter.ItemViewHolder<WorkListDetail>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int i) {
        // The analyte line comes from a formatted string resource that takes the analyte code and
        // the test description as its two arguments, so both values appear in one view.
        itemViewHolder.text_analyte_code.setText(context.getResources().getString(R.string.text_analyte, itemViewHolder.item.getAnalyteCode(), itemViewHolder.item.getTestDescription()));
        itemViewHolder.text_cpt_id.setText(itemViewHolder.item.getCptId());
        itemViewHolder.text_sample_id.setText(itemViewHolder.item.getSampleId());
        itemViewHolder.text_section_no.setText(itemViewHolder.item.getSectionNo());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(viewGroup);
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<WorkListDetail>{

        @BindView(R.id.text_section_no) TextView text_section_no;
        @BindView(R.id.text_sample_id) TextView text_sample_id;
        @BindView(R.id.text_analyte_code) TextView text_analyte_code;
        @BindView(R.id.text_cpt_id) TextView text_cpt_id;

        /**
         * The holder reuses the adapter's context, item list and click listener, and inflates
         * list_item_work_list_detail into the given parent.
         */
        ItemViewHolder(ViewGroup parent){
            super(
                    WorkListDetailAdapter.this.context,
                    R.layout.list_item_work_list_detail,
                    parent,
                    WorkListDetailAdapter.this.items,
                    WorkListDetailAdapter.this.itemClickListener
            );
        }

    }
}
