/*
 * Finds the nine child views of one appointment row in the source view and assigns them to the row
 * holder's fields. unbind sets all nine back to null. Each lookup uses a required-view helper, so
 * a missing id or a view of another type fails at bind time instead of leaving a null field for
 * the adapter. view_remarks and view_procedure_name are bound as plain Views, because the adapter
 * only changes their visibility. A second unbind throws IllegalStateException, since target is
 * cleared on the first call.
 */
package org.qualavik.medicareskm.components.physician.components.appointments.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class AppointmentsAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
  private AppointmentsAdapter.ItemViewHolder target;

  public AppointmentsAdapter$ItemViewHolder_ViewBinding(AppointmentsAdapter.ItemViewHolder target,
      View source)
  {
    this.target = target;

    target.image_visits = Utils.findRequiredViewAsType(source, R.id.image_visits, "field 'image_visits'",
        AppCompatImageView.class);
    target.text_clinic = Utils.findRequiredViewAsType(source, R.id.text_clinic, "field 'text_clinic'",
        TextView.class);
    target.text_appointment_date = Utils.findRequiredViewAsType(source, R.id.text_appointment_date, "field 'text_appointment_date'",
        TextView.class);
    target.text_doctor = Utils.findRequiredViewAsType(source, R.id.text_doctor, "field 'text_doctor'",
        TextView.class);
    target.text_procedure = Utils.findRequiredViewAsType(source, R.id.text_procedure, "field 'text_procedure'",
        TextView.class);
    target.text_remarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'text_remarks'",
        TextView.class);
    // Bound without a type cast: this container is only shown or hidden, never given text.
    target.view_remarks = Utils.findRequiredView(source, R.id.view_remarks, "field 'view_remarks'");
    target.text_procedure_name = Utils.findRequiredViewAsType(source, R.id.text_procedure_name, "field 'text_procedure_name'",
        TextView.class);
    target.view_procedure_name = Utils.findRequiredView(source, R.id.view_procedure_name, "field 'view_procedure_name'");
  }

  @Override
  public void unbind()
  {
    AppointmentsAdapter.ItemViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_visits = null;
    target.text_clinic = null;
    target.text_appointment_date = null;
    target.text_doctor = null;
    target.text_procedure = null;
    target.text_remarks = null;
    target.view_remarks = null;
    target.text_procedure_name = null;
    target.view_procedure_name = null;
  }
}
