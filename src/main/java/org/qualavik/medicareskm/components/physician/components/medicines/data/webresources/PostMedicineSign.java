/*
 * Posts the signing of one medicine dose: its administered, verified and stopped values, remarks,
 * the not-administered and late reasons, and the user, device and location identifiers. The
 * endpoint is "medicines" followed by a segment supplied by the medicine, and the request body is
 * built in requestJson through OptJSON. A server error passes false to the callback. Success shows
 * the server's message as a toast and then passes true.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.LateAdminReason;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.data.models.User;

public class PostMedicineSign extends WebPostTask {
    private Functions.F1<Boolean> callback;

    public PostMedicineSign(Context context, Functions.F1<Boolean> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines");
        retryEnabled = true;
    }

    private void retry() {
        new PostMedicineSign(context, callback).inheritStateFrom(this);
    }

    public void submit(Medicine medicine, User user) {
        // The last path segment comes from the medicine, so this one task posts to whichever
        // endpoint getPath names.
        urlBuilder.appendEncodedPath(medicine.getPath());
        // P_NOT_ADMIN_ID carries the reason id only when the dose is not administered, and is
        // empty otherwise. P_REASON_ID carries the late reason id only when that reason is not
        // NONE, and is empty otherwise. P_DELAY_REMARKS always comes from the late reason.
        // P_TERMINAL comes from the device stored in the preferences.
        new OptJSON(requestJson)
            .putOptional("P_ORDER_TYPE_ID", medicine.getOrderTypeId())
            .putOptional("P_ORDER_NO", medicine.getOrderNo())
            .putOptional("P_LOCATION_ID", medicine.getPatient().getLocationId())
            .putOptional("P_ORDER_LOCATION_ID", medicine.getPatient().getOrderLocationId())
            .putOptional("P_TRANSACTION_NO", medicine.getTransactionNo())
            .putOptional("P_DOSE_TIME", medicine.getDoseTime())
            .putOptional("P_DRUG_ID", medicine.getDrugId())
            .putOptional("P_ADMIN", medicine.getAdmined())
            .putOptional("P_VERIFY", medicine.getVerified())
            .putOptional("P_STOPPED", medicine.getStopped())
            .putOptional("P_REMARKS", medicine.getDose().getRemarks())
            .putOptional(
                "P_NOT_ADMIN_ID",
                medicine.getDose().isNotAdmined()
                    ? medicine.getDose().getNotAdminReason().getId() : ""
            )
            .putOptional("P_VERIFICATION_REQ", medicine.getVerificationRequired())
            .putOptional("P_MEDICATION_TYPE", medicine.getTypeText())
            .putOptional("P_ADMIN_TIME_ID", medicine.getAdminTimeId())
            .putOptional(
                "P_REASON_ID",
                medicine.getDose().getLateAdminReason() != LateAdminReason.NONE
                    ? medicine.getDose().getLateAdminReason().getId() : ""
            )
            .putOptional("P_DELAY_REMARKS", medicine.getDose().getLateAdminReason().getRemarks())
            .putOptional("P_USER_MRNO", user.getMrNumber())
            .putOptional("P_GLOBAL_LOCATION_ID", user.getLocationId())
            .putOptional("P_GLOBAL_ORDER_LOCATION_ID", user.getOrderLocationId())
            .putOptional("P_TERMINAL", prefs.getUserDevice().toString())
            .putOptional("P_OBJECT_CODE", "S81ACT00001");

        // The retry is registered before execute, so a failed post can be rebuilt with the same
        // context and callback.
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onServerError(String json) {
        // Only false is passed here; no message is shown to the user.
        callback.invoke(false);
    }

    @Override
    protected void onSuccess(String json) {
        // The server's message is passed through StringUtils.sanitize before the toast shows it.
        ContextUtils.makeToast(context, StringUtils.sanitize(responseMessage)).show();
        callback.invoke(true);
    }
}
