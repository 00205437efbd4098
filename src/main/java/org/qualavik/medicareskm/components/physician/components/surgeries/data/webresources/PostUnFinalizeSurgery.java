/*
 * Posts a request to undo the finalization of a surgery performance. submitUnFinalizeSurgery fills
 * the request JSON with the user type, the four performance identifiers and the performance's
 * order type, order number, location and order location, plus the patient and user MR numbers. It
 * then arms the retry and sends, and the callback receives responseMessage.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;

public class PostUnFinalizeSurgery extends WebPostTask {
    private Functions.F1<String> callback;

    public PostUnFinalizeSurgery(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/post_un_finalize_surgery");
        managed = true;
    }

    private void retryUnFinalizeSurgery() {
        // Rebuilds the task from context and callback and passes this task through
        // inheritStateFrom.
        new PostUnFinalizeSurgery(context, callback).inheritStateFrom(this);
    }

    public void submitUnFinalizeSurgery(Performance performance, String mrNumber, String userMrNumber, String userType) {
        // Compared with finalizing, this body also carries the performance's order type, order
        // number, location and order location. It has no login MR number.
        new OptJSON(requestJson)
                .putOptional("P_USER_TYPE", userType)
                .putOptional("P_PERFORM_NO", performance.getId())
                .putOptional("P_PERFORM_TYPE_ID", performance.getTypeId())
                .putOptional("P_PERFORM_MASTER_LOCATION_ID", performance.getMasterLocationId())
                .putOptional("P_PERFORM_LOCATION_ID", performance.getPerformLocationId())
                .putOptional("P_ORDER_TYPE_ID", performance.getOrderTypeId())
                .putOptional("P_ORDER_NO", performance.getOrderNo())
                .putOptional("P_LOCATION_ID", performance.getLocationId())
                .putOptional("P_ORDER_LOCATION_ID", performance.getOrderLocationId())
                .putOptional("P_MRNO", mrNumber)
                .putOptional("P_USER_MRNO", userMrNumber);

        retryAction = this::retryUnFinalizeSurgery;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        // The callback receives the base-class responseMessage, and responseData is not used.
        callback.invoke(responseMessage);
    }
}
