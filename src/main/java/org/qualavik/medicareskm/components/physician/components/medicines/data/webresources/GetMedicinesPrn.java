/*
 * Requests PRN medicines by appending "get_prn_medicines" to the base path, and reports
 * Medicine.TYPE_PRN as its type. One public constructor takes a dialog and uses its context; the
 * other takes a context and uses no dialog. Both go through the private constructor, which also
 * sets up the retry.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;

public class GetMedicinesPrn extends GetMedicines {
    private GetMedicinesPrn(Context context, AlertDialog dialog, Functions.F2<Integer, List<Medicine>> callback) {
        super(context, dialog, callback);
        urlBuilder.appendEncodedPath("get_prn_medicines");

        // The lambda captures the context and callback so the retry can rebuild the task. The
        // rebuilt task always uses the context-only constructor and gets the rest of its state
        // from inheritStateFrom.
        retryAction = () -> retry(context, callback);
    }

    private void retry(Context context, Functions.F2<Integer, List<Medicine>> callback) {
        new GetMedicinesPrn(context, callback).inheritStateFrom(this);
    }

    public GetMedicinesPrn(AlertDialog dialog, Functions.F2<Integer, List<Medicine>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetMedicinesPrn(Context context, Functions.F2<Integer, List<Medicine>> callback) {
        this(context, null, callback);
    }

    @Override
    protected int getType() {
        return Medicine.TYPE_PRN;
    }
}
