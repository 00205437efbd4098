/*
 * Fills the shared medication list with stat medicines for the host activity's current user and
 * patient, passing them to setMedicines.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesStat;

public class MedicationStatFragment extends MedicationFragment {

    @Override
    public void loadData() {
        // Uses loadOnce with a true flag, where the routine fragment uses plain load.
        new GetMedicinesStat(hostContext, this::setMedicines)
                .loadOnce(medicationActivity.getCurrentUser(), medicationActivity.getPatient(), true);
    }

    @Override
    public int getListType() {
        return Medicine.TYPE_STAT;
    }
}
