/*
 * Wires the activity's view fields to the inflated layout, and its switch button's click to
 * switchListMode, then undoes both on unbind. The constructor looks up each view by id under the
 * given root and writes it into the activity's fields, so those fields need at least package
 * access. The switch button is kept in its own field so that unbind can detach its listener after
 * clearing the activity's references.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.views;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class VitalReadingsActivity_ViewBinding implements Unbinder
{
    private VitalReadingsActivity target;
    private View vitalReadingsActivitySwitchListModeView;

    public VitalReadingsActivity_ViewBinding(VitalReadingsActivity target, View view)
    {
        this.target = target;
        target.drawer_filter = Utils.findRequiredViewAsType(view, R.id.drawer_filter, "field 'drawer_filter'", DrawerLayout.class);
        target.filter_view = Utils.findRequiredViewAsType(view, R.id.nav_filter, "field 'filter_view'", NavigationView.class);
        // The Required lookups throw if the id is absent or the view has another type; the quoted
        // text names the field in that error.
        View view2 = Utils.findRequiredView(view, R.id.switch_list_mode, "field 'switch_list_mode' and method 'switchListMode'");
        target.switch_list_mode = Utils.castView(view2, R.id.switch_list_mode, "field 'switch_list_mode'", FloatingActionButton.class);
        vitalReadingsActivitySwitchListModeView = view2;
        // The debouncing listener drops repeat clicks that arrive before the first one is handled,
        // so one quick double tap toggles once.
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.switchListMode(clickedView);
            }
        });
        target.view_vital_graph = Utils.findRequiredViewAsType(view, R.id.view_vital_graph, "field 'view_vital_graph'", LineChart.class);
        target.app_list = Utils.findRequiredViewAsType(view, R.id.app_list, "field 'app_list'", RecyclerView.class);
        target.text_empty = Utils.findRequiredViewAsType(view, R.id.text_empty, "field 'text_empty'", TextView.class);
    }

    @Override
    public void unbind()
    {
        VitalReadingsActivity target = this.target;
        // target is nulled on the first unbind, so any later call throws here.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.drawer_filter = null;
        target.filter_view = null;
        target.switch_list_mode = null;
        target.view_vital_graph = null;
        target.app_list = null;
        target.text_empty = null;
        // Detaching the listener stops clicks from reaching an activity whose fields are now null.
        vitalReadingsActivitySwitchListModeView.setOnClickListener(null);
        vitalReadingsActivitySwitchListModeView = null;
    }
}
