/*
 * Posts an approver's decision on a CPT order to cpt/post_cpt_decision as a JSON body and reports
 * the server's message to a callback.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;

public class PostCptDecision extends WebPostTask{

  private Functions.F1<String> decisionCallback;

  public PostCptDecision(Context context, Functions.F1<String> decisionCallback){
    super(context);
    this.decisionCallback = decisionCallback;
    urlBuilder.appendEncodedPath("cpt/post_cpt_decision");
    retryEnabled = true;
  }

  /**
   * Retry is built from the stored context, since this task is not tied to a dialog.
   */
  private void retry(){
    new PostCptDecision(context, decisionCallback).inheritStateFrom(this);
  }

  /**
   * forwardedReason is sent under P_EVENT. All four values go into requestJson through
   * OptJSON.putOptional before execute sends the request.
   */
  public void submitDecision(String cptSerialNo,
                             String remarks,
                             String forwardedTo,
                             String forwardedReason){

    new OptJSON(requestJson)
      .putOptional("P_OC_SERIAL_NO", cptSerialNo)
      .putOptional("P_REMARKS", remarks)
      .putOptional("P_FORWARD_TO", forwardedTo)
      .putOptional("P_EVENT", forwardedReason);
    retryAction = this::retry;
    execute();
  }

  @Override
  protected void onSuccess(String response){
    // Passes the inherited responseMessage to the callback, not the raw response body.
    decisionCallback.invoke(responseMessage);
  }
}
