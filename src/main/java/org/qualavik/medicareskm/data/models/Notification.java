/*
 * Wraps a notification JSON record and turns it into an icon and a destination. getIcon maps the
 * ICON field to a drawable, while select dispatches on the object's id to either an AppFlutter
 * route or a native activity. The two switches read different fields, and similar names are
 * spelled differently in each, such as "gate_pass" and "gatePass".
 */
package org.qualavik.medicareskm.data.models;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentActivity;
import org.qualavik.medicareskm.components.physician.components.cpts.views.CptActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.SurgeryNotesActivity;

public class Notification extends AppObject {
    /**
     * Only the executive route uses this, passing it on as the route's argument.
     */
    private final String assignmentId;
    private final String icon;
    
    public Notification(JSONObject objectJSON) {
        super(objectJSON);
        
        assignmentId = objectJSON.optString("ASSIGNMENT_ID");
        icon = objectJSON.optString("ICON");
    }
    
    public int getIcon() {
        final String icon = this.icon;
        
        // optString yields an empty string for a missing ICON, which, like any unlisted value,
        // falls through to the lab reports icon.
        switch(icon) {
            case "aoc":
                return R.drawable.ic_aoc;
            case "mmd_supplier":
                return R.drawable.ic_briefcase;
            case "executive":
                return R.drawable.ic_employee;
            case "gate_pass":
                return R.drawable.ic_person_id;
            case "surgery_note":
                return R.drawable.ic_surgery_note;
            case "nurse":
                return R.drawable.ic_nurse;
            case "mmd":
                return R.drawable.ic_cube_box;
            case "consult":
                return R.drawable.ic_consult;
            case "overrun":
                return R.drawable.ic_overrun;
            case "consent":
                return R.drawable.ic_consent;
            default:
                return R.drawable.ic_lab_reports_mono;
        }
    }
    
    public void select(Context context) {
        // Ids that match no route case fall into the native branch below; for example
        // "surgeryNote" opens SurgeryNotesActivity.
        switch(getId()) {
            case "gatePass":
                AppFlutter.Route.gatePass.open(context);
                return;
            case "aoc":
                AppFlutter.Route.adminOnCall.open(context);
                return;
            case "overrun":
                AppFlutter.Route.overrunRequest.open(context);
                return;
            case "consult":
                AppFlutter.Route.consultPending.open(context);
                return;
            case "executive":
                AppFlutter.Route.executivePurchase.openWithArguments(context, assignmentId);
                return;
            case "pendingNursingDischarge":
                AppFlutter.Route.pendingNursingDischarge.open(context);
                return;
            case "purchaseOrder":
                AppFlutter.Route.mmdPurchaseOrder.open(context);
                return;
            case "stockPurchaseOrder":
                AppFlutter.Route.mmdStockPurchaseOrder.open(context);
                return;
            case "purchaseRequest":
                AppFlutter.Route.mmdPurchaseRequest.open(context);
                return;
            case "suppliersApproval":
                AppFlutter.Route.mmdSupplier.open(context);
                return;
            default:
                Class activity;
                
                // Any id not named anywhere in this method, including an empty one, opens
                // CptActivity.
                switch(getId()) {
                    case "surgeryNote":
                        activity = SurgeryNotesActivity.class;
                        break;
                    case "consent":
                        activity = ConsentActivity.class;
                        break;
                    default:
                        activity = CptActivity.class;
                        break;
                }
                
                // The native screens get a bare intent with no extras, unlike the executive route.
                context.startActivity(new Intent(context, activity));
                return;
        }
    }
}
