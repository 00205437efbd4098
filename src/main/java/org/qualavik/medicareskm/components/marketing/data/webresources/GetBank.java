/*
 * Requests the bank list from marketing/get_banks, tied to an AlertDialog, and delivers it as Bank
 * objects. The public constructor takes its context from the dialog, so the dialog and the context
 * always belong together. fetch starts the request and returns the task itself, so a caller can
 * keep the reference in one expression.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Bank;

public class GetBank extends WebGetTask {
    private Functions.F1<List<Bank>> callback;

    private GetBank(Context context, AlertDialog dialog, Functions.F1<List<Bank>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_banks");
        retryEnabled = true;
    }

    private void retry() {
        // Goes through the public constructor, so the new task gets the same dialog and a context
        // drawn from it.
        new GetBank(dialog, callback).inheritStateFrom(this);
    }

    public GetBank fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Bank>().loadAll(response, Bank.class));
    }

    public GetBank(AlertDialog dialog, Functions.F1<List<Bank>> callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
