/*
 * Connects CafeMenuActivity's four annotated view fields to views in an inflated layout. The
 * constructor looks up each required view by id in source, checks its type and stores it on the
 * target. unbind clears those fields and the stored target.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class CafeMenuActivity_ViewBinding implements Unbinder
{
    private CafeMenuActivity target;

    public CafeMenuActivity_ViewBinding(CafeMenuActivity target, View source)
    {
        this.target = target;

        target.drawer_filter = Utils.findRequiredViewAsType(
                source, R.id.drawer_filter, "field 'drawer_filter'",
                DrawerLayout.class);
        target.nav_filter = Utils.findRequiredViewAsType(
                source, R.id.nav_filter, "field 'nav_filter'",
                NavigationView.class);
        target.text_empty = Utils.findRequiredViewAsType(
                source, R.id.text_empty, "field 'text_empty'",
                TextView.class);
        target.app_list = Utils.findRequiredViewAsType(
                source, R.id.app_list, "field 'app_list'",
                RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        CafeMenuActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawer_filter = null;
        target.nav_filter = null;
        target.text_empty = null;
        target.app_list = null;
    }
}
