/*
 * Fetches the detail rows for one string ID from las/get_string_detail and delivers them to a
 * callback as MachineString objects. The caller builds the task with a dialog, or with a context
 * and a dialog, and then calls fetch with the ID. fetch registers retry and starts the request.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.MachineString;

public class GetMachineStringDetail extends WebGetTask {

    private Functions.F1<List<MachineString>> callback;


    /**
     * Builds a replacement task with the same dialog and callback, and inheritStateFrom copies
     * this task's state into it.
     */
    private void retry() {
        new GetMachineStringDetail(dialog, callback)
                .inheritStateFrom(this);
    }

    /**
     * Fixes the endpoint path and turns on retry. The two-argument constructor below takes the
     * context from the dialog.
     */
    public GetMachineStringDetail(Context context, AlertDialog dialog, Functions.F1<List<MachineString>> callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("las/get_string_detail");
        retryEnabled = true;

    }

    public GetMachineStringDetail(AlertDialog dialog, Functions.F1<List<MachineString>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    /**
     * Adds P_STRING_ID to the path set in the constructor, registers retry before execute, and
     * returns this.
     */
    public GetMachineStringDetail fetch(String stringId) {
        urlBuilder.appendQueryParameter("P_STRING_ID", stringId);

        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // The base class handles the response before the parsed list goes to the callback.
        super.onSuccess(response);
        callback.invoke(
                new ListHelper<MachineString>().loadAll(response, MachineString.class)
        );
    }
}
