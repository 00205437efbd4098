/*
 * Loads the areas of one city from marketing/get_area and returns them as Area objects. The
 * boolean given at construction is never sent to the server; it comes back unchanged alongside the
 * list, so one callback can tell which of two requests answered. fetch puts the city's ids on the
 * query string before it starts the request.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Area;
import org.qualavik.medicareskm.components.marketing.data.models.City;

public class GetAreas extends WebGetTask {
    private Functions.F2<List<Area>, Boolean> callback;
    private boolean flag;

    public GetAreas(Context context, boolean flag, Functions.F2<List<Area>, Boolean> callback) {
        super(context);
        this.callback = callback;
        this.flag = flag;
        urlBuilder.appendEncodedPath("marketing/get_area");
        retryEnabled = true;
    }

    private void retry() {
        new GetAreas(context, flag, callback).inheritStateFrom(this);
    }

    public void fetch(City city) {
        // Each level of the city's hierarchy goes out as its own parameter: the city's own id as
        // TEHSIL, then its district, state and country ids.
        urlBuilder.appendQueryParameter("TEHSIL", city.getId())
                .appendQueryParameter("DISTRICT", city.getDistrictId())
                .appendQueryParameter("STATE", city.getStateId())
                .appendQueryParameter("COUNTRY", city.getCountryId());
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Area>().loadAll(response, Area.class), flag);
    }
}
