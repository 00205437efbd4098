/*
 * Fetches the work-list detail rows from las/get_work_list_detail for a machine and a sample, and
 * delivers them as WorkListDetail objects. The constructor fixes the path and turns on retry.
 * fetch adds both query parameters, registers retry and starts the request. onSuccess lets the
 * base class handle the response before it calls the callback.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListDetail;

public class GetMachineWorkListDetail extends WebGetTask {

    private Functions.F1<List<WorkListDetail>> callback;

    /**
     * Rebuilds the task with the same dialog and callback, and inheritStateFrom carries this
     * task's state over.
     */
    private void retry() {
        new GetMachineWorkListDetail(dialog, callback)
                .inheritStateFrom(this);
    }

    public GetMachineWorkListDetail(Context context, AlertDialog dialog, Functions.F1<List<WorkListDetail>> callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_work_list_detail");
        retryEnabled = true;
    }

    public GetMachineWorkListDetail(AlertDialog dialog, Functions.F1<List<WorkListDetail>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    /**
     * searchId is sent as P_MACHINE_ID and searchValue as P_SAMPLE_ID. For example, fetch("M1",
     * "S9") adds P_MACHINE_ID=M1 and P_SAMPLE_ID=S9 to the path. The parameters go onto this
     * instance's builder, so each instance is meant for a single fetch.
     */
    public GetMachineWorkListDetail fetch(String searchId, String searchValue) {
        urlBuilder.appendQueryParameter("P_MACHINE_ID", searchId);
        urlBuilder.appendQueryParameter("P_SAMPLE_ID", searchValue);
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        // The callback receives the list that loadAll builds from the response text.
        callback.invoke(
                new ListHelper<WorkListDetail>().loadAll(response, WorkListDetail.class)
        );
    }
}
