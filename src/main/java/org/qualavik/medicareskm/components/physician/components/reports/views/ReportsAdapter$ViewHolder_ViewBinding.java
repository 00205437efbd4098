/*
 * Binds the five view fields of a ReportsAdapter.ViewHolder to views in a row's layout and clears
 * them again on unbind. The constructor looks up each view by resource id and type, and the quoted
 * field name is used when a required view is missing.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class ReportsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportsAdapter.ViewHolder target;

  public ReportsAdapter$ViewHolder_ViewBinding(ReportsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon_report_type = Utils.findRequiredViewAsType(source, R.id.icon_report_type, "field 'icon_report_type'", FloatingActionButton.class);
    target.icon_expandable = Utils.findRequiredViewAsType(source, R.id.icon_expandable, "field 'icon_expandable'", AppCompatImageView.class);
    target.text_cpt_description = Utils.findRequiredViewAsType(source, R.id.text_cpt_description, "field 'text_cpt_description'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    // The text_report field is bound to R.id.text_sub, not to an id of its own name, which matches
    // the @BindView on the holder.
    target.text_report = Utils.findRequiredViewAsType(source, R.id.text_sub, "field 'text_report'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind() hits the null check
    // above and throws instead of clearing twice.
    this.target = null;

    target.icon_report_type = null;
    target.icon_expandable = null;
    target.text_cpt_description = null;
    target.text_time = null;
    target.text_report = null;
  }
}
