/*
 * Looks up work-list master rows by sample ID at las/get_work_list_by_sample_id and passes them to
 * a callback as WorkListMaster objects. The task is built from a context and no dialog. fetch adds
 * P_SAMPLE_ID, registers retry and starts the request, and onSuccess delivers the parsed list.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListMaster;

public class SearchWorkListBySampleId extends WebGetTask {

    private Functions.F1<List<WorkListMaster>> callback;

    /**
     * The replacement task uses the same context and callback and takes this task's state through
     * inheritStateFrom.
     */
    private void retry() {
        new SearchWorkListBySampleId(context, callback)
                .inheritStateFrom(this);
    }

    public SearchWorkListBySampleId(Context context, Functions.F1<List<WorkListMaster>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_work_list_by_sample_id");
        retryEnabled = true;
    }

    /**
     * Adds the sample ID after the path set in the constructor, sets retryAction before execute,
     * and returns this.
     */
    public SearchWorkListBySampleId fetch(String searchValue) {
        urlBuilder.appendQueryParameter("P_SAMPLE_ID", searchValue);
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
