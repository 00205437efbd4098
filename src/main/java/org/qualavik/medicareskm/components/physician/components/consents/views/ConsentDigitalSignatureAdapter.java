/*
 * Renders each ConsentPrinting as one row: a letter avatar, the patient name, time, consent type
 * and date, plus three tick-or-cross icons for the POC, witness and patient signature flags. Row
 * clicks go through the base adapter to the listener passed in at construction. Tapping the avatar
 * shows a tooltip with the patient MRN. ItemViewHolder is an inner class, so it can hand the
 * enclosing adapter's context, items and listener to the base holder.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;

public class ConsentDigitalSignatureAdapter extends AppListAdapter<ConsentPrinting, ConsentDigitalSignatureAdapter.ItemViewHolder, Void> {


    /**
     * The listener receives the whole view holder, so callers read the row's item from
     * holder.item.
     */
    public ConsentDigitalSignatureAdapter(Context context, List<ConsentPrinting> items, Functions.F1<AppListAdapter.ItemViewHolder<ConsentPrinting>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    /**
     * Looks up the item in items through viewHolder.getAdapterPosition() at click time, not through
     * viewHolder.item.
     */
    private void onImageClick(ConsentDigitalSignatureAdapter.ItemViewHolder viewHolder, View v) {
        // A tap during removal or before layout yields NO_POSITION, which is -1. Returning early
        // avoids calling items.get(-1).
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContextUtils.showTooltip(viewHolder.image_name, items.get(position).getPatientMrno());
    }


    @Override
    public void bindItemViewHolder(ConsentDigitalSignatureAdapter.ItemViewHolder viewHolder, int position) {
        // The listener is set or cleared on every bind because holders are recycled. An empty name
        // gets a null listener, so that row shows no tooltip.
        viewHolder.image_name.setOnClickListener(viewHolder.item.getPatientName().isEmpty() ? null : (v) -> onImageClick(viewHolder, v));
        // The avatar drawable is derived from the same name text shown beside it.
        viewHolder.image_name.setImageDrawable(StringUtils.getLetterDrawable(viewHolder.item.getPatientName()));
        viewHolder.text_patient_name.setText(viewHolder.item.getPatientName());
        viewHolder.text_forward_time.setText(viewHolder.item.getTime(context));
        viewHolder.text_consent_type.setText(viewHolder.item.getDescription());
        viewHolder.text_forward_date.setText(viewHolder.item.getAssignDate(context));
        // The check ignores case, so "y" and "Y" both give a green tick, and any other value,
        // including an empty string, gives a red cross. Both branches set the icon and the tint,
        // so a recycled row never keeps the previous item's state.
        if (viewHolder.item.getPocDigitallySigned().equalsIgnoreCase("Y")){
            viewHolder.poc_image_status.setImageResource(R.drawable.ic_tick);
            ImageViewCompat.setImageTintList(viewHolder.poc_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.greenDark)));

        } else {
            viewHolder.poc_image_status.setImageResource(R.drawable.ic_close);
            ImageViewCompat.setImageTintList(viewHolder.poc_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.red)));

        }

        // The witness flag follows the same Y-or-not rule.
        if (viewHolder.item.getWitDigitallySigned().equalsIgnoreCase("Y")){
            viewHolder.witness_image_status.setImageResource(R.drawable.ic_tick);
            ImageViewCompat.setImageTintList(viewHolder.witness_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.greenDark)));

        } else {
            viewHolder.witness_image_status.setImageResource(R.drawable.ic_close);
            ImageViewCompat.setImageTintList(viewHolder.witness_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.red)));

        }

        // The patient flag drives the fingerprint icon.
        if (viewHolder.item.getPatDigitallySigned().equalsIgnoreCase("Y")){
            viewHolder.fingerprint_image_status.setImageResource(R.drawable.ic_tick);
            ImageViewCompat.setImageTintList(viewHolder.fingerprint_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.greenDark)));

        } else {
            viewHolder.fingerprint_image_status.setImageResource(R.drawable.ic_close);
            ImageViewCompat.setImageTintList(viewHolder.fingerprint_image_status, ColorStateList.valueOf(context.getResources().getColor(R.color.red)));

        }
    }


    @Override
    public ConsentDigitalSignatureAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates a new holder for every call; the base holder inflates
        // list_item_digital_consent_form into parent.
        return new ConsentDigitalSignatureAdapter.ItemViewHolder(parent);
    }


    /**
     * Non-static so the constructor can read the adapter's context, items and itemClickListener.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<ConsentPrinting> {

        @BindView(R.id.image_name)
        AppCompatImageView image_name;

        @BindView(R.id.text_patient_name)
        TextView text_patient_name;

        @BindView(R.id.text_forward_time)
        TextView text_forward_time;

        @BindView(R.id.text_consent_type)
        TextView text_consent_type;

        @BindView(R.id.text_forward_date)
        TextView text_forward_date;

        @BindView(R.id.witness_image_status)
        AppCompatImageView witness_image_status;

        @BindView(R.id.poc_image_status)
        AppCompatImageView poc_image_status;

        @BindView(R.id.fingerprint_image_status)
        AppCompatImageView fingerprint_image_status;

        public ItemViewHolder(ViewGroup parent) {
            super(context, R.layout.list_item_digital_consent_form, parent, items, itemClickListener);
        }
    }
}
