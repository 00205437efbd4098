/*
 * Fetches the locations for one district, state and country from "common/get_locations" and passes
 * them, parsed into Location objects, to the callback. The constructor sets the path and enables
 * retry. load() appends the three IDs as query parameters, registers the retry action and starts
 * the request.
 */
package org.qualavik.medicareskm.components.common.components.locate.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.locate.data.models.Location;

public class GetLocations extends WebGetTask {

    private Functions.F1<List<Location>> callback;

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Location>().loadAll(response, Location.class));
    }

    public GetLocations(Context context, Functions.F1<List<Location>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("common/get_locations");
        retryEnabled = true;
    }

    /**
     * The IDs are appended to this instance's urlBuilder, so each instance should be loaded once;
     * a second call would add every parameter again.
     */
    public GetLocations load(String districtId, String stateId, String countryId) {
        urlBuilder
                .appendQueryParameter("P_DISTRICT_ID", districtId)
                .appendQueryParameter("P_STATE_ID", stateId)
                .appendQueryParameter("P_COUNTRY_ID", countryId)
        ;
        retryAction = this::retry;
        execute();
        return this;
    }

    private void retry() {
        // The new task goes through the constructor only, so it gets the path but not the IDs
        // appended in load(); anything more it carries comes from inheritStateFrom.
        new GetLocations(context, callback).inheritStateFrom(this);
    }
}
