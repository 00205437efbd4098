/*
 * Downloads the city list from marketing/get_cities for the country with id 1 and stores the raw
 * response through prefs.setCity instead of parsing it. The callback takes no arguments, so code
 * that needs the cities reads them back from prefs once it fires.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetCities extends WebGetTask {
    private Functions.F0 callback;

    private GetCities(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_cities");
        retryEnabled = true;
    }

    private void retry() {
        new GetCities(dialog, callback).inheritStateFrom(this);
    }

    public GetCities fetch() {
        // The country id is fixed here, so callers cannot ask for another country.
        urlBuilder.appendQueryParameter("COUNTRY", "1");
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        prefs.setCity(response);
        callback.invoke();
    }

    public GetCities(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
