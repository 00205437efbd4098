/*
 * Fills the shared medication list with routine medicines. They are fetched for the host
 * activity's current user and patient and handed to setMedicines.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesRoutine;

public class MedicationRoutineFragment extends MedicationFragment {

    @Override
    public void loadData() {
        new GetMedicinesRoutine(hostContext, this::setMedicines)
                .load(medicationActivity.getCurrentUser(), medicationActivity.getPatient());
    }

    @Override
    public int getListType() {
        // Returns the routine type constant, matching the routine request made in loadData.
        return Medicine.TYPE_ROUTINE;
    }
}
