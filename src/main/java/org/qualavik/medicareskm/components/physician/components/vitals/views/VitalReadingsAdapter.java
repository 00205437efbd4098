/*
 * Turns a list of Vital readings into rows for the activity's list and supplies the date section
 * headers. Each row shows the reading's time, an icon, a unit and a value. Blood-pressure/pulse
 * readings use the shared BP icon and unit and add the pulse as a second text. The adapter is also
 * the callback for the SectionDecoration it creates, reporting whether a row starts a new date and
 * what that date's title is. It finds sections by comparing each row's date with the previous
 * row's, so rows with equal dates must sit next to each other; the activity's newest-first sort
 * arranges that.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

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
import org.qualavik.medicareskm.components.physician.components.vitals.data.models.Vital;

public class VitalReadingsAdapter extends
        AppListAdapter<Vital, VitalReadingsAdapter.ItemViewHolder, Void> implements
        org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback

{


    public VitalReadingsAdapter(Context context, List<Vital> VitalList)
    {
        super(context, VitalList, Functions::consumeOne);
    }

    /**
     * Passes this adapter as the decoration's callback, so headers come from isSectionStart and
     * getSectionTitle below.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration()
    {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position)
    {
        // holder.item is the Vital for this row.
        holder.text_vital_date.setText(holder.item.getTime(context));

        if (holder.item.isBPPulse())
        {
            holder.icon_vital.setImageResource(Vital.getIconBP());
            holder.text_vital_unit.setText(Vital.getUnitBP(context));
            holder.text_vital_value.setText(holder.item.getBpValue());
            holder.text_vital_second.setText(holder.item.getPulse(context));
            // Recycled holders can come from either kind of row, so both branches set the second
            // text's visibility.
            holder.text_vital_second.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.icon_vital.setImageResource(holder.item.getIcon());
            holder.text_vital_unit.setText(holder.item.getUnit());
            holder.text_vital_value.setText(holder.item.getValueChecked());
            holder.text_vital_second.setVisibility(View.GONE);

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(parent);
    }

    @Override
    public boolean isSectionStart(int index)
    {
        // An empty list yields false. For rows dated A, A, B the results are true, false, true, so
        // one header is drawn before each new date.
        return !items.isEmpty() &&
                (index == 0 ||
                        !items.get(index).getDate(context)
                                .equals(items.get(index - 1).getDate(context)));
    }

    @Override
    public String getSectionTitle(int index)
    {
        // Returns an empty title when there are no items.
        return !items.isEmpty() ? items.get(index).getDate(context) : "";
    }

    /**
     * An inner class, so its constructor can pass the adapter's context and items to the base
     * holder.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Vital>
    {

        @BindView(R.id.text_vital_value)
        TextView text_vital_value;
        @BindView(R.id.text_vital_second)
        TextView text_vital_second;
        @BindView(R.id.text_vital_unit)
        TextView text_vital_unit;
        @BindView(R.id.text_vital_date)
        TextView text_vital_date;
        @BindView(R.id.icon_vital)
        AppCompatImageView icon_vital;

        ItemViewHolder(ViewGroup parent)
        {
            super(VitalReadingsAdapter.this.context,
                    R.layout.list_item_vital_reading,
                    parent,
                    VitalReadingsAdapter.this.items,
                    null
            );
        }

    }
}
