/*
 * Downloads the lab department list, stores the raw response in preferences and then calls the
 * caller's callback. load sets up a retry and starts the request under the given dialog with
 * progress shown.
 */
package org.qualavik.medicareskm.components.physician.components.reports.data.webresources;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetDepartments extends WebGetTask
{
    private Functions.F0 callback;

    public GetDepartments (AlertDialog dialog, Functions.F0 onLoaded){
        super(dialog.getContext(), dialog);

        callback =onLoaded;

        urlBuilder.appendEncodedPath("reports/get_department_natures");
        showProgress =true;
    }

//region Flow Control

    private void retry() {
        // A retry builds a new task with the same dialog and callback and takes over this task's
        // state.
        new GetDepartments(this.dialog, callback).inheritStateFrom(this);
    }

    @Override
    protected void onSuccess(String response) {

        // The list is stored before the callback runs, so whatever the callback starts can already
        // read it.
        prefs.setLabDepartments(response);
        callback.invoke();
    }

//endregion

    public GetDepartments load(){
        GetDepartments task = this;
        retryAction =()->task.retry();
        super.execute();

        return this;
    }
}
