/*
 * Posts an add or update of a CPT entry for a performance. submitPerformanceCpt maps the isAdd
 * flag to an operation code, adds the user's MR number and device description, and embeds the CPT
 * object and performer array. It then arms the retry and sends, and the callback gets
 * responseMessage.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostPerformanceCpt extends WebPostTask {
    private Functions.F1<String> callback;

    public PostPerformanceCpt(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;
        urlBuilder.appendEncodedPath("surgery/post_performance_cpt");
        managed = true;
    }

    private void retryPerformanceCpt() {
        new PostPerformanceCpt(context, callback).inheritStateFrom(this);
    }

    public void submitPerformanceCpt(boolean isAdd, User user, JSONObject cpt, JSONArray selectedPerformers) {
        new OptJSON(requestJson)
            .putOptional("P_OPERATION", isAdd ? "A" : "U")
            .putOptional("P_USER_ID", user.getMrNumber())
            .putOptional("P_TERMINAL", user.getDevice().getDescription())
            .putOptional("CPT", cpt)
            .putOptional("PERFORMERS", selectedPerformers);

        retryAction = this::retryPerformanceCpt;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseData) {
        callback.invoke(responseMessage);
    }
}
