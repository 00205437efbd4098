/*
 * Loads a template's parameters from notes/get_template_parameters and splits them into headers
 * and children, linking each child to the header that precedes it in the response. fetch stores a
 * fallback header with id FALLBACK_HEADER in requestJson, using the template's text as its
 * description. onSuccess filters the parsed list through assignHeader, which fills the shared
 * headers list as a side effect. If the fallback was used, it is dropped from headers before the
 * callback, but children created under it keep their link.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;

//region NOT PAGINATED
public class GetNoteTemplateParameters extends WebGetTask {

	private Functions.F2<List<Note.Template.Parameter>, List<Note.Template.Parameter>> callback;

	public GetNoteTemplateParameters(Context context, Functions.F2<List<Note.Template.Parameter>, List<Note.Template.Parameter>> callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/get_template_parameters");
	}

	private void retry() {
		new GetNoteTemplateParameters(context, callback).inheritStateFrom(this);
	}

	/**
	 * Returns false for a header and true for a child, and that value is what loadFiltered
	 * receives for the element. Example: a response of H1, a, H2, b gives headers H1 and H2, with
	 * a linked to H1 and b to H2; if a child comes first, the fallback header is added before it.
	 */
	private Boolean assignHeader(List headers, JSONObject json, Note.Template.Parameter parameter) {
		if(parameter.isHeader()) {
			headers.add(parameter);
			return false;
		} else {
			if(headers.isEmpty())
				headers.add(new Note.Template.Parameter(requestJson));
			parameter.setHeader((Note.Template.Parameter) CollectionsKt.last(headers));
			return true;
		}
	}

	public void fetch(AppObject template, String organizationId) {
		urlBuilder
				.appendQueryParameter("P_TEMPLATE_ID", template.getId())
				.appendQueryParameter("P_ORGANIZATION_ID", organizationId);

		new OptJSON(requestJson)
				.putOptional("PARAMETER_ID", "FALLBACK_HEADER")
				.putOptional("DESCRIPTION", template.toString());

		retryAction = this::retry;
		super.execute();
	}


	@Override protected void onSuccess(String response) {
		List headers = new ArrayList();

		List<Note.Template.Parameter> children = new ListHelper<Note.Template.Parameter>().loadFiltered(response, Note.Template.Parameter.class, (json, element) ->
				assignHeader(headers, json, element));

		// Only the first entry can be the fallback, because it is added only while headers is
		// still empty.
		if(!headers.isEmpty() && ((Note.Template.Parameter) headers.get(0)).getId().equals("FALLBACK_HEADER"))
			headers.remove(0);
		callback.invoke(headers, children);
	}

}
//endregion
