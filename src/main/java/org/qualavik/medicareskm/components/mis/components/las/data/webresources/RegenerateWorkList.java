/*
 * Posts a regenerate request to las/regenerate_work_list and reports the outcome to a callback
 * that takes a message and a success flag. fetch writes the two values into the request JSON,
 * registers retry and starts the request. onSuccess ignores the response body and forwards the
 * base task's responseMessage and success fields.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;

public class RegenerateWorkList extends WebPostTask {
    private Functions.F2<String, Boolean> callback;

    /**
     * Builds a replacement task with the same context and callback, and inheritStateFrom copies
     * this task's state into it.
     */
    private void retry() {
        new RegenerateWorkList(context, callback)
                .inheritStateFrom(this);
    }

    public RegenerateWorkList(Context context, Functions.F2<String, Boolean> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/regenerate_work_list");
        retryEnabled = true;
    }

    /**
     * startData goes into the request JSON as P_SECTION_NO and endData as P_SERIAL_NO, through
     * OptJSON.putOptional. The request body is written before execute.
     */
    public void fetch(String startData, String endData) {
        new OptJSON(requestJson)
                .putOptional("P_SECTION_NO", startData)
                .putOptional("P_SERIAL_NO", endData)
        ;

        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        // Passes on the base task's message and success flag, not the parsed response text.
        callback.invoke(responseMessage, success);
    }
}
