/*
 * Fetches the test matches for one machine from las/get_machine_test_match and passes them to a
 * callback as MachineTestMatch objects. This task is built from a context alone, with no dialog.
 * fetch adds the machine ID, registers retry and starts the request.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineTestMatch;

public class GetMachineTestMatch extends WebGetTask {

    private Functions.F1<List<MachineTestMatch>> callback;

    /**
     * The replacement task is built from the same context and callback, then takes this task's
     * state through inheritStateFrom.
     */
    private void retry() {
        new GetMachineTestMatch(context, callback)
                .inheritStateFrom(this);
    }

    public GetMachineTestMatch(Context context, Functions.F1<List<MachineTestMatch>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_machine_test_match");
        retryEnabled = true;
    }

    /**
     * Returns void, so unlike the other fetch methods it cannot be chained. retryAction is set
     * before execute.
     */
    public void fetch(String machineId){
        urlBuilder.appendQueryParameter("P_MACHINE_ID", machineId);
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        // The parsed list goes straight to the callback.
        callback.invoke(
                new ListHelper<MachineTestMatch>().loadAll(response, MachineTestMatch.class)
        );
    }
}
