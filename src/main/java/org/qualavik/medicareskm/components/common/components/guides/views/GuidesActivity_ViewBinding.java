/*
 * Connects the activity's four view fields to views in the inflated layout and clears them again
 * on unbind. Construction looks each view up by id and fails if one is absent or of another type.
 * Unbind may run only once.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class GuidesActivity_ViewBinding implements Unbinder {
    private GuidesActivity target;

    /**
     * Needs the inflated layout, since each view is looked up by id inside source.
     */
    public GuidesActivity_ViewBinding(GuidesActivity target, View source) {
        this.target = target;

        target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
        target.app_drawer = Utils.findRequiredViewAsType(source, R.id.app_drawer, "field 'app_drawer'", DrawerLayout.class);
        target.app_navigation = Utils.findRequiredViewAsType(source, R.id.app_navigation, "field 'app_navigation'", NavigationView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GuidesActivity target = this.target;
        // A second unbind throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_toolbar = null;
        target.app_drawer = null;
        target.app_navigation = null;
        target.app_list = null;
    }
}
