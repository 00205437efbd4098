/*
 * Posts an approver's acceptance of a travel request and reports the server's message through a
 * callback. submit fills this task's requestJson from the request and the acting user, stores the
 * retry action and starts the call. onSuccess ignores the body and passes on responseMessage. The
 * constructor sets the path and enables retry.
 */
package org.qualavik.medicareskm.components.employee.components.travel.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;
import org.qualavik.medicareskm.data.models.User;

public class PostAcceptTravelRequest extends WebPostTask
{
    private Functions.F1<String> callback;


    public PostAcceptTravelRequest(Context context, Functions.F1<String> callback)
    {
        super(context);

        this.callback = callback;

        urlBuilder
            .appendEncodedPath("travel/post_accept_travel_request");
        retryEnabled = true;
    }

    private void retry()
    {
        // The replacement task gets the same callback and takes over this task's state, including
        // its request body.
        new PostAcceptTravelRequest(context, callback).inheritStateFrom(this);
    }

    public void submit(TravelRequest request, User user)
    {
        // P_MRNO comes from the request, while P_APPROVER and P_USER_MRNO both take the acting
        // user's number. P_ENTRY_DATE is passed as null, and P_REMARKS carries whatever remarks
        // the caller set on the request.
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
        // The callback gets responseMessage held by the base task, not the raw json argument.
        callback.invoke(responseMessage);
    }
}
