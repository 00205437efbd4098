/*
 * Holds one entry of a CPT order's event history, parsed once from a JSON object into final fields
 * that are then only read.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;

public class CptLog extends AppObject{

  private final String serialNo;
  private final String eventPerformedMrno;
  private final String performedBy;
  private final String eventId;
  private final String currentEvent;
  private final String remarks;
  private final Date eventDate;

  /**
   * Missing keys become empty strings through optString. EVENT_DATE is parsed as a date-time, so
   * the date and time getters both work from the same value.
   */
  public CptLog(JSONObject object){
    super(object);
    serialNo = object.optString("SERIAL_NO");
    eventPerformedMrno = object.optString("EVENT_PERFORMED_MRNO");
    performedBy = object.optString("PERFORMED_BY");
    eventId = object.optString("EVENT_ID");
    currentEvent = object.optString("CURR_EVENT");
    remarks = object.optString("REMARKS");
    eventDate = StringUtils.parseDateTime(object.optString("EVENT_DATE"));
  }

  public String getCurrentEvent(){ return currentEvent; }
  /**
   * Formats with formatDisplayDate, matching CptInfo's request date rather than its formatDate
   * getters.
   */
  public String getEventDate(Context context){ return StringUtils.formatDisplayDate(context, eventDate); }
  public String getEventId(){ return eventId; }
  public String getEventPerformedMrno(){ return eventPerformedMrno; }
  public String getEventTime(Context context){ return StringUtils.formatTime(context, eventDate); }
  public String getPerformedBy(){ return performedBy; }
  public String getRemarks(){ return remarks; }
  public String getSerialNo(){ return serialNo; }
}
