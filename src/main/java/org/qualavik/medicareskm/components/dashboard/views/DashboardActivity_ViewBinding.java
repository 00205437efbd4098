/*
 * Connects DashboardActivity to its layout. It fills view_covid and routes clicks on the
 * reporting_patients and patient_flags views to onClick through debouncing listeners, which drop
 * rapid repeated taps. unbind reverses this and can run only once.
 */
package org.qualavik.medicareskm.components.dashboard.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  private View viewPatientFlags;

  private View viewReportingPatients;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field or method in
    // its message.
    target.view_covid = Utils.findRequiredView(source, R.id.view_covid, "field 'view_covid'");
    view = Utils.findRequiredView(source, R.id.reporting_patients, "method 'onClick'");
    viewReportingPatients = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_flags, "method 'onClick'");
    viewPatientFlags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_covid = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    viewReportingPatients.setOnClickListener(null);
    viewReportingPatients = null;
    viewPatientFlags.setOnClickListener(null);
    viewPatientFlags = null;
  }
}
