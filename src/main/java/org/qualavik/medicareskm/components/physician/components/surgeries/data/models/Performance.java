/*
 * Holds one performed procedure read from a JSON row, carries it between screens as a JSON string
 * intent extra, and opens the screens that edit it. The JSON constructor copies the row into
 * fields, trimming most of them. putIntoIntent sends only the backing JSON, and getFromIntent
 * rebuilds through that constructor. Because of this, setCpt, setPerform and setUnexpectedSurgery
 * also write into the JSON so their values survive the trip. setDate, setMrno and setNew change
 * only the fields and are lost when the object is rebuilt from an intent.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceCptEditActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceEditActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class Performance extends AppObject {
    /**
     * Request codes for startPerformanceCptEdit, so the calling activity can tell an added CPT
     * from an edited one in its result.
     */
    public static final int ADD_CPT_REQUEST  = 1;
    public static final int EDIT_CPT_REQUEST = 2;

    private final static String PATH = Performance.class.getName();
    private final static String EXTRA_INSTANCE = PATH + ".Instance";

    private String mrno;
    private String admissionNo;
    private String typeId;
    private String performLocationId;
    private String masterLocationId;
    private String otDesc;
    private String procedure;
    private String consultant;
    private String orderLocation;
    private String status;
    private Date date;
    private CPT cpt;
    private String orderNo;
    private String locationId;
    private String orderLocationId;
    private String transactionNo;
    private String orderStatusId;
    private String orderTypeId;
    private String unexpectedSurgery;
    private String perform;
    private String billPercentage;
    private String billOrderId;
    private String finalPlanNo;
    private String diagnosis;
    private String pdSerial;
    private String surgeonFinalByN;
    private String surgeonFinalDate;
    private String anesthetistFinalByN;
    private String anesthetistFinalDate;
    private String anesthetistCodeProc;
    private String surgeonCodePro;
    /**
     * Never read from JSON and not written back, so it is false in any instance built by a
     * constructor or getFromIntent until setNew is called.
     */
    private boolean isNew;

    /**
     * Leaves every field null, so getters return null and the date formatters receive a null date.
     */
    public Performance() {
    }

    public Performance(JSONObject jsonObject) {
        super(jsonObject);

        mrno = jsonObject.optString("MRNO").trim();
        admissionNo = jsonObject.optString("ADMISSION_NO").trim();
        typeId = jsonObject.optString("PERFORM_TYPE_ID").trim();
        performLocationId = jsonObject.optString("PERFORM_LOCATION_ID").trim();
        masterLocationId = jsonObject.optString("PERFORM_MASTER_LOCATION_ID").trim();
        // Unlike its neighbours, OT_DESC is kept untrimmed.
        otDesc = jsonObject.optString("OT_DESC");
        // Prefers PROCEDURE_PERFORM, falls back to PROCEDURES, otherwise uses "". For example,
        // PROCEDURE_PERFORM "" and PROCEDURES "Appendectomy" give "Appendectomy". Values are not
        // trimmed, so whitespace-only text counts as present.
        procedure = jsonObject.optString("PROCEDURE_PERFORM").isEmpty() ? jsonObject.optString("PROCEDURES").isEmpty() ? "" : jsonObject.optString("PROCEDURES") : jsonObject.optString("PROCEDURE_PERFORM");
        // Prefers NOTES_SIGNED_BY and falls back to NOTES_WRITTEN_BY, with the same emptiness rule
        // as procedure.
        consultant = jsonObject.optString("NOTES_SIGNED_BY").isEmpty() ? jsonObject.optString("NOTES_WRITTEN_BY").isEmpty() ? "" : jsonObject.optString("NOTES_WRITTEN_BY") : jsonObject.optString("NOTES_SIGNED_BY");
        orderLocation = jsonObject.optString("ORDER_LOCATION").trim();
        status = jsonObject.optString("STATUS").trim();
        date = StringUtils.parseDate(jsonObject.optString("PERFORM_DATE"));
        // The CPT is built from the same row, not from a nested object.
        cpt = new CPT(jsonObject);
        orderNo = jsonObject.optString("ORDER_NO").trim();
        locationId = jsonObject.optString("LOCATION_ID").trim();
        orderLocationId = jsonObject.optString("ORDER_LOCATION_ID").trim();
        transactionNo = jsonObject.optString("TRANSACTION_NO").trim();
        orderStatusId = jsonObject.optString("ORDER_STATUS_ID").trim();
        orderTypeId = jsonObject.optString("ORDER_TYPE_ID").trim();
        unexpectedSurgery = jsonObject.optString("UNEXPECTED_SURGERY").trim();
        perform = jsonObject.optString("PERFORM").trim();
        billPercentage = jsonObject.optString("BILL_PERCENTAGE").trim();
        billOrderId = jsonObject.optString("BILL_ORDER_ID").trim();
        finalPlanNo = jsonObject.optString("FINAL_PLAN_NO").trim();
        diagnosis = jsonObject.optString("DIAGNOSIS").trim();
        pdSerial = jsonObject.optString("PD_SERIAL").trim();
        surgeonFinalByN = jsonObject.optString("SURGEON_FINAL_BY_N").trim();
        // An empty final date stays ""; any other value is reformatted by
        // StringUtils.formatDateString without trimming first.
        surgeonFinalDate = jsonObject.optString("SURGEON_FINAL_DATE").isEmpty() ? "" : StringUtils.formatDateString(jsonObject.optString("SURGEON_FINAL_DATE"));
        anesthetistFinalByN = jsonObject.optString("ANESTHETIST_FINAL_BY_N").trim();
        anesthetistFinalDate = jsonObject.optString("ANESTHETIST_FINAL_DATE").isEmpty() ? "" : StringUtils.formatDateString(jsonObject.optString("ANESTHETIST_FINAL_DATE"));
        anesthetistCodeProc = jsonObject.optString("ANESTHETIST_CODE_PROC").trim();
        surgeonCodePro = jsonObject.optString("SURGEON_CODE_PROC").trim();
    }

    public static Performance getFromIntent(Intent intent) {
        return new Performance(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getAnesthetistCodeProc() {
        return anesthetistCodeProc;
    }

    public String getAnesthetistFinalByN() {
        return anesthetistFinalByN;
    }

    public String getAnesthetistFinalDate() {
        return anesthetistFinalDate;
    }

    public String getBillOrderId() {
        return billOrderId;
    }

    public String getBillPercentage() {
        return billPercentage;
    }

    public String getConsultant() {
        return consultant;
    }

    public CPT getCpt() {
        return cpt;
    }

    /**
     * getDate, getDateTime, getTime and getYear all format the single date field, each in its own
     * style.
     */
    public String getDate() {
        return StringUtils.formatDate(date);
    }

    public String getDateTime() {
        return StringUtils.formatDateTime(date);
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getFinalPlanNo() {
        return finalPlanNo;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMasterLocationId() {
        return masterLocationId;
    }

    public String getMrno() {
        return mrno;
    }

    public String getOrderLocation() {
        return orderLocation;
    }

    public String getOrderLocationId() {
        return orderLocationId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatusId() {
        return orderStatusId;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public String getOtDesc() {
        return otDesc;
    }

    public String getPdSerial() {
        return pdSerial;
    }

    public String getPerform() {
        return perform;
    }

    public String getPerformLocationId() {
        return performLocationId;
    }

    public String getProcedure() {
        return procedure;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status string becomes a letter drawable, for use as a list icon.
     */
    public Drawable getStatusDrawable() {
        return StringUtils.getLetterDrawable(getStatus());
    }

    public String getSurgeonCodePro() {
        return surgeonCodePro;
    }

    public String getSurgeonFinalByN() {
        return surgeonFinalByN;
    }

    public String getSurgeonFinalDate() {
        return surgeonFinalDate;
    }

    public String getTime(Context context) {
        return StringUtils.formatTime(context, date);
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUnexpectedSurgery() {
        return unexpectedSurgery;
    }

    public String getYear() {
        return StringUtils.formatYear(date);
    }

    public boolean isNew() {
        return this.isNew;
    }

    public Intent putIntoIntent(Intent intent) {
        return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
    }

    /**
     * CPT_ID and CPT_DESC are written into the JSON so the intent copy carries the new CPT, not
     * the one read originally.
     */
    public void setCpt(CPT cpt) {
        this.cpt = cpt;

        new OptJSON(getJsonObject()).putOptional("CPT_ID", cpt.getId());
        new OptJSON(getJsonObject()).putOptional("CPT_DESC", cpt.getDescription());
    }

    /**
     * PERFORM_DATE in the JSON is not updated, so a date set here is not carried by putIntoIntent.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Only the field changes and MRNO in the JSON keeps its old value.
     */
    public void setMrno(String mrno) {
        this.mrno = mrno;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPerform(String perform) {
        this.perform = perform;

        new OptJSON(getJsonObject()).putOptional("PERFORM", perform);
    }

    public void setUnexpectedSurgery(String unexpectedSurgery) {
        this.unexpectedSurgery = unexpectedSurgery;

        new OptJSON(getJsonObject()).putOptional("UNEXPECTED_SURGERY", unexpectedSurgery);
    }

    public void startPerformanceCptEdit(Activity activity, Patient patient, int requestCode, boolean isNew) {
        // The intent carries this performance's JSON, the patient's extras and an "isNew" boolean
        // separate from the isNew field. The result comes back to the activity under requestCode,
        // normally ADD_CPT_REQUEST or EDIT_CPT_REQUEST.
        activity.startActivityForResult(patient.putIntoIntent(this.putIntoIntent(new Intent(activity, PerformanceCptEditActivity.class))).putExtra("isNew", isNew), requestCode);
    }

    public void startPerformanceEdit(Context context, Patient patient) {
        // Starts the edit screen with the same performance and patient extras but expects no
        // result.
        context.startActivity(patient.putIntoIntent(this.putIntoIntent(new Intent(context, PerformanceEditActivity.class))));
    }

    @Override
    protected String getIdKey() {
        // PERFORM_NO is the key AppObject uses for this object's id.
        return "PERFORM_NO";
    }
}
