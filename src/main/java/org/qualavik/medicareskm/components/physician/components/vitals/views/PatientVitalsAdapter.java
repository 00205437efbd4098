/*
 * Renders Vital items as list_item_vital rows for PatientVitalsActivity and passes the listener
 * given by the activity to each row. bindItemViewHolder fills each row from its Vital. It also
 * decides, row by row, whether a long press offers the critical-alert menu item, which the
 * activity handles in onContextItemSelected.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class PatientVitalsAdapter extends AppListAdapter <Vital, PatientVitalsAdapter.ItemViewHolder, Void>
{
	public PatientVitalsAdapter (Context context, List<Vital> vitals, Functions.F1<AppListAdapter.ItemViewHolder<Vital>> listener)
	{
		super (context, vitals, listener);
	}

	/**
	 * Adds a single item with id poct_alert. The view and info arguments are ignored.
	 */
	private static void addCriticalAlertMenu (ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
	{
		menu.add (0, R.id.poct_alert, 0, R.string.poct_critical_notification);
	}

	@Override public void bindItemViewHolder (ItemViewHolder holder, int position)
	{
		holder.text_vital_description.setText (holder.item.getDescription ());
		holder.text_vital_value.setText (holder.item.getValue ());
		holder.text_vital_second.setText (holder.item.getPulse (context));
		holder.text_vital_time.setText (holder.item.getTime (context));
		holder.text_vital_date.setText (holder.item.getDate (context));
		holder.text_vital_unit.setText (holder.item.getUnit ());
		holder.icon_vital.setImageResource (holder.item.getIcon ());
		// The second text, filled from getPulse, is visible only when isBPPulse is true. For other
		// vitals it is still set, but hidden.
		holder.text_vital_second.setVisibility (holder.item.isBPPulse () ? View.VISIBLE : View.GONE);

		// Holders are recycled, so the else branch must clear the listener; otherwise a row that
		// once showed a BSL vital would keep offering the alert item. The match ignores case, so
		// "bsl" also qualifies.
		if (holder.item.getId ().equalsIgnoreCase ("BSL"))
			holder.itemView.setOnCreateContextMenuListener ((menu, view, info) -> addCriticalAlertMenu (menu, view, info));
		else
			holder.itemView.setOnCreateContextMenuListener (null);
	}

	@Override public ItemViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		return new ItemViewHolder (parent);
	}

	public class ItemViewHolder extends AppListAdapter.ItemViewHolder <Vital>
	{
		@BindView (R.id.text_vital_description) TextView text_vital_description;
		@BindView (R.id.text_vital_value) TextView text_vital_value;
		@BindView (R.id.text_vital_second) TextView text_vital_second;
		@BindView (R.id.text_vital_unit) TextView text_vital_unit;
		@BindView (R.id.text_vital_time) TextView text_vital_time;
		@BindView (R.id.text_vital_date) TextView text_vital_date;
		@BindView (R.id.icon_vital) FloatingActionButton icon_vital;

		ItemViewHolder (ViewGroup parent)
		{
			// Hands the base holder the listener supplied through the constructor, which
			// PatientVitalsActivity sets to openReadings. CriticalAlertsAdapter passes null here.
			super (PatientVitalsAdapter.this.context, R.layout.list_item_vital, parent, PatientVitalsAdapter.this.items, PatientVitalsAdapter.this.itemClickListener);
		}
	}
}
