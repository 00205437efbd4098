/*
 * Fetches surgery patients for a location and date range, caches the raw response in prefs, and
 * returns the parsed list sorted. The class is abstract, so callers use a subclass. The
 * constructor fixes the path and enables retry, and fetchByLocationAndDates appends the three
 * query parameters and executes.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;

public abstract class GetSurgeries extends WebGetTask {
    private Functions.F1<List<Surgery>> callback;

    public GetSurgeries(Context context, Functions.F1<List<Surgery>> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("patients");

        retryEnabled = true;
    }

    public void fetchByLocationAndDates(String locationId, String fromDate, String toDate) {
        urlBuilder
                .appendQueryParameter("P_LOCATION_ID", locationId)
                .appendQueryParameter("P_FROM_DATE", fromDate)
                .appendQueryParameter("P_TO_DATE", toDate);
        super.execute();
    }

    @Override
    protected void onSuccess(String response) {
        // The unparsed response is cached before parsing, so prefs holds it even if the list is
        // later re-read.
        prefs.setSurgeryPatients(response);

        List<Surgery> lstSurgery = new ListHelper<Surgery>().loadAll(response, Surgery.class);
        // CollectionsKt.sorted returns a new list in Surgery's natural order, which requires
        // Surgery to be Comparable. The sort is stable, so equal entries keep the order the server
        // sent them in.
        callback.invoke(CollectionsKt.sorted(lstSurgery));
    }
}
