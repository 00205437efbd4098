/*
 * Fetches a patient's prescription list, merges fluid rows that equal one another into a single
 * entry, and returns one list sorted by dose start date. requestPrescription fills the query from
 * the user, the patient and the requested type, then starts the request. onSuccess parses the
 * response with ListHelper.loadFiltered, using collectFluid as the filter that diverts fluids into
 * a side list. It then appends the side list, sorts, and passes the result to the callback.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class GetMedicinePrescription extends WebGetTask {
    private Functions.F1<List<Medicine>> callback;

    public GetMedicinePrescription(Context context, Functions.F1<List<Medicine>> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines/get_medicine_prescription");
        retryEnabled = true;
    }

    private void retry() {
        new GetMedicinePrescription(context, callback).inheritStateFrom(this);
    }

    // Fluids are merged into the separate list and kept out of the main one
    private static Boolean collectFluid(List<Medicine> prescription, JSONObject json, Medicine medicine) {
        // indexOf uses Medicine.equals, so a fluid equal to one already collected adds its fluid
        // to that first entry instead of being listed again. For example, three equal fluid rows
        // become one entry that holds its own fluid plus the other two. The json argument is not
        // used here.
        if (medicine.isFluid()) {
            int index = prescription.indexOf(medicine);
            if (index != -1) {
                prescription.get(index).addFluid(medicine.getFluid());
            } else {
                prescription.add(medicine);
            }
            return false;
        }

        return true;
    }

    private static int compareDoseStart(Medicine medicine, Medicine anotherMedicine) {
        // Sorts in ascending order of dose start date, using the compareTo of whatever
        // getDoseStartDate returns.
        return medicine.getDoseStartDate().compareTo(anotherMedicine.getDoseStartDate());
    }

    public void requestPrescription(User user, Patient patient, String type) {
        urlBuilder
            .appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
            .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
            .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
            .appendQueryParameter("P_MRNO", patient.getMrNumber())
            .appendQueryParameter("P_TERMINAL", prefs.getUserDevice().toString())
            .appendQueryParameter("P_TYPE", type);

        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String json) {
        List<Medicine> fluidMedicines = new ArrayList<>();
        List<Medicine> prescription = new ListHelper<Medicine>()
            .loadFiltered(json, Medicine.class, (object, medicine) -> collectFluid(fluidMedicines, object, medicine));

        // Merged fluids go after the other medicines. Collections.sort is stable, so rows with
        // equal start dates keep that load order.
        prescription.addAll(fluidMedicines);
        Collections.sort(prescription, GetMedicinePrescription::compareDoseStart);

        callback.invoke(prescription);
    }
}
