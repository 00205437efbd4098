/*
 * Finds the six views the donor search screen uses in the given source view and stores them in its
 * fields; unbind sets those fields back to null. No listeners are attached here, because the
 * search button's click handler is set in SearchDonorActivity.onCreate. Each lookup fails with an
 * error naming the field when its id is absent or, for the typed lookups, when the view is of
 * another class.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.qualavik.medicareskm.R;

public class SearchDonorActivity_ViewBinding implements Unbinder {
  private SearchDonorActivity target;

  public SearchDonorActivity_ViewBinding(SearchDonorActivity target, View source) {
    this.target = target;

    target.input_donor_id = Utils.findRequiredViewAsType(source, R.id.input_donor_id, "field 'input_donor_id'", EditText.class);
    target.input_mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'input_mobile'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.donors_list = Utils.findRequiredViewAsType(source, R.id.donors_list, "field 'donors_list'", RecyclerView.class);
    target.btn_search_donor = Utils.findRequiredViewAsType(source, R.id.btn_search_donor, "field 'btn_search_donor'", FloatingActionButton.class);
    target.view_search_donor = Utils.findRequiredView(source, R.id.view_search_donor, "field 'view_search_donor'");
  }

  @Override
  public void unbind() {
    SearchDonorActivity target = this.target;
    // A second unbind call throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_donor_id = null;
    target.input_mobile = null;
    target.input_phone = null;
    target.donors_list = null;
    target.btn_search_donor = null;
    target.view_search_donor = null;
  }
}
