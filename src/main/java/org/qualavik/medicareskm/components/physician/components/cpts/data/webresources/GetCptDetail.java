/*
 * Fetches the full detail of one CPT order, its info record plus its event log, from
 * cpt/get_cpt_detail and passes both to a two-argument callback. A caller builds the task and
 * calls fetchDetail with the order serial number. On failure, retryAction builds a fresh task with
 * the same dialog and callback and gives it this task's state through inheritStateFrom.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptLog;

public class GetCptDetail extends WebGetTask{

  private Functions.F2<CptInfo, List<CptLog>> detailCallback;

  public GetCptDetail(Context context, AlertDialog dialog, Functions.F2<CptInfo, List<CptLog>> detailCallback){
    super(context, dialog);
    this.detailCallback = detailCallback;
    urlBuilder.appendEncodedPath("cpt/get_cpt_detail");
    retryEnabled = true;
  }

  /**
   * Takes the context from the dialog; this is the constructor that retry uses.
   */
  public GetCptDetail(AlertDialog dialog, Functions.F2<CptInfo, List<CptLog>> detailCallback){
    this(dialog.getContext(), dialog, detailCallback);
  }

  private void retry(){
    new GetCptDetail(dialog, detailCallback).inheritStateFrom(this);
  }

  /**
   * Each call appends another P_OC_SERIAL_NO to this task's URL builder, so use one instance per
   * request.
   */
  public GetCptDetail fetchDetail(String ocSerialNo){
    urlBuilder.appendQueryParameter("P_OC_SERIAL_NO", ocSerialNo);
    retryAction = this::retry;
    execute();
    return this;
  }

  @Override
  protected void onSuccess(String response){
    JSONObject jsonResult = StringUtils.toJsonObject(response);
    CptInfo cptInfo = new CptInfo(jsonResult.optJSONObject("CPT_INFO"));
    // CPT_LOG is read as a string and parsed by ListHelper into CptLog objects.
    List<CptLog> cptLogList = new ListHelper<CptLog>().loadAll(jsonResult.optString("CPT_LOG"), CptLog.class);
    // Empty entry at the head of the log list
    cptLogList.add(0, new CptLog(new JSONObject()));
    // Because of the blank entry, the callback's list is one longer than the server's CPT_LOG
    // array, and real entries start at index 1.
    detailCallback.invoke(cptInfo, cptLogList);
  }
}
