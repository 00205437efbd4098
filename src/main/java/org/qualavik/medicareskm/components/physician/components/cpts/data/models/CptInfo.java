/*
 * Models one CPT order awaiting approval, extending CPT with order, location, event and routing
 * fields read from a single JSON object, which also yields the embedded Patient. Instances move
 * between screens as JSON text: putIntoIntent stores getJsonObject() under a class-scoped extra
 * key, and getFromIntent builds a new instance from that text through the same constructor. Dates
 * are kept as Date and mostly exposed as strings formatted through a Context, while a few routing
 * fields stay mutable through setters.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.models;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.components.physician.components.cpts.views.CptApprovalActivity;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;
import org.qualavik.medicareskm.components.physician.data.models.Patient;

public class CptInfo extends CPT{
  private static final String PATH = CptInfo.class.getName();
  /**
   * The extra key is the fully qualified class name plus ".Instance", so it ends in
   * "CptInfo.Instance" and is scoped to this class.
   */
  private static final String EXTRA_INSTANCE = PATH + ".Instance";

  private final Patient patient;
  private final String shortId;
  private final String orderTypeId;
  private final String orderNo;
  private final String locationId;
  private final String orderLocationId;
  private final String transactionNo;
  private final String quantity;
  private final String objectCode;
  private final String durationRestricted;
  private final String durationHours;
  private final Date requestDate;
  private final String event;
  private final Date eventDate;
  private final String ocSerialNo;
  /**
   * Fields from here down are non-final, and all of them except orderDate have setters, so callers
   * can change routing details after parsing.
   */
  private String orderBy;
  private Date orderDate;
  private String forwardTo;
  private String doctor;
  private String forwardToName;
  private String eventPerformedBy;

  /**
   * Each plain field uses optString, so a missing key gives an empty string rather than an
   * exception. durationRestricted and orderBy pass two alternate key spellings to
   * StringUtils.optFirstString.
   */
  public CptInfo(JSONObject object){
    super(object);
    patient = new Patient(object);
    shortId = object.optString("SHORT_CPT_ID");
    orderTypeId = object.optString("ORDER_TYPE_ID");
    orderNo = object.optString("ORDER_NO");
    locationId = object.optString("LOCATION_ID");
    orderLocationId = object.optString("ORDER_LOCATION_ID");
    transactionNo = object.optString("TRANSACTION_NO");
    quantity = object.optString("QUANTITY");
    objectCode = object.optString("OBJECT_CODE");
    durationRestricted = StringUtils.optFirstString(object, "DURATION_RESTRICTED", "CPT_DURATION_RESTRICTED");
    durationHours = object.optString("DURATION_HOURS");
    // REQUEST_DATE goes through parseDate, while EVENT_DATE and ORDER_DATE go through
    // parseDateTime. getRequestDate also formats with formatDisplayDate, where the order and event
    // date getters use formatDate.
    requestDate = StringUtils.parseDate(object.optString("REQUEST_DATE"));
    event = object.optString("EVENT");
    eventDate = StringUtils.parseDateTime(object.optString("EVENT_DATE"));
    ocSerialNo = object.optString("OC_SERIAL_NO");
    orderBy = StringUtils.optFirstString(object, "ORDERED_BY", "ORDER_BY");
    orderDate = StringUtils.parseDateTime(object.optString("ORDER_DATE"));
    forwardTo = object.optString("FORWARDED_TO");
    doctor = object.optString("DOCTOR");
    forwardToName = object.optString("FORWARDED_TO_NAME");
    eventPerformedBy =object.optString("EVENT_PERFORMED_BY");
  }

  /**
   * Inverse of putIntoIntent: it reads the JSON text stored under EXTRA_INSTANCE and parses it
   * into a new CptInfo, so the result is a separate object from the sender's instance.
   */
  public static CptInfo getFromIntent(Intent intent){
    return new CptInfo(StringUtils.getJsonExtra(intent, EXTRA_INSTANCE));
  }

  public String getDoctor(){ return doctor; }
  public String getDurationHours(){ return durationHours; }
  public String getDurationRestricted(){ return durationRestricted; }
  public String getEvent(){ return event; }
  public Date getEventDate(){ return eventDate; }
  public String getEventPerformedBy(){ return eventPerformedBy; }
  /**
   * The event date has two views: getEventDate() returns the raw Date and the Context overload
   * formats it. This getter formats the time part of the same Date.
   */
  public String getEventTime(Context context){ return StringUtils.formatTime(context, eventDate); }
  public String getForwardTo(){ return forwardTo; }
  public String getForwardToName(){ return forwardToName; }
  public String getLocationId(){ return locationId; }
  public String getObjectCode(){ return objectCode; }
  public String getOcSerialNo(){ return ocSerialNo; }
  public String getOrderBy(){ return orderBy; }
  public String getOrderDate(Context context){ return StringUtils.formatDate(context, orderDate); }
  public String getOrderLocationId(){ return orderLocationId; }
  public String getOrderNo(){ return orderNo; }
  public String getOrderTime(Context context){ return StringUtils.formatTime(context, orderDate); }
  public String getOrderTypeId(){ return orderTypeId; }
  public Patient getPatient(){ return patient; }
  public String getQuantity(){ return quantity; }
  public String getRequestDate(Context context){ return StringUtils.formatDisplayDate(context, requestDate); }
  public String getRequestTime(Context context){ return StringUtils.formatTime(context, requestDate); }
  public String getShortId(){ return shortId; }
  public String getTransactionNo(){ return transactionNo; }

  public String getEventDate(Context context){ return StringUtils.formatDate(context, eventDate) ;}

  /**
   * Converts the stored flag string with StringUtils.toBoolean on every call; the raw string is
   * still available from getDurationRestricted.
   */
  public boolean isDurationRestricted(){ return StringUtils.toBoolean(durationRestricted) ;}

  /**
   * Returns the intent that putExtra returns, which is the same Intent, so the call can be chained
   * as showCptApproval does.
   */
  public Intent putIntoIntent(Intent intent){
    return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
  }

  public void setDoctor(String doctor){ this.doctor = doctor; }

  public void setEventPerformedBy(String eventPerformedBy){ this.eventPerformedBy = eventPerformedBy; }

  public void setForwardTo(String forwardTo){ this.forwardTo = forwardTo; }

  public void setForwardToName(String forwardToName){ this.forwardToName = forwardToName; }

  public void setOrderBy(String orderBy){ this.orderBy = orderBy; }

  /**
   * Opens CptApprovalActivity with this record attached under EXTRA_INSTANCE.
   */
  public void showCptApproval(Context context){
    context.startActivity(putIntoIntent(new Intent(context, CptApprovalActivity.class)));
  }
}
