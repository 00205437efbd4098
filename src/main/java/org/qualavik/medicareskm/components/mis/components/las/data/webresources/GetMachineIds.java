/*
 * Fetches the list of machine IDs from the las/get_machine_ids endpoint and hands it to a callback
 * supplied by the caller. The caller builds the task with a loading dialog and then calls fetch,
 * which registers retry and starts the request. When the request succeeds, onSuccess turns the
 * response text into MachineIDs objects with ListHelper.loadAll.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineIDs;

public class GetMachineIds extends WebGetTask {

    private Functions.F1<List<MachineIDs>> callback;

    /**
     * Builds a fresh task with the same dialog and callback, then copies this task's state into it
     * through inheritStateFrom.
     */
    private void retry() {
        new GetMachineIds(dialog, callback)
                .inheritStateFrom(this);
    }

    private GetMachineIds(Context context, AlertDialog dialog, Functions.F1<List<MachineIDs>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_machine_ids");
        retryEnabled = true;
    }

    public GetMachineIds(AlertDialog dialog, Functions.F1<List<MachineIDs>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    /**
     * retryAction is set before execute so that the retry handler is already in place when the
     * request runs. Returns this so calls can be chained.
     */
    public GetMachineIds fetch() {
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The base class handles the response first, and then the parsed list goes to the
        // callback.
        super.onSuccess(response);
        callback.invoke(
                new ListHelper<MachineIDs>().loadAll(response, MachineIDs.class)
        );
    }
}
