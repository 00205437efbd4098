/*
 * A tab whose list type is Medicine.TYPE_PRN. loadData fetches medicines for the activity's
 * current user and patient and passes the result to setMedicines.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.views;

import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetMedicinesPrn;

public class MedicationPrnFragment extends MedicationFragment {

	@Override
	public int getListType() {
		return Medicine.TYPE_PRN;
	}

	@Override
	public void loadData() {
		new GetMedicinesPrn(hostContext, this::setMedicines)
				.load(medicationActivity.getCurrentUser(), medicationActivity.getPatient());
	}
}
