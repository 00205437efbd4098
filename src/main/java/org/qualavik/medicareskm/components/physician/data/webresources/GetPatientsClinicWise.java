/*
 * Fetches the patients of one clinic and hands the parsed Patient list to the caller's callback.
 * The constructor fixes the endpoint path and enables retries. loadForClinic then adds the query
 * parameters, registers the retry action and starts the request. onSuccess parses the response
 * text into Patient objects.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetPatientsClinicWise extends WebGetTask {

    private Functions.F1<List<Patient>> callback;

    public GetPatientsClinicWise(Context context, Functions.F1<List<Patient>> callback) {
        super(context);
        this.callback = callback;
        this.urlBuilder.appendEncodedPath("patients/get_clinic_wise_patients");
        retryEnabled = true;
    }

    private void retry() {
        // A retry does not re-run this instance: it builds a fresh task with the same context and
        // callback and passes this task's state to it through inheritStateFrom.
        new GetPatientsClinicWise(this.context, this.callback).inheritStateFrom(this);
    }

    public void loadForClinic(User user, String clinicId) {
        // The location id comes from the stored preferences, not from the user record. The order
        // location is always sent as an empty value.
        this.urlBuilder.appendQueryParameter("P_CLINIC_ID", clinicId).appendQueryParameter("P_LOCATION_ID", this.prefs.getLocation().getId())
                .appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId()).appendQueryParameter("P_ORDER_LOCATION_ID", "")
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        this.retryAction = () -> this.retry();
        execute();
    }

    @Override
    protected void onSuccess(String data) {
        callback.invoke(new ListHelper<Patient>().loadAll(data, Patient.class));
    }
}
