/*
 * Fetches the clinic list for the location stored in prefs, saves the raw response with
 * prefs.setClinics and then runs the callback. The dialog constructor takes its context from the
 * dialog and also passes the dialog to the base task. fetch adds the location parameter and
 * installs a retry action that passes the request to a new GetClinics through inheritStateFrom
 * before execution starts.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetClinics extends WebGetTask {
  private Functions.F0 callback;

  public GetClinics(AlertDialog dialog, Functions.F0 callback) {
    this(dialog.getContext(), dialog, callback);
  }

  public GetClinics(Context context, Functions.F0 callback) {
    this(context, null, callback);
  }

  private GetClinics(Context context, AlertDialog dialog, Functions.F0 callback) {
    super(context, dialog);

    this.callback = callback;
    urlBuilder.appendEncodedPath("notes/get_clinics");
    retryEnabled = true;
  }

  private void retry() {
    new GetClinics(context, dialog, callback).inheritStateFrom(this);
  }

  public GetClinics fetch() {
    urlBuilder.appendQueryParameter("P_LOCATION_ID", prefs.getLocation().getId());

    retryAction = () -> retry();
    super.execute();

    return this;
  }

  @Override
  protected void onSuccess (String response) {
    prefs.setClinics(response);
    callback.invoke();
  }
}
