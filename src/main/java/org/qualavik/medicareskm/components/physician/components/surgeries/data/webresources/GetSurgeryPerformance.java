/*
 * Fetches a patient's surgery performances as a list. The constructor fixes the path and callback,
 * and fetchSurgeryPerformance adds the patient, user and location parameters, arms the retry and
 * starts the request. onSuccess parses the response into Performance objects for the callback.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;

public class GetSurgeryPerformance extends WebGetTask {
    private Functions.F1<List<Performance>> callback;

    public GetSurgeryPerformance(Context context, Functions.F1<List<Performance>> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/get_surgery_performance");
    }

    /**
     * Rebuilds the task from the stored context and callback, so the new instance holds only the
     * base path until inheritStateFrom passes it this task.
     */
    private void retryGetSurgeryPerformance() {
        new GetSurgeryPerformance(context, callback).inheritStateFrom(this);
    }

    /**
     * mrNumber goes out as P_MRNO and userMrNumber as P_USER_MRNO; keep the two apart. Each
     * instance serves one fetch, since parameters accumulate on urlBuilder.
     */
    public void fetchSurgeryPerformance(String mrNumber, String userMrNumber, String locationId) {
        urlBuilder
            .appendQueryParameter("P_MRNO", mrNumber)
            .appendQueryParameter("P_USER_MRNO", userMrNumber)
            .appendQueryParameter("P_LOCATION_ID", locationId);

        // The retry is armed only after the query parameters are appended, so the earlier steps
        // are not repeated on the retry instance.
        retryAction = this::retryGetSurgeryPerformance;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        // ListHelper.loadAll turns the response text into Performance objects, and that list is
        // the callback's only argument.
        callback.invoke(new ListHelper<Performance>().loadAll(responseData, Performance.class));
    }
}
