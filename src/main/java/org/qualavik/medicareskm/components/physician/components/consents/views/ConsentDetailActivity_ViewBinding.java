/*
 * Attaches the detail screen's three action buttons, empty text, field list and investigation
 * checkbox to views found by id in the given root. Each lookup requires the exact view type.
 * unbind nulls all six fields. The assignments write the activity's package-visible fields
 * directly, so renaming or retyping one there needs the same change here.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class ConsentDetailActivity_ViewBinding implements Unbinder {
  private ConsentDetailActivity target;

  public ConsentDetailActivity_ViewBinding(ConsentDetailActivity target, View source) {
    this.target = target;

    target.btn_approve_consent = Utils.findRequiredViewAsType(source, R.id.btn_approve_consent, "field 'btn_approve_consent'", FloatingActionButton.class);
    target.btn_cancel_consent = Utils.findRequiredViewAsType(source, R.id.btn_cancel_consent, "field 'btn_cancel_consent'", FloatingActionButton.class);
    target.btn_rollback_consent = Utils.findRequiredViewAsType(source, R.id.btn_rollback_consent, "field 'btn_rollback_consent'", FloatingActionButton.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    target.cb_diag_invest_seen = Utils.findRequiredViewAsType(source, R.id.cb_diag_invest_seen, "field 'cb_diag_invest_seen'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ConsentDetailActivity target = this.target;
    // The first unbind clears target, so any later call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_approve_consent = null;
    target.btn_cancel_consent = null;
    target.btn_rollback_consent = null;
    target.text_empty = null;
    target.app_list = null;
    target.cb_diag_invest_seen = null;
  }
}
