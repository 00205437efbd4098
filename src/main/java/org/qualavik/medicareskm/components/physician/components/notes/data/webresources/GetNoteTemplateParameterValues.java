/*
 * Loads the value lists for one note template parameter from notes/get_template_parameter_values.
 * fetch sends the template id, the parameter id and the parameter's two LOV flags. The response is
 * a JSON object whose FIRST and SECOND members are each parsed into a list of Parameter.Value and
 * passed to the callback in that order.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;

//region NOT PAGINATED
public class GetNoteTemplateParameterValues extends WebGetTask {

    private Functions.F2<List<Note.Template.Parameter.Value>, List<Note.Template.Parameter.Value>> callback;

    public GetNoteTemplateParameterValues(Context context, Functions.F2<List<Note.Template.Parameter.Value>, List<Note.Template.Parameter.Value>> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("notes/get_template_parameter_values");
    }

    private void retry() {
        new GetNoteTemplateParameterValues(context, callback).inheritStateFrom(this);
    }

    public void fetch(Note.Template.Parameter parameter) {
        urlBuilder.appendQueryParameter("P_TEMPLATE_ID", parameter.getTemplateId())
                .appendQueryParameter("P_PARAMETER_ID", parameter.getId())
                .appendQueryParameter("P_HAS_FIRST_LOV", parameter.hasFirstLOV().toString())
                .appendQueryParameter("P_HAS_SECOND_LOV", parameter.hasSecondLOV().toString());

        retryAction = this::retry;
        super.execute();
    }


    @Override protected void onSuccess(String response) {
        JSONObject json = StringUtils.toJsonObject(response);

        // optString returns an empty string when FIRST or SECOND is absent, so a missing member
        // reaches loadAll as empty text instead of raising.
        callback.invoke(new ListHelper<Note.Template.Parameter.Value>().loadAll(json.optString("FIRST"), Note.Template.Parameter.Value.class),
                new ListHelper<Note.Template.Parameter.Value>().loadAll(json.optString("SECOND"), Note.Template.Parameter.Value.class));
    }

}
//endregion
