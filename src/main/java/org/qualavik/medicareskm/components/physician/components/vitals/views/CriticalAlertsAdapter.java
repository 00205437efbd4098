/*
 * Turns a list of Alert items into list_item_critical_alert rows for CriticalAlertActivity.
 * onCreateViewHolder builds an ItemViewHolder tied to this adapter's context and items.
 * bindItemViewHolder then copies the alert's icon, signer, order type, procedure, sign date and
 * time, and BSL value into that row. Both the constructor and the holder pass null in the listener
 * slot, where PatientVitalsAdapter passes a real listener.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Alert;

public class CriticalAlertsAdapter extends AppListAdapter <Alert, CriticalAlertsAdapter.ItemViewHolder, Void>
{
	public CriticalAlertsAdapter (Context context, List<Alert> alerts)
	{
		super (context, alerts, null);
	}

	/**
	 * Reads only holder.item; position is not used. The date and time getters take the context,
	 * unlike the plain text getters.
	 */
	@Override public void bindItemViewHolder (ItemViewHolder holder, int position)
	{
		holder.image_icon.setImageDrawable (holder.item.getNameDrawable ());
		holder.text_signed_by.setText (holder.item.getFinalSignBy ());
		holder.text_type.setText (holder.item.getOrderType ());
		holder.text_procedure.setText (holder.item.getProcedure ());
		holder.text_sign_time.setText (holder.item.getSignTime (context));
		holder.text_sign_date.setText (holder.item.getSignDate (context));
		holder.text_bsl.setText (holder.item.getBSL ());
	}

	@Override public ItemViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
	{
		return new ItemViewHolder (parent);
	}

	/**
	 * An inner, non-static class, so its constructor can reach the enclosing adapter's context and
	 * items. The fields below are filled by CriticalAlertsAdapter$ItemViewHolder_ViewBinding.
	 */
	public class ItemViewHolder extends AppListAdapter.ItemViewHolder <Alert>
	{
		@BindView (R.id.image_icon) AppCompatImageView image_icon;
		@BindView (R.id.text_signed_by) TextView text_signed_by;
		@BindView (R.id.text_procedure) TextView text_procedure;
		@BindView (R.id.text_type) TextView text_type;
		@BindView (R.id.text_sign_date) TextView text_sign_date;
		@BindView (R.id.text_sign_time) TextView text_sign_time;
		@BindView (R.id.text_bsl) TextView text_bsl;

		ItemViewHolder (ViewGroup parent)
		{
			super (CriticalAlertsAdapter.this.context, R.layout.list_item_critical_alert, parent, CriticalAlertsAdapter.this.items, null);
		}
	}
}
