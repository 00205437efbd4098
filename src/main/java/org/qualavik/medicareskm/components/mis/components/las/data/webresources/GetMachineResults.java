/*
 * Fetches machine results from las/get_temp_machine_results for one machine and one search value,
 * and passes the parsed MachineResult list to a callback. The constructor fixes the endpoint path
 * and turns on retry. fetch then adds the query parameters, registers retry and starts the
 * request. MachineResultsActivity is the caller, and it renders the list when onSuccess delivers
 * it.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineResult;

public class GetMachineResults extends WebGetTask {

    private Functions.F1<List<MachineResult>> callback;

    /**
     * Rebuilds the task with the same dialog and callback, and inheritStateFrom carries this
     * task's state over to the new one.
     */
    private void retry() {
        new GetMachineResults(dialog, callback)
                .inheritStateFrom(this);
    }

    private GetMachineResults(Context context, AlertDialog dialog, Functions.F1<List<MachineResult>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_temp_machine_results");
        retryEnabled = true;
    }

    public GetMachineResults(AlertDialog dialog, Functions.F1<List<MachineResult>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    /**
     * The parameters are added after the path set in the constructor, and the boolean becomes the
     * text "true" or "false". For example, fetch("M1", true, "123") sends P_MACHINE_ID=M1,
     * P_SAMPLE_ID=123 and P_IS_SECTION=true. The parameters go onto this instance's builder, so a
     * second fetch on the same instance would add them again.
     */
    public GetMachineResults fetch(String machineId, boolean type, String searchValue) {
        urlBuilder.appendQueryParameter("P_MACHINE_ID", machineId);
        urlBuilder.appendQueryParameter("P_SAMPLE_ID", searchValue);
        urlBuilder.appendQueryParameter("P_IS_SECTION", String.valueOf(type));
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The base class handles the response first, then the callback receives the list that
        // loadAll built from the response text.
        super.onSuccess(response);
        callback.invoke(
                new ListHelper<MachineResult>().loadAll(response, MachineResult.class)
        );
    }
}
