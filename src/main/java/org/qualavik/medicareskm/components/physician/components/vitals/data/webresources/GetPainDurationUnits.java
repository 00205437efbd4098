/*
 * Downloads the pain duration units, stores the raw response through prefs.setPainDurationUnits,
 * then calls the no-argument callback so the caller can read the units from prefs. It is built
 * from a spinner dialog in the same way as GetLevelOfConsciousness, and fetch returns the task
 * itself.
 */
package org.qualavik.medicareskm.components.physician.components.vitals.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetPainDurationUnits extends WebGetTask {

  private Functions.F0 callback;

  public GetPainDurationUnits(AlertDialog spinnerDialog, Functions.F0 callback) {
    super(spinnerDialog.getContext(), spinnerDialog);
    this.callback = callback;
    urlBuilder.appendEncodedPath("vitals/get_pain_duration_units");
    retryEnabled = true;
  }

  private void retry() {
    new GetPainDurationUnits(dialog, callback).inheritStateFrom(this);
  }

  public GetPainDurationUnits fetch() {
    retryAction = this::retry;
    super.execute();
    return this;
  }

  @Override
  protected void onSuccess(String response) {
    prefs.setPainDurationUnits(response);
    callback.invoke();
  }
}
