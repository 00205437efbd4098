/*
 * Fills the seven view fields of a CptAdapter row holder from the inflated row, and clears them
 * again on unbind. Each lookup is required, so findRequiredViewAsType fails if the row layout
 * lacks the id or holds another view type. The failure message names the field.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CptAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
  private CptAdapter.ItemViewHolder target;

  public CptAdapter$ItemViewHolder_ViewBinding(CptAdapter.ItemViewHolder target, View source)
  {
    // target is kept only so that unbind can reach it. Nulling it on unbind marks the binding as
    // spent.
    this.target = target;

    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
    target.text_cpt_name = Utils.findRequiredViewAsType(source, R.id.text_cpt_name, "field 'text_cpt_name'", TextView.class);
    target.text_patient_mrno = Utils.findRequiredViewAsType(source, R.id.text_patient_mrno, "field 'text_patient_mrno'", TextView.class);
    target.text_patient_name = Utils.findRequiredViewAsType(source, R.id.text_patient_name, "field 'text_patient_name'", TextView.class);
    target.text_cpt_date = Utils.findRequiredViewAsType(source, R.id.text_cpt_date, "field 'text_cpt_date'", TextView.class);
    target.text_cpt_time = Utils.findRequiredViewAsType(source, R.id.text_cpt_time, "field 'text_cpt_time'", TextView.class);
    target.text_duration_restricted = Utils.findRequiredViewAsType(source, R.id.text_duration_restricted, "field 'text_duration_restricted'", TextView.class);
  }

  @Override
  public void unbind()
  {
    CptAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.image_icon = null;
    target.text_cpt_name = null;
    target.text_patient_mrno = null;
    target.text_patient_name = null;
    target.text_cpt_date = null;
    target.text_cpt_time = null;
    target.text_duration_restricted = null;
  }
}
