/*
 * Connects AppointmentsActivity's three annotated view fields to views found in a source view, and
 * routes the switch button's clicks to switchMode. The constructor must run before the activity
 * uses those fields. unbind clears the fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class AppointmentsActivity_ViewBinding implements Unbinder
{
  private AppointmentsActivity target;

  private View switchListModeView;

  public AppointmentsActivity_ViewBinding(final AppointmentsActivity target, View source)
  {
    this.target = target;

    View view;
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_list_mode, "field 'switch_list_mode' and method 'switchMode'");
    target.switch_list_mode = Utils.castView(view, R.id.switch_list_mode, "field 'switch_list_mode'",
        FloatingActionButton.class);
    // The button is also held here so unbind can still detach its listener after
    // target.switch_list_mode has been set to null.
    switchListModeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before switchMode is called.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.switchMode(v);
      }
    });
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'",
        RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    AppointmentsActivity target = this.target;
    // Clearing target is what marks the bindings as released for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.switch_list_mode = null;
    target.app_list = null;

    switchListModeView.setOnClickListener(null);
    switchListModeView = null;
  }
}
