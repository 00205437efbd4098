/*
 * Downloads the country list from marketing/get_countries and saves the raw response through
 * prefs.setCountry before it calls a no-argument callback, so the callback only marks completion
 * and the data is read from prefs. The public constructor takes the context from the dialog, and
 * fetch returns the task for chaining.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetCountries extends WebGetTask {
    private Functions.F0 callback;

    private GetCountries(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_countries");
        retryEnabled = true;
    }

    private void retry() {
        new GetCountries(dialog, callback).inheritStateFrom(this);
    }

    public GetCountries fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        prefs.setCountry(response);
        callback.invoke();
    }

    public GetCountries(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
