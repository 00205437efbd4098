/*
 * Fetches medicine counts for one patient without a progress indicator and passes the response to
 * the callback as a JSONObject. fetchCount adds the organization, location, user and patient
 * identifiers, registers the retry and starts the request.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetPendingMedicinesCount extends WebGetTask {
    private Functions.F1<JSONObject> callback;

    public GetPendingMedicinesCount(Context context, Functions.F1<JSONObject> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines/get_medicines_count");
        showProgress = false;
    }

    private void retry() {
        new GetPendingMedicinesCount(context, callback).inheritStateFrom(this);
    }

    /**
     * mrNo is sent as P_USER_MRNO and patientMrNo as P_MRNO, so the argument order matters.
     */
    public void fetchCount(String organizationId, String locationId, String mrNo, String patientMrNo) {
        urlBuilder
            .appendQueryParameter("P_ORGANIZATION_ID", organizationId)
            .appendQueryParameter("P_LOCATION_ID", locationId)
            .appendQueryParameter("P_USER_MRNO", mrNo)
            .appendQueryParameter("P_MRNO", patientMrNo);

        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String json) {
        // The callback receives whatever StringUtils.toJsonObject returns for the response body.
        callback.invoke(StringUtils.toJsonObject(json));
    }
}
