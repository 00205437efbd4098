/*
 * Connects InformationActivity's three view fields to views found in the layout, and releases them
 * again. The constructor looks up each view by id and type and fails if one is missing. unbind
 * nulls the fields and may run only once.
 */
package org.qualavik.medicareskm.components.common.components.information.views;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.qualavik.medicareskm.R;

public class InformationActivity_ViewBinding implements Unbinder {

	private InformationActivity target;

	public InformationActivity_ViewBinding(InformationActivity target, View source) {
		this.target = target;
		target.app_drawer = Utils.findRequiredViewAsType(source, R.id.app_drawer, "field 'app_drawer'", DrawerLayout.class);
		target.app_navigation = Utils.findRequiredViewAsType(source, R.id.app_navigation, "field 'app_navigation'", NavigationView.class);
		target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		InformationActivity target = this.target;
		// A second unbind finds the target already cleared and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.app_drawer = null;
		target.app_navigation = null;
		target.swipe_refresh = null;
	}

}
