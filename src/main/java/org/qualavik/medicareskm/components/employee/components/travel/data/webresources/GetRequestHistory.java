/*
 * Fetches a user's travel request history with a GET call and delivers it as RequestHistory
 * objects. The constructor sets the path and enables retry. load adds the user's MR number and
 * starts the call. onSuccess parses the JSON and invokes the callback.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestHistory;
import org.qualavik.medicareskm.data.models.User;

public class GetRequestHistory extends WebGetTask
{
    private Functions.F1<List<RequestHistory>> callback;


    public GetRequestHistory(Context context, Functions.F1<List<RequestHistory>> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/get_history");
        retryEnabled = true;
    }

    private void retry()
    {
        // Creates a replacement task with the same callback and copies this one's state into it.
        new GetRequestHistory(context, callback).inheritStateFrom(this);
    }

    public void load(User user)
    {
        // Only the user's getMrNumber value is sent, under P_USER_MRNO.
        urlBuilder
            .appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String json)
    {
        final ListHelper<RequestHistory> helper = new ListHelper<>();

        // The callback receives whatever list loadAll builds from the response.
        callback.invoke(helper.loadAll(json, RequestHistory.class));
    }
}
