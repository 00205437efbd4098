/*
 * Attaches a ScheduleActivity to the views of its inflated layout. The constructor looks up five
 * required views by resource id and writes them into the activity's fields, and unbind sets those
 * fields back to null. The binding keeps its reference to the activity only between these two
 * calls, so unbind may run once.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
    private ScheduleActivity activity;

    /**
     * Each lookup goes through ButterKnife's required-view helper with a field description, so a
     * missing id or a view of the wrong type fails here, when binding starts, rather than later
     * when the field is used.
     */
    public ScheduleActivity_ViewBinding(ScheduleActivity scheduleActivity, View view) {
        this.activity = scheduleActivity;
        scheduleActivity.app_toolbar = Utils.findRequiredViewAsType(view, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
        scheduleActivity.drawer_filter = Utils.findRequiredViewAsType(view, R.id.drawer_filter, "field 'drawer_filter'", DrawerLayout.class);
        scheduleActivity.nav_filter = Utils.findRequiredViewAsType(view, R.id.nav_filter, "field 'nav_filter'", NavigationView.class);
        scheduleActivity.text_empty = Utils.findRequiredViewAsType(view, R.id.text_empty, "field 'text_empty'", TextView.class);
        scheduleActivity.app_list = Utils.findRequiredViewAsType(view, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScheduleActivity scheduleActivity = this.activity;
        // A null reference means unbind has already run, so a second call fails loudly instead of
        // doing nothing.
        if (scheduleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this point the activity's view fields are null, and any code that touches them
        // after unbinding would hit a NullPointerException.
        this.activity = null;
        scheduleActivity.app_toolbar = null;
        scheduleActivity.drawer_filter = null;
        scheduleActivity.nav_filter = null;
        scheduleActivity.text_empty = null;
        scheduleActivity.app_list = null;
    }
}
