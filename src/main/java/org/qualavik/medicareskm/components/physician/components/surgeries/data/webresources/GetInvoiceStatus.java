/*
 * Asks the server for the invoice status of one performance and passes its description text back
 * through a four-slot callback. The constructors chain into the three-argument one, which fixes
 * the path. fetchInvoiceStatus builds the query from the performance's type, number and two
 * location ids plus the patient's and user's record numbers, then sets the retry action and
 * executes. onSuccess parses the response as a JSON object and reads a single field from it.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthesia;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Performance;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetInvoiceStatus extends WebGetTask {
    private Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback;

    public GetInvoiceStatus(AlertDialog dialog, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetInvoiceStatus(Context context, Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        this(context, null, callback);
    }

    public GetInvoiceStatus(Context context, AlertDialog alertDialog
            , Functions.F4<List<Performance>, List<Anesthesia>, String, String> callback) {
        super(context, alertDialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_invoice_status");
    }

    private void retry() {
        new GetInvoiceStatus(context, callback).inheritStateFrom(this);
    }

    /**
     * All three arguments are dereferenced while the query is built, so none may be null, and the
     * parameters must be appended before execute sends the request.
     */
    public GetInvoiceStatus fetchInvoiceStatus(Performance perform, User user, Patient patient) {
        urlBuilder
                .appendQueryParameter("P_PERFORM_TYPE_ID", perform.getTypeId())
                .appendQueryParameter("P_PERFORM_NO", perform.getId())
                .appendQueryParameter("P_PERFORM_LOCATION_ID", perform.getPerformLocationId())
                .appendQueryParameter("P_PERFORM_MASTER_LOCATION_ID", perform.getMasterLocationId())
                .appendQueryParameter("P_MRNO", patient.getMrNumber())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        // Only P_DESCRIPTION is read, and any other fields in the response are ignored.
        String invoice = StringUtils.toJsonObject(response).optString("P_DESCRIPTION");
        LogUtils.logInfo(this, "invoice " + invoice);
        // The description goes into the third slot, the first String, while the two list slots and
        // the last String are left null.
        callback.invoke(null, null, invoice, null);
    }
}
