/*
 * Asks the server whether a medicine dose may be administered, using a GET request, and reports
 * the outcome through a single string callback. The constructor sets the endpoint path and turns
 * on the progress indicator. requestCheck adds the patient, order and dose identifiers as query
 * parameters, registers the retry and starts the request. A failed request passes null to the
 * callback, and a server error passes the server's response message.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;

public class CheckCanAdminMedicine extends WebGetTask {
    private Functions.F1<String> callback;

    public CheckCanAdminMedicine(Context context, Functions.F1<String> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines/check_can_admin");
        showProgress = true;
    }

    private void retry() {
        // Builds a fresh task with the same context and callback and gives it this task's state
        // through inheritStateFrom, instead of running this instance a second time.
        new CheckCanAdminMedicine(context, callback).inheritStateFrom(this);
    }

    public void requestCheck(Medicine medicine) {
        urlBuilder
            .appendQueryParameter("P_MRNO", medicine.getPatient().getMrNumber())
            .appendQueryParameter("P_ORDER_LOCATION_ID", medicine.getPatient().getOrderLocationId())
            .appendQueryParameter("P_LOCATION_ID", medicine.getPatient().getLocationId())
            .appendQueryParameter("P_ORDER_TYPE_ID", medicine.getOrderTypeId())
            .appendQueryParameter("P_TRANSACTION_NO", medicine.getTransactionNo())
            .appendQueryParameter("P_ORDER_NO", medicine.getOrderNo())
            .appendQueryParameter("P_MEDICATION_TYPE", medicine.getMedicationType())
            .appendQueryParameter("P_DOSE_TIME", medicine.getDoseDateTimeStamp())
            .appendQueryParameter("P_MEDICATION_ADMIN_TIME_ID", medicine.getMedAdminTimeId());

        // The retry is registered before execute so that it is in place if the request fails.
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onRequestFailed() {
        // Null lets the caller tell a failed request apart from a server error, which passes a
        // message string instead.
        callback.invoke(null);
    }

    @Override
    protected void onServerError(String json) {
        callback.invoke(responseMessage);
    }

    @Override
    protected void onSuccess(String json) {

    }
}
