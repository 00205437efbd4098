/*
 * Looks up the required TextView text_code and Button btn_refresh in the source view and stores
 * them on the activity. unbind() nulls both fields and the target, so the binding can be released
 * only once.
 */
package org.qualavik.medicareskm.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder
{
  private VerificationCodeActivity target;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source)
  {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source, naming the field in its
    // message.
    target.text_code = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'text_code'", TextView.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
  }

  @Override
  public void unbind()
  {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_code = null;
    target.btn_refresh = null;
  }
}
