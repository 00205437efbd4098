/*
 * Models one medicine dose parsed from a JSON record. It keeps the order details as read, plus a
 * separate Dose object that tracks the verified, administered, not-administered and remarks state
 * the user edits. The *Updated methods compare the read values with the Dose copy, isDoseUpdated
 * combines them, and getVerified and getAdmined turn those differences into flags. The type
 * (routine, PRN or stat) selects the path, admin-time id and type text. The signing window is the
 * dose time shifted by start and end offsets, checked against the time captured at construction.
 */
package org.qualavik.medicareskm.components.physician.components.medicines.data.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class Medicine extends AppObject {
    /**
     * Type codes for setType. They pick the branches of getPath, getAdminTimeId and getTypeText,
     * where any value other than routine or PRN falls through to the stat branch.
     */
    public static final int TYPE_ROUTINE = 0;
    public static final int TYPE_PRN = 1;
    public static final int TOTAL = 4;
    public static final int TYPE_STAT = 2;
    private final Date doseTime;
    /**
     * Captured once at construction, so canSign, isTimeBeforeStart and isTimeAfterEnd compare
     * against that moment, not the moment they are called.
     */
    private final Date currentTime;
    private final String name;
    private final String prescribedDose;
    private final String frequency;
    private final boolean isEmergencyStockMed;
    private final boolean isVerified;
    private final boolean isAdmined;
    private final String remarks;
    private final LateAdminReason lateAdminReason;
    private final Dose dose;
    private final boolean isVerificationRequired;
    private final boolean isStopped;
    private final String route;
    private final String orderedBy;
    private final String doctorInstructions;
    private final String verifiedBy;
    private final String drugId;
    private final String transactionNo;
    private final String orderNo;
    private final String orderTypeId;
    private final Patient patient;
    private final Date doseStartDate;
    private final Date doseEndDate;
    private final String doseDateRange;
    private final List<String> fluids;
    private final String duration;
    private final boolean isPrn;
    private final boolean isFds;
    private final boolean isFluid;
    private NotAdminReason notAdminReason;
    private Date startTime;
    private Date endTime;
    private int type;

    public Medicine(JSONObject data) {
        super(data);
        name = StringUtils.optFirstString(data, "MEDICINE", "GENERIC");
        // Dose and unit are joined with a space and trimmed, so a missing unit leaves just the
        // amount: DOSE 5 with DOSE_UNIT mg gives "5 mg", and DOSE 5 with no unit gives "5".
        prescribedDose = (data.optString("DOSE") + " " + data.optString("DOSE_UNIT")).trim();
        frequency = data.optString("FREQUENCY").trim();
        doseTime = StringUtils.parseDate(data.optString("DOSE_TIME"));
        currentTime = StringUtils.offsetCalendar(getCurrentTime(), 0).getTime();
        // The window edges are doseTime shifted by START_TIME and END_TIME through offsetCalendar.
        // optInt yields 0 for a missing key, so a missing key passes 0 as that edge's offset.
        startTime = StringUtils.offsetCalendar(doseTime.getTime(), data.optInt("START_TIME")).getTime();
        endTime = StringUtils.offsetCalendar(doseTime.getTime(), data.optInt("END_TIME")).getTime();
        isEmergencyStockMed = StringUtils.optFlag(data, "EMERGENCY_STOCK_MED");
        isVerified = StringUtils.optFlag(data, "DOSE_VERIFY");
        isAdmined = StringUtils.optFlag(data, "DOSE_ADMIN");
        remarks = data.optString("REMARKS");
        // An empty REASON_ID means no late reason was recorded, so the shared NONE placeholder is
        // used; otherwise the reason is read from this same JSON record.
        lateAdminReason = data.optString("REASON_ID").isEmpty() ? LateAdminReason.NONE : new LateAdminReason(data);
        // Dose starts as a copy of the read state. Later edits go to Dose, and the final fields
        // stay as the baseline that the *Updated checks compare against.
        dose = new Dose(isVerified, isAdmined, remarks, lateAdminReason);
        isVerificationRequired = StringUtils.optFlag(data, "VERIFICATION_REQUIRED");
        isStopped = StringUtils.optFlag(data, "STOPPED");
        route = data.optString("ROUTE").trim();
        orderedBy = StringUtils.formatName(data.optString("ORDERED_BY_DR_NAME"));
        doctorInstructions = StringUtils.optFirstString(data, "INSTRUCTIONS_FROM_DR", "INSTRUCTIONS");
        verifiedBy = data.optString("DOSE_VERIFY_BY");
        drugId = data.optString("DRUG_ID");
        transactionNo = data.optString("TRANSACTION_NO");
        orderNo = data.optString("ORDER_NO");
        orderTypeId = data.optString("ORDER_TYPE_ID");
        patient = new Patient(data);
        doseStartDate = StringUtils.parseDate(data.optString("START_DATE"));
        // END_DATE is optional. When it is empty, doseEndDate stays null, and
        // getDoseDateRange(Context) then formats only the start date.
        doseEndDate = data.optString("END_DATE").isEmpty() ? null : StringUtils.parseDate(data.optString("END_DATE"));
        doseDateRange = data.optString("START_DATE") + data.optString("END_DATE");
        fluids = new ArrayList<>();
        // The list always begins with the record's FLUIDS value, even an empty one; addFluid
        // appends further entries after it.
        fluids.add(data.optString("FLUIDS").trim());
        String duration = data.optString("DURATION");
        String durationType = data.optString("DURATION_UNID");
        // Both DURATION and DURATION_UNID must be non-empty: 5 and Days give "5 Days", while 5
        // with no unit gives an empty string.
        this.duration = (!duration.isEmpty() && !durationType.isEmpty()) ? (duration + " " + durationType).trim() : "";
        isPrn = StringUtils.optFlag(data, "PRN");
        isFds = StringUtils.optFlag(data, "FDS");
        // A PRESCRIPTION_TYPE of FLU or EPD, compared ignoring case, marks the medicine as a
        // fluid, which makes getIcon return the fluid drawable.
        isFluid = data.optString("PRESCRIPTION_TYPE").equalsIgnoreCase("FLU") || data.optString("PRESCRIPTION_TYPE").equalsIgnoreCase("EPD");
        // Every instance starts as stat; callers that know the schedule must call setType to
        // switch it to routine or PRN.
        setType(TYPE_STAT);
    }

    public void addFluid(String fluid) {
        fluids.add(fluid);
    }

    public String getDoseDateRange(Context context) {
        return getDoseEndDate() == null ? StringUtils.formatStartDate(context, doseStartDate) : StringUtils.formatDateRange(context, doseStartDate, doseEndDate);
    }

    public boolean areFluidsMoreThanTwo() {
        return fluids.size() > 2;
    }

    public boolean canAdmin() {
        // Administration is allowed only if the dose is not yet given and either no verification
        // is needed or it is already verified. For example, a dose that requires verification but
        // is unverified gives false.
        return !isAdmined() && ((!isVerificationRequired()) || isVerified());
    }

    public boolean canSign() {
        // Both bounds are strict, so a currentTime exactly equal to startTime or endTime cannot
        // sign.
        return currentTime.before(endTime) && currentTime.after(startTime);
    }

    public boolean canVerify() {
        return isVerificationRequired() && !isVerified();
    }

    public String getAdminTimeId() {
        switch (type) {
            case TYPE_PRN:
                return "00004";
            case TYPE_ROUTINE:
                return "00001";
            default:
                return "00006";
        }
    }

    public String getAdmined() {
        return StringUtils.toFlag(isAdminedUpdated());
    }

    public String getDoctorInstructions() {
        return doctorInstructions;
    }

    public Dose getDose() {
        return dose;
    }

    public String getDoseDate(Context context) {
        return StringUtils.formatDate(context, doseTime);
    }

    public String getDoseDateRange() {
        return doseDateRange;
    }

    public String getDoseDateTime() {
        return StringUtils.formatDateTime(doseTime);
    }

    public String getDoseDateTimeStamp() {
        return StringUtils.formatTimeStamp(doseTime);
    }

    public Date getDoseEndDate() {
        return doseEndDate;
    }

    public Date getDoseStartDate() {
        return doseStartDate;
    }

    public String getDoseTime(Context context) {
        return StringUtils.formatTime(context, doseTime);
    }

    public String getDoseTime() {
        return !isStat() ? getDoseDateTime() : "";
    }

    public String getDoseTimeStamp() {
        return !isStat() ? getDoseDateTimeStamp() : "";
    }

    public String getDrugId() {
        return drugId;
    }

    public String getDuration() {
        return duration;
    }

    public String getFluid() {
        return fluids.get(0);
    }

    public String getFluids() {
        return getFluids(false);
    }

    public String getFluids(boolean showAll) {
        StringBuilder sb = new StringBuilder();
        // With more than two fluids and showAll false, only the first fluid is shown, followed by
        // a count: three fluids A, B, C give "A\n+2 more". Otherwise each fluid goes on its own
        // line, and the final trim strips the leading newline.
        if (areFluidsMoreThanTwo() && !showAll) {
            sb.append(fluids.get(0));
            sb.append("\n");
            sb.append("+");
            sb.append(fluids.size() - 1);
            sb.append(" more");
        } else {
            for (String fluid : fluids) {
                sb.append("\n");
                sb.append(fluid);
            }
        }
        return sb.toString().trim();
    }

    public String getFluidsAll() {
        return getFluids(true);
    }

    public String getFrequency() {
        return frequency;
    }

    public int getIcon() {
        return isFluid ? R.drawable.ic_fluid : R.drawable.ic_medicine;
    }

    @Override
    public String getId() {
        // Joins drug id, name, dose date-time and the raw start/end string, so records for the
        // same drug at different dose times get different ids.
        return getDrugId() + "-" + getName() + "-" + getDoseDateTime() + "-" + getDoseDateRange();
    }

    public LateAdminReason getLateAdminReason() {
        return lateAdminReason;
    }

    public String getMedAdminTimeId() {
        // Emergency stock takes precedence. Next, a once-frequency dose picks one of two codes
        // depending on whether the current time is still before the window start. Otherwise the
        // code follows the type.
        return isEmergencyStockMed ? "00027" : (isOnceFrequency() ? (isTimeBeforeStart() ? "00043" : "00044") : getAdminTimeId());
    }

    public String getMedicationType() {
        return isEmergencyStockMed() ? "EMERGENCY STOCK" : (isOnceFrequency() ? "ONCE" : getTypeText());
    }

    public String getName() {
        return name;
    }

    public NotAdminReason getNotAdminReason() {
        return notAdminReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public String getOrderedBy() {
        return orderedBy;
    }

    public String getPath() {
        switch (type) {
            case TYPE_ROUTINE:
                return "post_routine_sign";
            case TYPE_PRN:
                return "post_prn_sign";
            default:
                return "post_stat_sign";
        }
    }

    public Patient getPatient() {
        return patient;
    }

    public String getPrescribedDose() {
        // Adds a leading zero when the dose begins with a decimal point, so ".5 mg" becomes "0.5
        // mg".
        return prescribedDose.startsWith(".") ? ("0" + prescribedDose) : prescribedDose;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRoute() {
        return route;
    }

    public String getStopped() {
        return StringUtils.toFlag(isStopped);
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public int getType() {
        return type;
    }

    public String getTypeText() {
        switch (type) {
            case TYPE_ROUTINE:
                return "RM";
            case TYPE_PRN:
                return "PRN";
            default:
                return "STAT";
        }
    }

    public String getVerificationRequired() {
        return StringUtils.toFlag(isVerificationRequired);
    }

    public String getVerified() {
        return StringUtils.toFlag(isVerifiedUpdated());
    }

    public String getVerifiedBy() {
        return verifiedBy;
    }

    public boolean isAdmined() {
        return isAdmined;
    }

    public boolean isAdminedUpdated() {
        return isAdmined() != getDose().isAdmined();
    }

    public boolean isDoseUpdated() {
        // A dose marked not administered never counts as updated here, even if other fields
        // changed.
        return !isNotAdmined() && (isAdminedUpdated() || isVerifiedUpdated() || isNotAdminedUpdated() || isRemarksUpdated());
    }

    public boolean isEmergencyStockMed() {
        return isEmergencyStockMed;
    }

    public boolean isFds() {
        return isFds;
    }

    public boolean isFluid() {
        return isFluid;
    }

    public boolean isLateAdmined() {
        // Both checks must pass. NONE is built with id "-1", which is not empty, so NONE is
        // excluded only by the reference comparison.
        return !getLateAdminReason().getId().isEmpty() && getLateAdminReason() != LateAdminReason.NONE;
    }

    public boolean isNotAdmined() {
        // The constructor leaves notAdminReason unset, so setNotAdminReason must be called before
        // this runs.
        return !getNotAdminReason().equals(NotAdminReason.NONE);
    }

    public boolean isNotAdminedUpdated() {
        return !getNotAdminReason().equals(getDose().getNotAdminReason());
    }

    public boolean isOnceFrequency() {
        return getFrequency().equalsIgnoreCase("once");
    }

    public boolean isPrn() {
        return getType() == TYPE_PRN || isPrn;
    }

    public boolean isRemarksUpdated() {
        return !getRemarks().equalsIgnoreCase(getDose().getRemarks());
    }

    public boolean isRoutine() {
        return getType() == TYPE_ROUTINE;
    }

    public boolean isStat() {
        return getType() == TYPE_STAT;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public boolean isTimeAfterEnd() {
        return currentTime.after(endTime);
    }

    public boolean isTimeBeforeStart() {
        return currentTime.before(startTime);
    }

    public boolean isVerificationRequired() {
        return isVerificationRequired;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isVerifiedUpdated() {
        return isVerified() != getDose().isVerified();
    }

    public void onNotAdmined() {
        // Resets Dose's verified and administered flags to the read values, undoing any pending
        // change to either.
        getDose().setVerified(isVerified());
        getDose().setAdmined(isAdmined());
    }

    public void setAdmined(boolean admined) {
        // Dose is first reset to the read verified, administered and not-administered state, so
        // only the change requested here remains. Passing false leaves administered at its read
        // value and clears Dose's late reason.
        getDose().setVerified(isVerified());
        getDose().setNotAdminReason(getNotAdminReason());
        getDose().setAdmined(isAdmined());
        if (admined) {
            getDose().setAdmined(true);
        } else {
            LogUtils.logInfo(this, "setAdmined called");
            getDose().setLateAdminReason(LateAdminReason.NONE);
        }
    }

    public void setNotAdminReason(NotAdminReason notAdminReason) {
        this.notAdminReason = notAdminReason;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerified(boolean verified) {
        // Same reset as setAdmined. Passing true marks Dose verified, while false just restores
        // the read value.
        getDose().setAdmined(isAdmined());
        getDose().setNotAdminReason(getNotAdminReason());
        getDose().setVerified(isVerified());
        if (verified) {
            getDose().setVerified(true);
        }
    }

    /**
     * Editable copy of the dose state. The owning Medicine compares it field by field with its own
     * values to find what the user changed.
     */
    public static class Dose {
        private NotAdminReason notAdminReason;
        private String remarks;
        private boolean isNotAdmined;
        private boolean isVerified;
        private boolean isAdmined;
        private LateAdminReason lateAdminReason;

        public Dose(boolean isVerified, boolean isAdmined, String remarks, LateAdminReason lateAdminReason) {
            this.isVerified = isVerified;
            this.isAdmined = isAdmined;
            this.remarks = remarks;
            this.lateAdminReason = lateAdminReason;
        }

        public LateAdminReason getLateAdminReason() {
            return lateAdminReason;
        }

        public NotAdminReason getNotAdminReason() {
            return notAdminReason;
        }

        public String getRemarks() {
            return remarks;
        }

        public boolean isAdmined() {
            return isAdmined;
        }

        public boolean isNotAdmined() {
            return isNotAdmined;
        }

        public boolean isVerified() {
            return isVerified;
        }

        public void setAdmined(boolean admined) {
            isAdmined = admined;
        }

        public void setLateAdminReason(LateAdminReason lateAdminReason) {
            this.lateAdminReason = lateAdminReason;
        }

        public void setNotAdminReason(NotAdminReason notAdminReason) {
            this.notAdminReason = notAdminReason;
            // isNotAdmined is kept in step with the reason only here, so it is accurate only after
            // this setter has been called.
            this.isNotAdmined = !notAdminReason.equals(NotAdminReason.NONE);
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setVerified(boolean verified) {
            isVerified = verified;
        }
    }
}
