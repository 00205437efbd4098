/*
 * Posts a full set of patient vitals as a JSON body built in requestJson. On success it shows the
 * base task's responseMessage as a toast and calls the no-argument callback. fetch maps each
 * argument onto a P_ key with OptJSON.putOptional and adds fixed fields for the event, object
 * code, cancelled flag and timestamps. It then sets the retry action and executes.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostPatientVitals extends WebPostTask {

  private Functions.F0 callback;

  public PostPatientVitals(Context context, Functions.F0 callback) {
    super(context);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/post_patient_vitals");
    retryEnabled = true;
  }

  private void retry() {
    new PostPatientVitals(context, callback).inheritStateFrom(this);
  }

  /**
   * There are thirty-four positional parameters, all strings except the final boolean. The
   * compiler cannot catch two strings passed in each other's places, so keep call sites in the
   * same order as the keys below.
   */
  public void fetch( String pMrno, String pBloodPressureHigh, String pBloodPressureLow, String pPulse, String pRespiratoryRate, String pTemperature, String pWeight, String pHeight, String pBsl, String pBslPerformedDate, String pO2Sat, String pAbdominalGirth, String pHeadCircumference, String pPain, String pPainScore, String pPainSite, String pDuration, String pDurationUnitId, String pLevelOfConsciousness, String pSupplementalOxygen, String pOxygenQty, String pRemarks, String pNewsScore, String pNewsAlertAck, String pRapidResponse, String pDistressScreening, String pOrganizationId, String pLocationId, String pOrderLocationId, String pUser, String pTerminal, String pClinicId, String pClinicType, boolean pPatientIsIpd) {


    // pLocationId fills both P_PHYSICAL_LOCATION_ID and P_LOCATION_ID, and pUser fills both P_USER
    // and P_PERFORMER_MRNO, so each pair always carries the same value. P_USER_TYPE, P_SRNO and
    // P_CALLING_MODULE are given empty strings. P_NOTES_DATE and P_VITAL_SIGN_DATE are given the
    // literal text CURRENT_TIME instead of a device time. The same fixed object code goes into
    // P_OBJECT_CODE and P_CALLING_OBJECT. P_PATIENT_IS_IPD is the only value that is not a string.
    new OptJSON(requestJson)
        .putOptional("P_MRNO", pMrno)
        .putOptional("P_BLOOD_PRESSURE_HIGH", pBloodPressureHigh)
        .putOptional("P_BLOOD_PRESSURE_LOW", pBloodPressureLow)
        .putOptional("P_PULSE", pPulse)
        .putOptional("P_RESPIRATORY_RATE", pRespiratoryRate)
        .putOptional("P_TEMPERATURE", pTemperature)
        .putOptional("P_WEIGHT", pWeight)
        .putOptional("P_HEIGHT", pHeight)
        .putOptional("P_BSL", pBsl)
        .putOptional("P_BSL_PERFORMED_DATE", pBslPerformedDate)
        .putOptional("P_O2_SAT", pO2Sat)
        .putOptional("P_ABDOMINAL_GIRTH", pAbdominalGirth)
        .putOptional("P_HEAD_CIRCUMFERENCE", pHeadCircumference)
        .putOptional("P_PAIN", pPain)
        .putOptional("P_PAIN_SCORE", pPainScore)
        .putOptional("P_PAIN_SITE", pPainSite)
        .putOptional("P_DURATION", pDuration)
        .putOptional("P_DURATION_UNIT_ID", pDurationUnitId)
        .putOptional("P_LEVEL_OF_CONSCIOUSNESS", pLevelOfConsciousness)
        .putOptional("P_SUPPLEMENTAL_OXYGEN", pSupplementalOxygen)
        .putOptional("P_OXYGEN_QTY", pOxygenQty)
        .putOptional("P_REMARKS", pRemarks)
        .putOptional("P_ORGANIZATION_ID", pOrganizationId)
        .putOptional("P_PHYSICAL_LOCATION_ID", pLocationId)
        .putOptional("P_LOCATION_ID", pLocationId)
        .putOptional("P_ORDER_LOCATION_ID", pOrderLocationId)
        .putOptional("P_USER", pUser)
        .putOptional("P_PERFORMER_MRNO", pUser)
        .putOptional("P_TERMINAL", pTerminal)
        .putOptional("P_USER_TYPE", "")
        .putOptional("P_SRNO", "")
        .putOptional("P_CALLING_MODULE", "")
        .putOptional("P_EVENT", "NEW")
        .putOptional("P_OBJECT_CODE", "S94MHF00006")
        .putOptional("P_CANCELLED", "N")
        .putOptional("P_NOTES_DATE", "CURRENT_TIME")
        .putOptional("P_VITAL_SIGN_DATE", "CURRENT_TIME")
        .putOptional("P_NEWS_SCORE", pNewsScore)
        .putOptional("P_NEWS_ALERT_ACK", pNewsAlertAck)
        .putOptional("P_RAPID_RESPONSE", pRapidResponse)
        .putOptional("P_DISTRESS_SCREENING", pDistressScreening)
        .putOptional("P_CALLING_OBJECT", "S94MHF00006")
        .putOptional("P_CALLING_EVENT", "INSERT")
        .putOptional("P_CLINIC_ID", pClinicId)
        .putOptional("P_CLINIC_TYPE", pClinicType)
        .putOptional("P_PATIENT_IS_IPD", pPatientIsIpd)
    ;
    retryAction = this::retry;
    super.execute();
  }

  @Override
  protected void onSuccess(String response) {
    // Shows responseMessage, a field of the base task, not the response argument.
    ContextUtils.makeToast(context, responseMessage).show();
    callback.invoke();
  }
}
