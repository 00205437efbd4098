/*
 * Fetches the COVID questionnaire for a patient and user from notes/covid_questionnaire and passes
 * the raw response string, unparsed, to the callback. Only success is overridden, so this class
 * calls the callback on success alone.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetCovidQuestionnaire extends WebGetTask {

    private final Functions.F1<String> callback;

    public GetCovidQuestionnaire(Context context, Functions.F1<String> callback) {
        super(context);

        this.callback = callback;

        urlBuilder.appendEncodedPath("notes/covid_questionnaire");
    }

    private void retry() {
        new GetCovidQuestionnaire(context, callback).inheritStateFrom(this);
    }

    public void fetch(String patientMrNo, String userMrNo) {
        // Each call appends these parameters to the same urlBuilder again, so one instance should
        // be fetched once; retry uses a fresh instance.
        urlBuilder
                .appendQueryParameter("P_PATIENT_MRNO", patientMrNo)
                .appendQueryParameter("P_USER_MRNO", userMrNo);

        retryAction = this::retry;
        super.execute();
    }

    @Override  protected void onSuccess(String response) {
        callback.invoke(response);
    }

}
