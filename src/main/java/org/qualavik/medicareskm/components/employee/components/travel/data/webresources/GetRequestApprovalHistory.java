/*
 * Fetches the approval history of one travel request revision with a GET call and hands the parsed
 * list to a callback. The constructor fixes the endpoint path and turns retrying on. load adds the
 * request and revision numbers as query parameters and starts the call. onSuccess turns the
 * response into RequestApprovalHistory items.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestApprovalHistory;

public class GetRequestApprovalHistory extends WebGetTask
{
    /**
     * Receives the parsed list. It is also passed to any retry instance, so the same receiver gets
     * the result.
     */
    private Functions.F1<List<RequestApprovalHistory>> callback;


    public GetRequestApprovalHistory(Context context, Functions.F1<List<RequestApprovalHistory>> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/get_history_detail");
        retryEnabled = true;
    }

    /**
     * Builds a fresh task with the same context and callback, whose constructor sets the path
     * again, and lets it take over this task's state.
     */
    private void retry()
    {
        new GetRequestApprovalHistory(context, callback).inheritStateFrom(this);
    }

    public void load(String requestNo, String revisionNo)
    {
        // Each call appends both parameters to this instance's urlBuilder, so one instance serves
        // one load.
        urlBuilder
            .appendQueryParameter("P_REQUEST_NO", requestNo)
            .appendQueryParameter("P_REVISION_NO", revisionNo);

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String json)
    {
        final ListHelper<RequestApprovalHistory> helper = new ListHelper<>();

        // loadAll parses the raw JSON into RequestApprovalHistory objects before the callback sees
        // them.
        callback.invoke(helper.loadAll(json, RequestApprovalHistory.class));
    }
}
