/*
 * Adapter for the performance list. It fills each row from a Performance record and groups rows
 * under year headers through the section-decoration callback. The activity builds a new adapter
 * for every result, then asks it for a decoration that calls back into isSectionStart and
 * getSectionTitle. Rows use the list_item_master_surgery layout and share the adapter's item list
 * and click listener.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;

public class PerformanceAdapter extends AppListAdapter<Performance, PerformanceAdapter.ItemViewHolder, Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {
	
	public PerformanceAdapter(Context context, List<Performance> items, Functions.F1<AppListAdapter.ItemViewHolder<Performance>> itemClickListener) {
		super(context, items, itemClickListener);
	}
	
	@Override
	public PerformanceAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(parent);
	}
	
	@Override
	public void bindItemViewHolder(ItemViewHolder holder, int position) {
		// Values are copied from holder.item, which is read here as the Performance at this row.
		holder.image_status.setImageDrawable(holder.item.getStatusDrawable());
		holder.text_status.setText(holder.item.getStatus());
		holder.text_perform_time.setText(holder.item.getTime(context));
		holder.text_doctor.setText(holder.item.getConsultant());
		holder.text_operation_theatre.setText(holder.item.getOtDesc());
		holder.text_perform_date.setText(holder.item.getDate());
		holder.text_procedure_perform.setText(holder.item.getProcedure());
		// The doctor line is hidden when the consultant text is empty; getConsultant must not
		// return null, since isEmpty is called on it.
		holder.text_doctor.setVisibility(holder.item.getConsultant().isEmpty()? View.GONE : View.VISIBLE);
		// An empty procedure hides the whole procedure container, not just its text view, so no
		// blank label is left.
		holder.view_procedure.setVisibility(holder.item.getProcedure().isEmpty()? View.GONE : View.VISIBLE);
	}
	
	/**
	 * A fresh decoration bound to this adapter; the activity removes the previous one before
	 * adding this.
	 */
	public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
		return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
	}
	
	@Override
	public boolean isSectionStart(int position) {
		// A header starts at position 0 and wherever the year differs from the row above. For
		// example, years 2021, 2021, 2020 give headers at positions 0 and 2 only. Only neighbours
		// are compared, so the items must be ordered by year to get one header per year.
		return !items.isEmpty() && (position == 0 || !items.get(position).getYear().equals(items.get(position - 1).getYear()));
	}
	
	@Override
	public String getSectionTitle(int position) {
		// Returns an empty title when there are no items, so an empty list does not index into the
		// list.
		return !items.isEmpty()? items.get(position).getYear() : "";
	}
	
	public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Performance> {
		@BindView(R.id.image_status) AppCompatImageView image_status;
		@BindView(R.id.text_status) TextView text_status;
		@BindView(R.id.text_perform_time) TextView text_perform_time;
		@BindView(R.id.text_doctor) TextView text_doctor;
		@BindView(R.id.text_operation_theatre) TextView text_operation_theatre;
		@BindView(R.id.text_perform_date) TextView text_perform_date;
		@BindView(R.id.text_procedure_perform) TextView text_procedure_perform;
		@BindView(R.id.view_procedure) View view_procedure;
		
		ItemViewHolder(ViewGroup parent) {
			// Passes the outer adapter's context, items and click listener, so the holder's item
			// and click refer to this adapter's list.
			super(PerformanceAdapter.this.context, R.layout.list_item_master_surgery, parent, PerformanceAdapter.this.items, PerformanceAdapter.this.itemClickListener);
		}
	}
}
