/*
 * Loads the queue of CPT orders waiting for a given user's approval from
 * cpt/get_pending_approval_queue and passes them, sorted, to a callback.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.webresources;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.cpts.data.models.CptInfo;

public class GetCptPending extends WebGetTask{

  private Functions.F1<List<CptInfo>> pendingCallback;

  public GetCptPending(Context context, Functions.F1<List<CptInfo>> pendingCallback){
    super(context);
    this.pendingCallback = pendingCallback;
    urlBuilder.appendEncodedPath("cpt/get_pending_approval_queue");
    retryEnabled = true;
  }

  /**
   * Adds P_USER_MRNO to the URL and starts the request at once.
   */
  public void fetchPending(String user){
    urlBuilder.appendQueryParameter("P_USER_MRNO", user);
    execute();
  }

  @Override
  protected void onSuccess(String response){
    // Kotlin's sorted returns a new list in natural order, so CptInfo must be Comparable through
    // its base class. The parsed list itself is not reordered.
    pendingCallback
      .invoke(CollectionsKt.sorted(new ListHelper<CptInfo>()
                                .loadAll(response, CptInfo.class)));
  }
}
