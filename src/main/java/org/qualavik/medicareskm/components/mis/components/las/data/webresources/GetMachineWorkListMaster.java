/*
 * Fetches the work-list master rows for one machine from las/get_work_list_master and passes them
 * to a callback as WorkListMaster objects. The task is built from a context and no dialog. fetch
 * adds the machine ID, registers retry and starts the request, and onSuccess hands the parsed list
 * on.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListMaster;

public class GetMachineWorkListMaster extends WebGetTask {

    private Functions.F1<List<WorkListMaster>> callback;

    /**
     * The replacement task takes the same context and callback and copies this task's state
     * through inheritStateFrom.
     */
    private void retry() {
        new GetMachineWorkListMaster(context, callback)
                .inheritStateFrom(this);
    }

    public GetMachineWorkListMaster(Context context, Functions.F1<List<WorkListMaster>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_work_list_master");
        retryEnabled = true;
    }

    /**
     * Adds P_MACHINE_ID after the path, sets retryAction before execute, and returns this for
     * chaining.
     */
    public GetMachineWorkListMaster fetch(String machineId) {
        urlBuilder.appendQueryParameter("P_MACHINE_ID", machineId);
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The parsed list goes straight to the callback.
        callback.invoke(
                new ListHelper<WorkListMaster>().loadAll(response, WorkListMaster.class)
        );
    }
}
