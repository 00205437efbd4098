/*
 * Requests the doctors that a CPT event can be routed to from cpt/get_doctors_lov, filtered by CPT
 * id, event id, object code and MR number, and passes them to a callback sorted. Like
 * GetCptDetail, it is built with a dialog, and its retry creates a fresh task that inherits this
 * one's state.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.Doctor;

public class GetDoctors extends WebGetTask{

  private Functions.F1<List<Doctor>> doctorsCallback;

  public GetDoctors(Context context, AlertDialog dialog, Functions.F1<List<Doctor>> doctorsCallback){
    super(context, dialog);
    this.doctorsCallback = doctorsCallback;
    urlBuilder.appendEncodedPath("cpt/get_doctors_lov");
    retryEnabled = true;
  }

  public GetDoctors(AlertDialog dialog, Functions.F1<List<Doctor>> doctorsCallback){
    this(dialog.getContext(), dialog, doctorsCallback);
  }

  private void retry(){
    new GetDoctors(dialog, doctorsCallback).inheritStateFrom(this);
  }

  /**
   * All four values go into the query string in this order. Each call appends them again, so use
   * one instance per request.
   */
  public GetDoctors fetchDoctors(String shortCptId,
                                 String eventId,
                                 String objectCode,
                                 String mrno){
    urlBuilder
      .appendQueryParameter("P_CPT_ID", shortCptId)
      .appendQueryParameter("P_EVENT_ID", eventId)
      .appendQueryParameter("P_OBJECT_CODE", objectCode)
      .appendQueryParameter("P_MRNO", mrno);
    retryAction = this::retry;
    execute();
    return this;
  }

  @Override
  protected void onSuccess(String response){
    // Doctors are sorted by their natural order through Kotlin's sorted, which returns a new list.
    doctorsCallback
      .invoke(CollectionsKt.sorted(new ListHelper<Doctor>()
                                .loadAll(response, Doctor.class)));
  }
}
