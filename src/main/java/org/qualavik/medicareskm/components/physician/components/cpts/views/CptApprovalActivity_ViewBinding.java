/*
 * Binds CptApprovalActivity's list, empty-state text and three action buttons by id from the given
 * root view, and nulls those fields on unbind. Every lookup is required, so a layout missing one
 * of these ids, or holding a view of the wrong type, fails at bind time. The failure message names
 * the field.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class CptApprovalActivity_ViewBinding implements Unbinder
{
  private CptApprovalActivity target;

  public CptApprovalActivity_ViewBinding(CptApprovalActivity target, View source)
  {
    // target is kept only so that unbind can clear the same activity's fields.
    this.target = target;

    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.btn_cpt_approve = Utils.findRequiredViewAsType(source, R.id.btn_cpt_approve, "field 'btn_cpt_approve'", FloatingActionButton.class);
    target.btn_cpt_forward = Utils.findRequiredViewAsType(source, R.id.btn_cpt_forward, "field 'btn_cpt_forward'", FloatingActionButton.class);
    target.btn_cpt_reject = Utils.findRequiredViewAsType(source, R.id.btn_cpt_reject, "field 'btn_cpt_reject'", FloatingActionButton.class);
  }

  @Override
  public void unbind()
  {
    CptApprovalActivity target = this.target;
    // Unbinding twice throws, since the first unbind nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list = null;
    target.text_empty = null;
    target.btn_cpt_approve = null;
    target.btn_cpt_forward = null;
    target.btn_cpt_reject = null;
  }
}
