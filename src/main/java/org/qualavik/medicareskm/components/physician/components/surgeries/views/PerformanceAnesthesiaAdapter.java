/*
 * Adapter that lists anesthesia entries, one row per Anesthesia item, showing its description and
 * remarks. Rows use the list_item_anesthesia layout and share the adapter's item list and click
 * listener.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthesia;

public class PerformanceAnesthesiaAdapter extends AppListAdapter<Anesthesia, PerformanceAnesthesiaAdapter.ItemViewHolder, Void> {
	
	public PerformanceAnesthesiaAdapter(Context context, List<Anesthesia> items, Functions.F1<AppListAdapter.ItemViewHolder<Anesthesia>> itemClickListener) {
		super(context, items, itemClickListener);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(parent);
	}
	
	@Override
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		// Both texts are always set and never hidden, so an empty description or remark leaves a
		// blank line in the row.
		holder.text_anesthesia_type.setText(holder.item.getDescription());
		holder.text_anesthesia_remarks.setText(holder.item.getRemarks());
	}
	
	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Anesthesia> {
		@BindView(R.id.text_anesthesia_type) TextView text_anesthesia_type;
		@BindView(R.id.text_anesthesia_remarks) TextView text_anesthesia_remarks;
		
		ItemViewHolder(ViewGroup parent) {
			// The outer adapter's items and listener are handed to the holder, so each click
			// reports the Anesthesia row at that holder.
			super(PerformanceAnesthesiaAdapter.this.context, R.layout.list_item_anesthesia, parent, PerformanceAnesthesiaAdapter.this.items, PerformanceAnesthesiaAdapter.this.itemClickListener);
		}
	}
}
