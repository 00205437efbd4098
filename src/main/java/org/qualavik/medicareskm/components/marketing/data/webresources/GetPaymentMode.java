/*
 * Retrieves the payment modes from marketing/get_payment_modes and returns them as PaymentMode
 * objects through the callback. The public constructor pulls the context from the AlertDialog, and
 * retry rebuilds the task through that constructor. fetch sets the retry action before it executes
 * and returns the task.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.PaymentMode;

public class GetPaymentMode extends WebGetTask {
    private Functions.F1<List<PaymentMode>> callback;

    private GetPaymentMode(Context context, AlertDialog dialog,
                           Functions.F1<List<PaymentMode>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_payment_modes");
        retryEnabled = true;
    }

    private void retry() {
        new GetPaymentMode(dialog, callback).inheritStateFrom(this);
    }

    public GetPaymentMode fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The response is parsed into a list before the callback sees it, so callers never handle
        // the raw text.
        callback.invoke(new ListHelper<PaymentMode>().loadAll(response, PaymentMode.class));
    }

    public GetPaymentMode(AlertDialog dialog, Functions.F1<List<PaymentMode>> callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
