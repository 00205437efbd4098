/*
 * Adapter that lists the procedures of a surgery, using one Performance record per row. Each row
 * shows the procedure description from the record's Cpt and the surgeon and anesthetist names. Two
 * disabled checkboxes show whether the procedure was performed and whether it was unexpected. Rows
 * use the list_item_performed_cpts layout and share the adapter's item list and click listener.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;

public class PerformanceCptAdapter extends AppListAdapter<Performance, PerformanceCptAdapter.ItemViewHolder, Void> {
	
	public PerformanceCptAdapter(Context context, List<Performance> items, Functions.F1<AppListAdapter.ItemViewHolder<Performance>> itemClickListener) {
		super(context, items, itemClickListener);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(parent);
	}
	
	@Override
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		// getCpt must return a non-null value, because its description is read directly.
		holder.text_cpt_name.setText(holder.item.getCpt().getDescription());
		holder.text_surgeon_names.setText(holder.item.getSurgeonCodePro());
		holder.text_anesthetist_names.setText(holder.item.getAnesthetistCodeProc());
		// Only the exact string "Y" checks the box; "y", "N" or an empty string leave it
		// unchecked, and a null value would throw.
		holder.check_performed.setChecked(holder.item.getPerform().equals("Y"));
		// The checkbox is disabled so the user cannot toggle it from the list; it only displays
		// the stored flag.
		holder.check_performed.setEnabled(false);
		holder.check_unexpected.setChecked(holder.item.getUnexpectedSurgery().equals("Y"));
		holder.check_unexpected.setEnabled(false);
		// An empty name text hides its line entirely, and the same rule applies to the anesthetist
		// line below.
		holder.text_surgeon_names.setVisibility(holder.item.getSurgeonCodePro().isEmpty()? View.GONE : View.VISIBLE);
		holder.text_anesthetist_names.setVisibility(holder.item.getAnesthetistCodeProc().isEmpty()? View.GONE : View.VISIBLE);
	}
	
	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Performance> {
		@BindView(R.id.text_cpt_name) TextView text_cpt_name;
		@BindView(R.id.text_surgeon_names) TextView text_surgeon_names;
		@BindView(R.id.text_anesthetist_names) TextView text_anesthetist_names;
		@BindView(R.id.check_performed) CheckBox check_performed;
		@BindView(R.id.check_unexpected) CheckBox check_unexpected;
		
		ItemViewHolder(ViewGroup parent) {
			// Uses the outer adapter's context, item list and click listener, so holder.item
			// refers to an entry in this adapter's list.
			super(PerformanceCptAdapter.this.context, R.layout.list_item_performed_cpts, parent, PerformanceCptAdapter.this.items, PerformanceCptAdapter.this.itemClickListener);
		}
	}
}
