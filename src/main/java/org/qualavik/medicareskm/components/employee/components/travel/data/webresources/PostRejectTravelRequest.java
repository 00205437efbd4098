/*
 * Posts an approver's rejection of a travel request and reports the server's message through a
 * callback. The body is built exactly as for acceptance; only the endpoint path differs. submit
 * fills requestJson, sets the retry action and executes. onSuccess forwards responseMessage.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;
import org.qualavik.medicareskm.data.models.User;

public class PostRejectTravelRequest extends WebPostTask
{
    private Functions.F1<String> callback;


    public PostRejectTravelRequest(Context context, Functions.F1<String> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/post_reject_travel_request");
        retryEnabled = true;
    }

    private void retry()
    {
        // Creates a new rejection task with the same callback and hands it this task's state.
        new PostRejectTravelRequest(context, callback).inheritStateFrom(this);
    }


    public void submit(TravelRequest request, User user)
    {
        // The request supplies P_MRNO, request and revision numbers and remarks. The user supplies
        // both P_APPROVER and P_USER_MRNO. P_ENTRY_DATE is sent as null.
        new OptJSON(this.requestJson)
            .putOptional("P_MRNO", request.getMrno())
            .putOptional("P_REQUEST_NO", request.getRequestNo())
            .putOptional("P_REVISION_NO", request.getRevisionNo())
            .putOptional("P_ENTRY_DATE", null)
            .putOptional("P_APPROVER", user.getMrNumber())
            .putOptional("P_REMARKS", request.getRemarks())
            .putOptional("P_OBJECT_CODE", "S94MHF00018")
            .putOptional("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String json)
    {
        // The json body is not read; only responseMessage from the base task reaches the caller.
        callback.invoke(responseMessage);
    }
}
