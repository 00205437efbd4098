/*
 * Looks up work-list master rows by section number at las/get_work_list_by_section_no and delivers
 * them as WorkListMaster objects. The task is built from a context and no dialog. fetch adds
 * P_SECTION_NO, registers retry and starts the request, and onSuccess passes the parsed list to
 * the callback.
 */
package org.qualavik.medicareskm.components.mis.components.las.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.mis.components.las.data.models.WorkListMaster;

public class SearchWorkListBySectionNo extends WebGetTask {

    private Functions.F1<List<WorkListMaster>> callback;

    /**
     * The replacement task takes the same context and callback, and inheritStateFrom copies this
     * task's state.
     */
    private void retry() {
        new SearchWorkListBySectionNo(context, callback)
                .inheritStateFrom(this);
    }

    public SearchWorkListBySectionNo(Context context, Functions.F1<List<WorkListMaster>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("las/get_work_list_by_section_no");
        retryEnabled = true;
    }

    /**
     * Adds the section number after the path set in the constructor, sets retryAction before
     * execute, and returns this.
     */
    public SearchWorkListBySectionNo fetch(String searchValue) {
        urlBuilder.appendQueryParameter("P_SECTION_NO", searchValue);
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
