/*
 * Connects the three view fields of ReportInvoicedFragment to the views with matching ids in a
 * layout, and clears them again on unbind. The constructor looks up each view by id and type;
 * unbind may run only once.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ReportInvoicedFragment_ViewBinding implements Unbinder {
    private ReportInvoicedFragment target;

    @UiThread
    public ReportInvoicedFragment_ViewBinding(@NonNull ReportInvoicedFragment target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing from source or
        // the view has another type, so the fragment layout must contain all three views.
        target.input_invoice_no = Utils.findRequiredViewAsType(source, R.id.input_invoice_no, "field 'input_invoice_no'", EditText.class);
        target.input_auth_code = Utils.findRequiredViewAsType(source, R.id.input_auth_code, "field 'input_auth_code'", EditText.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", AppCompatButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportInvoicedFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views.
        target.input_invoice_no = null;
        target.input_auth_code = null;
        target.open = null;
    }
}
