/*
 * Posts an MR number to the patient history endpoint in the background and calls a no-argument
 * callback when the request succeeds. The one-argument constructor supplies Functions::doNothing
 * for callers that need no reply. A retry rebuilds the task with the same context and callback.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostPatientHistory extends WebPostTask {

    private Functions.F0 callback;

    public PostPatientHistory(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("patients/post_patient_history");
        showProgress = false;
    }

    private void retry() {
        new PostPatientHistory(context, callback).inheritStateFrom(this);
    }

    public void postHistory(String mrno) {
        // The MR number goes into the JSON request body as P_MRNO, not into the URL.
        new OptJSON(requestJson).putOptional("P_MRNO", mrno);
        retryAction = () -> retry();
        execute();
    }

    @Override
    protected void onSuccess(String data) {
        callback.invoke();
    }

    public PostPatientHistory(Context context) {
        this(context, Functions::doNothing);
    }
}
