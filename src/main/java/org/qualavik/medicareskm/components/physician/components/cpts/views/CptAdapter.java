/*
 * Shows pending CPT requests as list rows. onCreateViewHolder builds a holder that inflates
 * list_item_cpt, and bindItemViewHolder copies one CptInfo's patient, description, request date,
 * time and restriction flag into that row. Item storage, the holder's current item and the click
 * callback belong to the AppListAdapter base, which receives them through the constructor.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;

public class CptAdapter extends AppListAdapter<CptInfo, CptAdapter.ItemViewHolder, Void>
{

    /**
     * clickListener goes to the base and on to each holder, so a tap reports the holder whose item
     * was tapped.
     */
    public CptAdapter(Context context, List<CptInfo> items, Functions.F1<AppListAdapter.ItemViewHolder<CptInfo>> clickListener)
    {
        super(context, items, clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, so every row uses the same holder and layout.
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position)
    {
        // position is unused. The row's CptInfo comes from holder.item, which must already point
        // at this position's item.
        holder.image_icon.setImageDrawable(holder.item.getPatient().getNameDrawable(context));
        holder.text_cpt_name.setText(holder.item.getDescription());
        holder.text_patient_mrno.setText(holder.item.getPatient().getMrNumber());
        holder.text_patient_name.setText(holder.item.getPatient().getName());
        holder.text_cpt_date.setText(holder.item.getRequestDate(this.context));
        holder.text_cpt_time.setText(holder.item.getRequestTime(this.context));
        // The restricted label appears only for duration-restricted requests. Otherwise it is
        // removed from the layout.
        holder.text_duration_restricted.setVisibility(holder.item.isDurationRestricted() ? View.VISIBLE : View.GONE);
    }


    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<CptInfo>
    {
        @BindView(R.id.text_cpt_name)
        TextView text_cpt_name;

        @BindView(R.id.text_patient_mrno)
        TextView text_patient_mrno;

        @BindView(R.id.text_patient_name)
        TextView text_patient_name;

        @BindView(R.id.text_cpt_date)
        TextView text_cpt_date;

        @BindView(R.id.text_cpt_time)
        TextView text_cpt_time;

        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;

        @BindView(R.id.text_duration_restricted)
        TextView text_duration_restricted;

        /**
         * As an inner class, the holder reads the adapter's context, items and click listener
         * directly and passes them to the base holder with the row layout.
         */
        ItemViewHolder(ViewGroup parent)
        {
            super(CptAdapter.this.context, R.layout.list_item_cpt, parent, CptAdapter.this.items, CptAdapter.this.itemClickListener);
        }
    }

}
