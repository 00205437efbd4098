/*
 * Posts a request to finalize a surgery performance. The constructor fixes the path and callback,
 * and submitFinalizeSurgery writes the user type, four performance identifiers and the MR numbers
 * into the inherited request JSON before arming the retry and sending. On success the callback
 * receives the task's responseMessage field, not the response body.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;

public class PostFinalizeSurgery extends WebPostTask {
    private Functions.F1<String> callback;

    public PostFinalizeSurgery(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/post_finalize_surgery");
        managed = true;
    }

    private void retryFinalizeSurgery() {
        // Rebuilds the task from context and callback alone and passes this task through
        // inheritStateFrom.
        new PostFinalizeSurgery(context, callback).inheritStateFrom(this);
    }

    public void submitFinalizeSurgery(Performance performance, String patientMrNumber, String userMrNumber, String userType) {
        // OptJSON writes into the inherited requestJson, so the body is assembled in place before
        // execute.
        new OptJSON(requestJson)
            .putOptional("P_USER_TYPE", userType)
            .putOptional("P_PERFORM_NO", performance.getId())
            .putOptional("P_PERFORM_TYPE_ID", performance.getTypeId())
            .putOptional("P_PERFORM_MASTER_LOCATION_ID", performance.getMasterLocationId())
            .putOptional("P_PERFORM_LOCATION_ID", performance.getPerformLocationId())
            .putOptional("P_MRNO", patientMrNumber)
            .putOptional("P_USER_MRNO", userMrNumber)
            .putOptional("P_LOGIN_MRNO", userMrNumber);

        retryAction = this::retryFinalizeSurgery;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        // responseMessage is a base-class field, and responseData is not passed on.
        callback.invoke(responseMessage);
    }
}
