/*
 * Binds MainActivity's toolbar, pager and circle indicator. The constructor looks up each view by
 * id in the given source view and assigns it to the activity's field. unbind sets those fields
 * back to null and releases the activity.
 */
package org.qualavik.medicareskm.views;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import org.qualavik.medicareskm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The lookup fails when the view is missing or has another type, and the field text is used in
    // that error.
    target.app_toolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'app_toolbar'", Toolbar.class);
    target.app_pager = Utils.findRequiredViewAsType(source, R.id.app_pager, "field 'app_pager'", ViewPager.class);
    target.app_indicator = Utils.findRequiredViewAsType(source, R.id.app_indicator, "field 'app_indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_toolbar = null;
    target.app_pager = null;
    target.app_indicator = null;
  }
}
