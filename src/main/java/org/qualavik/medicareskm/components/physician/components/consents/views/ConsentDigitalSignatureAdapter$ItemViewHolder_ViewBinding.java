/*
 * Finds the eight views of one consent row and assigns them to the holder's fields: the name
 * avatar, the patient name, time, consent type and date texts, and the witness, POC and
 * fingerprint status icons. unbind nulls every one of these fields and drops the holder reference,
 * so a bound holder stops pointing at its views. The holder's fields must match these ids and
 * types exactly.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ConsentDigitalSignatureAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConsentDigitalSignatureAdapter.ItemViewHolder target;

  public ConsentDigitalSignatureAdapter$ItemViewHolder_ViewBinding(ConsentDigitalSignatureAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Every lookup requires its id to be present in the row layout with the stated type, so a
    // layout missing any of these views fails at bind time rather than later.
    target.image_name = Utils.findRequiredViewAsType(source, R.id.image_name, "field 'image_name'", AppCompatImageView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_forward_time = Utils.findRequiredViewAsType(source, R.id.text_forward_time, "field 'text_forward_time'", TextView.class);
    target.text_consent_type = Utils.findRequiredViewAsType(source, R.id.text_consent_type, "field 'text_consent_type'", TextView.class);
    target.text_forward_date = Utils.findRequiredViewAsType(source, R.id.text_forward_date, "field 'text_forward_date'", TextView.class);
    target.witness_image_status = Utils.findRequiredViewAsType(source, R.id.witness_image_status, "field 'witness_image_status'", AppCompatImageView.class);
    target.poc_image_status = Utils.findRequiredViewAsType(source, R.id.poc_image_status, "field 'poc_image_status'", AppCompatImageView.class);
    target.fingerprint_image_status = Utils.findRequiredViewAsType(source, R.id.fingerprint_image_status, "field 'fingerprint_image_status'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ConsentDigitalSignatureAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_name = null;
    target.text_patient_name = null;
    target.text_forward_time = null;
    target.text_consent_type = null;
    target.text_forward_date = null;
    target.witness_image_status = null;
    target.poc_image_status = null;
    target.fingerprint_image_status = null;
  }
}
