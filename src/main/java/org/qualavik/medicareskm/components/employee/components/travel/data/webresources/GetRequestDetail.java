/*
 * Loads the full details of one travel request revision with a GET call and passes the parsed list
 * to a callback. The constructor sets the path and enables retry. load adds the request and
 * revision numbers and starts the call. onSuccess parses the response into TravelRequest objects.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;

public class GetRequestDetail extends WebGetTask
{
    private Functions.F1<List<TravelRequest>> callback;


    public GetRequestDetail(Context context, Functions.F1<List<TravelRequest>> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/get_request_detail");
        retryEnabled = true;
    }

    private void retry()
    {
        // The new instance rebuilds its own path in its constructor, then inherits this task's
        // state.
        new GetRequestDetail(context, callback).inheritStateFrom(this);
    }

    public void load(String requestNo, String revisionNo)
    {
        // The parameters are appended, not replaced, so load is meant to run once per instance.
        urlBuilder
            .appendQueryParameter("P_REQUEST_NO", requestNo);
        urlBuilder
            .appendQueryParameter("P_REVISION_NO", revisionNo);

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String json)
    {
        final ListHelper<TravelRequest> helper = new ListHelper<>();

        // The result arrives as a list even though a single request is asked for.
        callback.invoke(helper.loadAll(json, TravelRequest.class));
    }
}
