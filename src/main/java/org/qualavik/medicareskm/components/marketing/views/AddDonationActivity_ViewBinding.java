/*
 * Connects the donation form layout to an AddDonationActivity. The constructor finds, in source,
 * every view that the activity's fields need and assigns it, and unbind clears those fields later.
 * The donation type, payment mode and bank fields and the save button also get click listeners,
 * and all four forward to the activity's single onClick method. The constructor must run after the
 * layout is inflated. Unbind may run only once per binding, because a second call throws
 * IllegalStateException.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import org.qualavik.medicareskm.R;

public class AddDonationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private AddDonationActivity target;

  /**
   * The four clickable views are kept here, apart from the target's fields, so that unbind can
   * still remove their listeners after it has nulled the target's references.
   */
  private View viewTextDonationType;

  private View viewTextPaymentMode;

  private View viewTextBank;

  private View viewBtnSaveDonation;

  /**
   * Every lookup is required. ButterKnife's Utils throws IllegalStateException, quoting the
   * description string, if source lacks the id or the view is of another type, so the layout must
   * contain each id below.
   */
  public AddDonationActivity_ViewBinding(final AddDonationActivity target, View source) {
    this.target = target;

    // Reused for the four views that need both a field and a listener. Each is found once, cast
    // for its field, remembered for unbind and then given its listener.
    View view;
    target.text_currency = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'text_currency'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_donation_type, "field 'text_donation_type' and method 'onClick'");
    target.text_donation_type = Utils.castView(view, R.id.text_donation_type, "field 'text_donation_type'", EditText.class);
    viewTextDonationType = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap acts
    // only once. All four listeners call the same target.onClick, and the view passed in is the
    // only thing that tells them apart. Each listener also captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_payment_mode, "field 'text_payment_mode' and method 'onClick'");
    target.text_payment_mode = Utils.castView(view, R.id.text_payment_mode, "field 'text_payment_mode'", EditText.class);
    viewTextPaymentMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_donor_id = Utils.findRequiredViewAsType(source, R.id.text_donor_id, "field 'text_donor_id'", EditText.class);
    target.text_donor_name = Utils.findRequiredViewAsType(source, R.id.text_donor_name, "field 'text_donor_name'", EditText.class);
    target.input_remarks = Utils.findRequiredViewAsType(source, R.id.input_remarks, "field 'input_remarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_bank, "field 'text_bank' and method 'onClick'");
    target.text_bank = Utils.castView(view, R.id.text_bank, "field 'text_bank'", EditText.class);
    viewTextBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.input_check_no = Utils.findRequiredViewAsType(source, R.id.input_check_no, "field 'input_check_no'", EditText.class);
    target.input_amount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'input_amount'", EditText.class);
    target.view_bank = Utils.findRequiredViewAsType(source, R.id.view_bank, "field 'view_bank'", TextInputLayout.class);
    target.view_amount = Utils.findRequiredViewAsType(source, R.id.view_amount, "field 'view_amount'", TextInputLayout.class);
    target.view_check_no = Utils.findRequiredViewAsType(source, R.id.view_check_no, "field 'view_check_no'", TextInputLayout.class);
    // view_qurbani_detail and view_coin_campaign are bound as plain View, so any widget with these
    // ids fits.
    target.view_qurbani_detail = Utils.findRequiredView(source, R.id.view_qurbani_detail, "field 'view_qurbani_detail'");
    target.input_sheep = Utils.findRequiredViewAsType(source, R.id.input_sheep, "field 'input_sheep'", EditText.class);
    target.input_sheep_quantity = Utils.findRequiredViewAsType(source, R.id.input_sheep_quantity, "field 'input_sheep_quantity'", EditText.class);
    target.input_sheep_amount = Utils.findRequiredViewAsType(source, R.id.input_sheep_amount, "field 'input_sheep_amount'", EditText.class);
    target.input_cow_share = Utils.findRequiredViewAsType(source, R.id.input_cow_share, "field 'input_cow_share'", EditText.class);
    target.input_cow_share_quantity = Utils.findRequiredViewAsType(source, R.id.input_cow_share_quantity, "field 'input_cow_share_quantity'", EditText.class);
    target.input_cow_share_amount = Utils.findRequiredViewAsType(source, R.id.input_cow_share_amount, "field 'input_cow_share_amount'", EditText.class);
    target.input_cow = Utils.findRequiredViewAsType(source, R.id.input_cow, "field 'input_cow'", EditText.class);
    target.input_cow_quantity = Utils.findRequiredViewAsType(source, R.id.input_cow_quantity, "field 'input_cow_quantity'", EditText.class);
    target.input_cow_amount = Utils.findRequiredViewAsType(source, R.id.input_cow_amount, "field 'input_cow_amount'", EditText.class);
    target.box_id_service = Utils.findRequiredViewAsType(source, R.id.box_id_service, "field 'box_id_service'", EditText.class);
    target.input_box_id_placed = Utils.findRequiredViewAsType(source, R.id.input_box_id_placed, "field 'input_box_id_placed'", EditText.class);
    target.view_coin_campaign = Utils.findRequiredView(source, R.id.view_coin_campaign, "field 'view_coin_campaign'");
    view = Utils.findRequiredView(source, R.id.btn_save_donation, "field 'btn_save_donation' and method 'onClick'");
    target.btn_save_donation = Utils.castView(view, R.id.btn_save_donation, "field 'btn_save_donation'", FloatingActionButton.class);
    viewBtnSaveDonation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled
    // through it.
    AddDonationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.text_currency = null;
    target.text_donation_type = null;
    target.text_payment_mode = null;
    target.text_donor_id = null;
    target.text_donor_name = null;
    target.input_remarks = null;
    target.text_bank = null;
    target.input_check_no = null;
    target.input_amount = null;
    target.view_bank = null;
    target.view_amount = null;
    target.view_check_no = null;
    target.view_qurbani_detail = null;
    target.input_sheep = null;
    target.input_sheep_quantity = null;
    target.input_sheep_amount = null;
    target.input_cow_share = null;
    target.input_cow_share_quantity = null;
    target.input_cow_share_amount = null;
    target.input_cow = null;
    target.input_cow_quantity = null;
    target.input_cow_amount = null;
    target.box_id_service = null;
    target.input_box_id_placed = null;
    target.view_coin_campaign = null;
    target.btn_save_donation = null;

    // Each anonymous listener captured target, so a listener left set would keep the activity
    // reachable from its view. The stored views are non-null only until this first unbind.
    viewTextDonationType.setOnClickListener(null);
    viewTextDonationType = null;
    viewTextPaymentMode.setOnClickListener(null);
    viewTextPaymentMode = null;
    viewTextBank.setOnClickListener(null);
    viewTextBank = null;
    viewBtnSaveDonation.setOnClickListener(null);
    viewBtnSaveDonation = null;
  }
}
