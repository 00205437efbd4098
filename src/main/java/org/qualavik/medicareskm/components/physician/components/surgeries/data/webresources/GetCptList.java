/*
 * Requests the CPT list for the user's location, organization, terminal and user number, parses
 * the response into CPT objects and hands them to a four-slot callback. All three constructors
 * chain into the last one, which fixes the endpoint path. The dialog is optional and is null when
 * only a context is given. fetchCptList appends the query, sets the retry action, starts the
 * request and returns this for chaining.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Anesthetist;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgeon;
import org.qualavik.medicareskm.data.models.User;

public class GetCptList extends WebGetTask {
    private Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback;

    public GetCptList(AlertDialog dialog, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(dialog.getContext(), dialog, callback);
    }

    public GetCptList(Context context, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        this(context, null, callback);
    }

    public GetCptList(Context context, AlertDialog dialog, Functions.F4<List<Surgeon>, List<Anesthetist>, List<CPT>, List<Object>> callback) {
        super(context, dialog);
        this.callback = callback;

        urlBuilder.appendEncodedPath("surgery/get_cpt_list");
    }

    /**
     * Builds a fresh task from the context and callback, then hands this task to its
     * inheritStateFrom.
     */
    private void retry() {
        new GetCptList(context, callback)
                .inheritStateFrom(this);
    }

    public GetCptList fetchCptList(User user) {
        urlBuilder
                .appendQueryParameter("P_LOC_ID", user.getLocationId())
                .appendQueryParameter("P_ORG_ID", user.getOrganizationId())
                .appendQueryParameter("P_TERMINAL", user.getDevice().getDescription())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        retryAction = () -> retry();
        super.execute();

        return this;
    }

    @Override
    protected void onSuccess(String response) {
        List<CPT> lstCpt = new ListHelper<CPT>().loadAll(response, CPT.class);
        // Only the third slot is filled, and the surgeon, anesthetist and extra slots are passed
        // null, so a handler shared with other tasks must check which argument is non-null.
        callback.invoke(null, null, lstCpt, null);
    }
}
