/*
 * Binds the five view fields of ReportsActivity to the views with matching ids in source, and
 * clears them on unbind, which may run only once. All five views are required, so the reports
 * layout must contain a DrawerLayout, a NavigationView, a FloatingActionButton, a TextView and a
 * RecyclerView under those ids.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class ReportsActivity_ViewBinding implements Unbinder {

    private ReportsActivity target;

    @UiThread
    public ReportsActivity_ViewBinding(@NonNull ReportsActivity target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type, so a layout mismatch shows up at binding time rather than as a later null.
        target.drawer_filter = Utils.findRequiredViewAsType(source, R.id.drawer_filter, "field 'drawer_filter'", DrawerLayout.class);
        target.nav_filter = Utils.findRequiredViewAsType(source, R.id.nav_filter, "field 'nav_filter'", NavigationView.class);
        target.show_report = Utils.findRequiredViewAsType(source, R.id.show_report, "field 'show_report'", FloatingActionButton.class);
        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportsActivity target = this.target;
        // target serves as the bound flag: it is set to null on the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.drawer_filter = null;
        target.nav_filter = null;
        target.show_report = null;
        target.text_empty = null;
        target.app_list = null;
    }
}
