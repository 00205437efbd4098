/*
 * Retrieves the currencies from marketing/get_currencies and passes them to the callback as
 * Currency objects parsed with ListHelper. The task is bound to an AlertDialog whose context it
 * reuses. fetch sets the retry action, starts the request and returns this.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Currency;

public class GetCurrencies extends WebGetTask {
    private Functions.F1<List<Currency>> callback;

    private GetCurrencies(Context context, AlertDialog dialog, Functions.F1<List<Currency>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_currencies");
        retryEnabled = true;
    }

    private void retry() {
        new GetCurrencies(dialog, callback).inheritStateFrom(this);
    }

    public GetCurrencies fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The whole response body is parsed as a list and nothing is stored in prefs, so the
        // callback is the only consumer of the result.
        callback.invoke(new ListHelper<Currency>().loadAll(response, Currency.class));
    }

    public GetCurrencies(AlertDialog dialog, Functions.F1<List<Currency>> callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
