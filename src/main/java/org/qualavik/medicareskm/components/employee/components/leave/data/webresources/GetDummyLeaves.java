/*
 * Requests the per-day breakdown for a proposed leave. The constructor fixes the endpoint and
 * enables retry, and fetchDummyLeaves appends the applicant, type, date range and half-day
 * parameters before running the request. onSuccess parses LEAVE_DAYS into DummyLeave objects and
 * hands them, with TOTAL_DAYS, to the callback.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.DummyLeave;
import org.qualavik.medicareskm.data.models.User;

public class GetDummyLeaves extends WebGetTask {
    private Functions.F2<List<DummyLeave>,String> callback;

    public GetDummyLeaves(Context context, Functions.F2<List<DummyLeave>,String> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_dummy_leave_days");
        retryEnabled = true;
    }

    private void retry() {
        // A retry is a fresh task with the same context and callback, which takes its state from
        // this one through inheritStateFrom.
        new GetDummyLeaves(context, callback).inheritStateFrom(this);
    }

    public void fetchDummyLeaves(User user, String leaveTypeId, String startDate, String endDate, String shortLeaveHalf) {
        urlBuilder.appendQueryParameter("P_MRNO", user.getMrNumber())
                .appendQueryParameter("P_LEAVE_TYPE_ID", leaveTypeId)
                .appendQueryParameter("P_START_DATE", startDate)
                .appendQueryParameter("P_END_DATE", endDate)
                .appendQueryParameter("P_SHORT_LEAVE", shortLeaveHalf);

        // The retry action is installed before execute, so it is already in place when the request
        // runs.
        retryAction = () -> retry();
        super.execute();
    }

    @Override
    protected void onSuccess(String responseBody) {
        List<DummyLeave> dummyLeaves;

        JSONObject data = StringUtils.toJsonObject(responseBody);

        // LEAVE_DAYS is read as a string and handed to loadAll, and TOTAL_DAYS is passed on as
        // text; a missing key gives "" through optString.
        dummyLeaves = new ListHelper<DummyLeave>().loadAll(data.optString("LEAVE_DAYS"), DummyLeave.class);
        callback.invoke(dummyLeaves, data.optString("TOTAL_DAYS"));
    }
}
