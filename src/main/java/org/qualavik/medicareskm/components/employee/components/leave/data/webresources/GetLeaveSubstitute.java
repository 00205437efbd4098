/*
 * Loads substitute candidates of one type and stores the raw response in prefs, in separate slots
 * for admin ("A") and clinical substitutes. The requested type is sent as a query parameter and
 * also kept in requestJson, which onSuccess reads to choose the slot. The callback gets no data,
 * so the stored text is the only result, and fetchSubstitute returns the task for chaining.
 */
package org.qualavik.medicareskm.components.employee.components.leave.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.User;

public class GetLeaveSubstitute extends WebGetTask {
    private Functions.F0 callback;

    public GetLeaveSubstitute(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);

        this.callback = callback;
        urlBuilder.appendEncodedPath("leave/get_substitute");
        retryEnabled = true;
    }

    private void retry() {
        new GetLeaveSubstitute(dialog, callback).inheritStateFrom(this);
    }

    public GetLeaveSubstitute fetchSubstitute(User user, String substituteType) {
        urlBuilder.appendQueryParameter("P_APPLICANT_MRNO", user.getMrNumber())
                .appendQueryParameter("P_SUBSTITUTE_TYPE", substituteType);

        // Remembered so the response can be stored under the requested type
        new OptJSON(requestJson)
                .putOptional("P_SUBSTITUTE_TYPE", substituteType);

        retryAction = () -> retry();
        super.execute();

        return this;
    }

    public GetLeaveSubstitute(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }

    @Override
    protected void onSuccess(String responseBody) {
        // Any type other than "A", including an empty one, is stored as the clinical substitute
        // list.
        if (requestJson.optString("P_SUBSTITUTE_TYPE").equals("A"))
            prefs.setLeaveSubstitute(responseBody);
        else
            prefs.setLeaveClinicalSubstitute(responseBody);

        callback.invoke();
    }
}
