/*
 * Shows prescribed medicines as list rows, one holder per row. Binding first resets the holder's
 * per-row state (click tags, fluid click handling, which optional lines are visible), then fills
 * the texts, icon and flags from the medicine. On a click, a holder finds its row by reading
 * itself from the clicked view's tag and taking the medicine at its current adapter position. It
 * then shows a tooltip with the medicine name or the full fluid list.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;

/**
 * The type Prescription adapter.
 */
public class PrescriptionAdapter extends AppListAdapter<Medicine, PrescriptionAdapter.ItemViewHolder, Void> {

    /**
     * Instantiates a new Prescription adapter.
     *
     * @param context   the context
     * @param prescriptions the prescriptions
     */
    public PrescriptionAdapter(Context context, List<Medicine> prescriptions) {
        super(context, prescriptions, Functions::consumeOne);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Must run first: it sets the tags the click handlers depend on and hides empty lines.
        // Both steps read holder.item, which must already hold the medicine for this position.
        holder.bindViewState();

        holder.text_medicine_name.setText(holder.item.getName());
        holder.text_medicine_dose.setText(holder.item.getPrescribedDose());
        holder.text_medicine_frequency.setText(holder.item.getFrequency());
        holder.text_medicine_route.setText(holder.item.getRoute());
        holder.text_medicine_duration.setText(holder.item.getDuration());
        holder.text_fluid_name.setText(holder.item.getFluids());
        holder.text_doctor_instructions.setText(holder.item.getDoctorInstructions());
        holder.text_dose_date.setText(holder.item.getDoseDateRange(context));

        holder.icon_medicine.setImageResource(holder.item.getIcon());
        holder.flag_prn.setVisibility(holder.item.isPrn() ? View.VISIBLE : View.GONE);
        holder.flag_fds.setVisibility(holder.item.isFds() ? View.VISIBLE : View.GONE);
        // The fluid block is shown only for fluid items; whether it is clickable is decided in
        // bindViewState.
        holder.view_fluid.setVisibility(!holder.item.isFluid() ? View.GONE : View.VISIBLE);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * The type Item view holder.
     */
    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Medicine> {

        /**
         * The Text medicine name.
         */
        @BindView(R.id.text_medicine_name)      TextView text_medicine_name;
        /**
         * The Text medicine dose.
         */
        @BindView(R.id.text_medicine_dose)      TextView text_medicine_dose;
        /**
         * The Text medicine frequency.
         */
        @BindView(R.id.text_medicine_frequency) TextView text_medicine_frequency;
        /**
         * The Text medicine route.
         */
        @BindView(R.id.text_medicine_route)     TextView text_medicine_route;
        /**
         * The Text medicine duration.
         */
        @BindView(R.id.text_medicine_duration)  TextView text_medicine_duration;
        /**
         * The Text fluid name.
         */
        @BindView(R.id.text_fluid_name)         TextView text_fluid_name;
        /**
         * The Text doctor instructions.
         */
        @BindView(R.id.text_doctor_instructions) TextView text_doctor_instructions;
        /**
         * The Text dose date.
         */
        @BindView(R.id.text_dose_date)           TextView text_dose_date;
        /**
         * The Flag prn.
         */
        @BindView(R.id.flag_prn)                 TextView flag_prn;
        /**
         * The Flag fds.
         */
        @BindView(R.id.flag_fds)                 TextView flag_fds;

        /**
         * The Icon medicine.
         */
        @BindView(R.id.image_icon) FloatingActionButton icon_medicine;
        /**
         * The Icon fluid.
         */
        @BindView(R.id.icon_fluid) AppCompatImageView icon_fluid;
        /**
         * The View fluid.
         */
        @BindView(R.id.view_fluid) View view_fluid;

        /**
         * The Row click listener.
         */
        View.OnClickListener   rowClickListener;

        /**
         * Instantiates a new Item view holder.
         *
         * @param parent the parent
         */
        ItemViewHolder(ViewGroup parent) {
            super(context, R.layout.list_item_prescription, parent, items, null);

            // The icon listener is set once per holder, and rowClickListener is built once and
            // reused by every bind. Both find their data through view tags rather than a captured
            // item, so they stay correct when the holder is recycled.
            icon_medicine.setOnClickListener(v -> onIconClick(v));
            rowClickListener = v -> onFluidClick(v);
        }

        /**
         * Shows the medicine name above the tapped icon, looking the medicine up by the holder's
         * current adapter position.
         */
        private void onIconClick(View v) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            Medicine item = items.get(holder.getAdapterPosition());

            ContextUtils.showTooltipWithGravity(v, item.getName(), Gravity.TOP);
        }

        /**
         * Anchors the tooltip below the fluid icon rather than the tapped container, with the text
         * from getFluidsAll.
         */
        private void onFluidClick(View v) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            Medicine item = items.get(holder.getAdapterPosition());

            ContextUtils.showTooltipWithGravity(holder.icon_fluid, item.getFluidsAll(), Gravity.BOTTOM);
        }

        /**
         * Bind view state.
         */
        void bindViewState() {
            // These tags point each view back at this holder for the click handlers.
            icon_medicine.setTag(this);
            view_fluid.setTag(this);

            // The fluid container reacts to taps only when the medicine has more than two fluids.
            // Otherwise the listener is removed and clickability turned off, so a recycled row
            // never keeps the previous item's handler.
            view_fluid.setOnClickListener(item.areFluidsMoreThanTwo() ? rowClickListener : null);
            view_fluid.setClickable(item.areFluidsMoreThanTwo());

            // Optional lines collapse when their value is empty, so these getters must return
            // non-null strings. Example: a medicine with a dose but no route keeps the dose line
            // and hides the route line.
            text_medicine_dose.setVisibility(item.getPrescribedDose().isEmpty() ? View.GONE : View.VISIBLE);
            text_medicine_frequency.setVisibility(item.getFrequency().isEmpty() ? View.GONE : View.VISIBLE);
            text_medicine_route.setVisibility(item.getRoute().isEmpty() ? View.GONE : View.VISIBLE);
            text_medicine_duration.setVisibility(item.getDuration().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
