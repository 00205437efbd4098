/*
 * Downloads the level-of-consciousness options, stores the raw response through
 * prefs.setLevelOfConsciousness, then signals completion with a no-argument callback. The task is
 * built from a spinner dialog, and both the dialog's context and the dialog itself go to the base
 * task.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetLevelOfConsciousness extends WebGetTask {

  private Functions.F0 callback;

  public GetLevelOfConsciousness(AlertDialog spinnerDialog, Functions.F0 callback) {
    super(spinnerDialog.getContext(), spinnerDialog);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_level_of_consciousness");
    retryEnabled = true;
  }

  /**
   * Uses the inherited dialog field, so the retried request is tied to the same dialog.
   */
  private void retry() {
    new GetLevelOfConsciousness(dialog, callback).inheritStateFrom(this);
  }

  /**
   * Returns the task itself, so a caller can keep a reference to the running request.
   */
  public GetLevelOfConsciousness fetch() {
    retryAction = this::retry;
    super.execute();
    return this;
  }

  @Override
  protected void onSuccess(String response) {
    prefs.setLevelOfConsciousness(response);
    callback.invoke();
  }
}
