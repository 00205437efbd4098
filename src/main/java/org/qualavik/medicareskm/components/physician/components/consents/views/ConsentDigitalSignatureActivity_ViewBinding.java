/*
 * Looks up the activity's empty-text view and list view in the inflated layout and stores them in
 * its fields, and unbind clears both again.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ConsentDigitalSignatureActivity_ViewBinding implements Unbinder {
  private ConsentDigitalSignatureActivity target;

  public ConsentDigitalSignatureActivity_ViewBinding(ConsentDigitalSignatureActivity target,
      View source) {
    this.target = target;

    // Each id must be present in the layout with the matching view type, or the lookup fails.
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsentDigitalSignatureActivity target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_empty = null;
    target.app_list = null;
  }
}
