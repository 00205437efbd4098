/*
 * Fetches the same stat-patients endpoint as the notification poll, but only parses the response
 * into Patient objects and passes the list to the callback. It does not touch the local table or
 * notifications. Retries are enabled, and each load registers a retry that rebuilds the task with
 * the same context and callback.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetStatPatients extends WebGetTask {

    private Functions.F1<List<Patient>> callback;

    public GetStatPatients(Context context, Functions.F1<List<Patient>> callback) {
        super(context);
        this.callback = callback;
        this.urlBuilder.appendEncodedPath("medicines/get_stat_patients_notification");
        retryEnabled = true;
    }

    private void retry() {
        new GetStatPatients(this.context, this.callback).inheritStateFrom(this);
    }

    public void loadStatPatients(User user) {
        // Uses the same three user-based parameters as GetPatientsStatNotification, so both ask
        // for the same list.
        this.urlBuilder.appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId()).appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        this.retryAction = () -> this.retry();
        execute();
    }

    @Override
    protected void onSuccess(String data) {
        callback.invoke(new ListHelper<Patient>().loadAll(data, Patient.class));
    }
}
