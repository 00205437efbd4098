/*
 * Base class for the routine, PRN and stat medicine list requests. Each subclass appends its own
 * segment under "medicines", sets retryAction, and reports its type through getType. load and
 * loadOnce add the user and patient query parameters and start the request. onSuccess turns each
 * response row into a Medicine, stamps it with the type, resolves its not-administered reason
 * against the reasons held in the preferences, and passes the type and the list to the callback.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.Medicine;
import org.qualavik.medicareskm.components.physician.components.medicines.data.models.NotAdminReason;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public abstract class GetMedicines extends WebGetTask {
    private Functions.F2<Integer, List<Medicine>> callback;

    GetMedicines(Context context, AlertDialog dialog, Functions.F2<Integer, List<Medicine>> callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("medicines");
        retryEnabled = true;
    }

    /**
     * Matches a reason by id without regard to case.
     */
    private static Boolean matchesReasonId(String notAdminId, NotAdminReason reason) {
        return reason.getId().equalsIgnoreCase(notAdminId);
    }

    /**
     * The type is stamped on every medicine and also passed as the first callback argument, so a
     * single callback can serve several subclasses.
     */
    protected abstract int getType();

    private void applyNotAdminReason(List<NotAdminReason> reasons, JSONObject json, Medicine medicine) {
        medicine.setType(getType());

        // optString gives an empty string when the key is missing. Trimming makes an id made only
        // of spaces count as empty too.
        String notAdminId = json
            .optString("NOT_ADMIN_ID")
            .trim();

        // An empty id maps to NONE. Otherwise the first cached reason whose id matches is used, or
        // null when none matches. For example, " 4 " trims to "4" and matches a reason with id
        // "4".
        NotAdminReason reason = notAdminId.isEmpty()
            ? NotAdminReason.NONE
            : CollectionsKt.firstOrNull(reasons, r -> matchesReasonId(notAdminId, r));

        // The same reason is set on both the medicine and its dose.
        medicine.setNotAdminReason(reason);
        medicine
            .getDose()
            .setNotAdminReason(reason);
    }

    public GetMedicines load(User user, Patient patient) {
        urlBuilder
            .appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
            .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
            .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
            .appendQueryParameter("P_MRNO", patient.getMrNumber())
            .appendQueryParameter("P_ADMISSION_NO", patient.getAdmissionNo());

        execute();
        return this;
    }

    /**
     * Sends the same parameters as load, plus P_ONCE_INCLUDE set to "Y" or "N".
     */
    public GetMedicines loadOnce(User user, Patient patient, boolean includeOnce) {
        urlBuilder
            .appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId())
            .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
            .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
            .appendQueryParameter("P_MRNO", patient.getMrNumber())
            .appendQueryParameter("P_ADMISSION_NO", patient.getAdmissionNo())
            .appendQueryParameter("P_ONCE_INCLUDE", includeOnce ? "Y" : "N");

        execute();
        return this;
    }

    @Override
    protected void onSuccess(String json) {
        // The reasons are read once, before parsing, so every row is matched against the same
        // list.
        List<NotAdminReason> reasons = prefs.getNotAdminReasons();
        List<Medicine> medicines = new ListHelper<Medicine>()
            .loadWithAction(json, Medicine.class, (object, medicine) -> applyNotAdminReason(reasons, object, medicine));

        callback.invoke(getType(), medicines);
    }
}
