/*
 * Fetches the city list from the "common/get_cities" path and passes it, parsed into City objects
 * by ListHelper, to the caller's callback in onSuccess. The constructor sets the path and enables
 * retry. Nothing is requested until load() registers the retry action and starts the task.
 */
package org.qualavik.medicareskm.components.common.components.locate.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.locate.data.models.City;

public class GetCities extends WebGetTask {

    private Functions.F1<List<City>> callback;

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<City>().loadAll(response, City.class));
    }

    public GetCities(Context context, Functions.F1<List<City>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("common/get_cities");
        retryEnabled = true;
    }

    public GetCities load() {
        retryAction = this::retry;
        execute();
        return this;
    }

    private void retry() {
        // A retry builds a new task with the same context and callback, then hands this task to
        // inheritStateFrom to carry its state over.
        new GetCities(context, callback).inheritStateFrom(this);
    }
}
