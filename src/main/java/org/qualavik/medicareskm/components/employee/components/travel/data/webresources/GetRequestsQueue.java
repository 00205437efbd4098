/*
 * Fetches the travel requests queued for a user with a GET call and hands them to a callback as
 * TravelRequest objects. The constructor sets the path and turns retry on. load adds the user's
 * number as P_MRNO and starts the call. onSuccess parses the reply.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;
import org.qualavik.medicareskm.data.models.User;

public class GetRequestsQueue extends WebGetTask
{
    private Functions.F1<List<TravelRequest>> callback;


    public GetRequestsQueue(Context context, Functions.F1<List<TravelRequest>> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/get_requests_queue");
        retryEnabled = true;
    }

    private void retry()
    {
        // Hands over to a fresh instance with the same context and callback, via inheritStateFrom.
        new GetRequestsQueue(context, callback).inheritStateFrom(this);
    }

    public void load(User user)
    {
        // This endpoint takes the number as P_MRNO, not P_USER_MRNO as in the history call.
        urlBuilder.appendQueryParameter("P_MRNO", user.getMrNumber());

        // Stored before execute so the retry path exists for this run.
        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String json)
    {
        final ListHelper<TravelRequest> helper = new ListHelper<>();

        callback.invoke(helper.loadAll(json, TravelRequest.class));
    }
}
