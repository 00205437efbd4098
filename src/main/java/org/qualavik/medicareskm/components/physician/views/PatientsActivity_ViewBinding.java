/*
 * Binds PatientsActivity's fields to views in its layout and routes clicks from the sort-order
 * view and the three sort radio buttons to the activity's onClick. The constructor looks up each
 * view by id and fails if one is missing or of the wrong type. It keeps its own reference to each
 * clickable view so unbind can remove that view's listener. unbind nulls the activity's fields,
 * detaches every listener and drops those references. It throws if called a second time.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class PatientsActivity_ViewBinding implements Unbinder
{
    private PatientsActivity target;

    /**
     * Held only so unbind can clear the listeners; the name radio has no matching field in the
     * activity.
     */
    private View sortByNameView;
    private View sortByMrnoView;
    private View sortByBedView;
    private View sortOrderView;

    public PatientsActivity_ViewBinding(PatientsActivity target, View source)
    {
        this.target = target;

        target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
        target.view_patient_select = Utils.findRequiredView(source, R.id.view_patient_select, "field 'view_patient_select'");
        target.view_clinic_patient_select =
                Utils.findRequiredView(source, R.id.view_clinic_patient_select, "field 'view_clinic_patient_select'");

        View view;
        view = Utils.findRequiredView(source, R.id.view_sort_order, "field 'view_sort_order' and method 'onClick'");
        target.view_sort_order = view;
        sortOrderView = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself
        // on a later main-thread pass, so a fast double tap triggers one sort or one toggle.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) { target.onClick(clicked); }
        });

        target.icon_sort_order = Utils.findRequiredViewAsType(source, R.id.icon_sort_order, "field 'icon_sort_order'", AppCompatImageView.class);

        view = Utils.findRequiredView(source, R.id.radio_sort_by_mrno, "field 'radio_sort_by_mrno' and method 'onClick'");
        // Looked up once, then used both as the field, after a type check, and as the click
        // source.
        target.radio_sort_by_mrno = Utils.castView(view, R.id.radio_sort_by_mrno, "field 'radio_sort_by_mrno'", AppCompatRadioButton.class);
        sortByMrnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) { target.onClick(clicked); }
        });

        view = Utils.findRequiredView(source, R.id.radio_sort_by_bed, "field 'radio_sort_by_bed' and method 'onClick'");
        target.radio_sort_by_bed = Utils.castView(view, R.id.radio_sort_by_bed, "field 'radio_sort_by_bed'", AppCompatRadioButton.class);
        sortByBedView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) { target.onClick(clicked); }
        });

        target.group_sort_order = Utils.findRequiredViewAsType(source, R.id.group_sort_order, "field 'group_sort_order'", RadioGroup.class);
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);

        // Only the click is bound here; the activity reads this button's checked state through
        // group_sort_order.
        view = Utils.findRequiredView(source, R.id.radio_sort_by_name, "method 'onClick'");
        sortByNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) { target.onClick(clicked); }
        });
    }

    @Override
    public void unbind()
    {
        PatientsActivity target = this.target;
        if( target == null )
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.app_toolbar = null;
        target.view_patient_select = null;
        target.view_clinic_patient_select = null;
        target.view_sort_order = null;
        target.icon_sort_order = null;
        target.radio_sort_by_mrno = null;
        target.radio_sort_by_bed = null;
        target.group_sort_order = null;
        target.text_empty = null;
        target.app_list = null;

        // Removing the listeners stops later clicks from reaching the released activity through
        // the target held by each listener.
        sortOrderView.setOnClickListener(null);
        sortOrderView = null;

        sortByMrnoView.setOnClickListener(null);
        sortByMrnoView = null;

        sortByBedView.setOnClickListener(null);
        sortByBedView = null;

        sortByNameView.setOnClickListener(null);
        sortByNameView = null;
    }
}
