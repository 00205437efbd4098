/*
 * Lists work-list master rows, each showing patient, sample, section, machine, CPT and serial
 * details together with a name icon and a regenerate button. Row taps go to the click listener
 * handed to the base adapter, while regenerate clicks go to a separate two-string callback kept in
 * a field, so the adapter itself sends no requests.
 */
package org.qualavik.medicareskm.components.mis.components.las.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListMaster;

public class WorkListMasterAdapter extends AppListAdapter<WorkListMaster, WorkListMasterAdapter.ItemViewHolder, Void> {

    /**
     * Called with the row's serial number first and its section number second whenever that row's
     * regenerate button is tapped.
     */
    private final Functions.F2<String, String> regenerateCallback;

    public WorkListMasterAdapter(Context context, List<WorkListMaster> items, Functions.F1<AppListAdapter.ItemViewHolder<WorkListMaster>> itemClickListener, Functions.F2<String, String> regenerateCallback) {
        super(context, items, itemClickListener);
        this.regenerateCallback = regenerateCallback;
    }

    @Override
    public void bindItemViewHolder(final ItemViewHolder itemViewHolder, int i) {

        itemViewHolder.text_patient_name.setText(itemViewHolder.item.getName());
        itemViewHolder.text_patient_mrno.setText(itemViewHolder.item.getMrno());
        itemViewHolder.text_sample_id.setText(itemViewHolder.item.getSampleId());
        itemViewHolder.text_section_no.setText(itemViewHolder.item.getSectionNo());
        itemViewHolder.text_machine_id.setText(itemViewHolder.item.getMachineId());
        itemViewHolder.text_cpt_id.setText(itemViewHolder.item.getCptId());
        itemViewHolder.text_serial_no.setText(itemViewHolder.item.getSerialNo());
        // The listener is set again on each bind because RecyclerView reuses holders across rows,
        // and it reads the holder's item field when clicked, not when bound.
        itemViewHolder.regenerate_work_list.setOnClickListener((view) -> this.onRegenerateClick(itemViewHolder, view));

        // The icon drawable is produced by the item itself, using the adapter's context.
        itemViewHolder.image_icon.setImageDrawable(itemViewHolder.item.getNameDrawable(context));
    }

    private void onRegenerateClick(ItemViewHolder itemViewHolder, View view){
        regenerateCallback.invoke(itemViewHolder.item.getSerialNo(), itemViewHolder.item.getSectionNo());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(viewGroup);
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<WorkListMaster>{

        @BindView(R.id.text_sample_id) TextView text_sample_id;
        @BindView(R.id.text_patient_name) TextView text_patient_name;
        @BindView(R.id.text_patient_mrno) TextView text_patient_mrno;
        @BindView(R.id.text_machine_id) TextView text_machine_id;
        @BindView(R.id.image_icon) AppCompatImageView image_icon;
        @BindView(R.id.text_section_no) TextView text_section_no;
        @BindView(R.id.text_cpt_id) TextView text_cpt_id;
        @BindView(R.id.text_serial_no) TextView text_serial_no;
        @BindView(R.id.regenerate_work_list)
        AppCompatButton regenerate_work_list;

        /**
         * The holder shares the adapter's context, items and click listener, and inflates
         * list_item_work_list_master into the parent.
         */
        ItemViewHolder(ViewGroup parent){
            super(
                    WorkListMasterAdapter.this.context,
                    R.layout.list_item_work_list_master,
                    parent,
                    WorkListMasterAdapter.this.items,
                    WorkListMasterAdapter.this.itemClickListener
            );
        }


    }
}
