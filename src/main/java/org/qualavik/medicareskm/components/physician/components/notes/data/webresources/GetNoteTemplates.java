/*
 * Fetches the note templates available to a user from notes/get_templates, sending the user's MR
 * number, organization and the stored device terminal, and passes the parsed Note.Template list to
 * the callback.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.Note;
import org.qualavik.medicareskm.data.models.User;

//region NOT PAGINATED
public class GetNoteTemplates extends WebGetTask {

	private Functions.F1<List<Note.Template>> callback;

	public GetNoteTemplates(Context context, Functions.F1<List<Note.Template>> callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/get_templates");

		// retryEnabled is set at construction, while retryAction is assigned only when fetch runs.
		retryEnabled = true;
	}

	private void retry() {
		new GetNoteTemplates(context, callback).inheritStateFrom(this);
	}

	public void fetch(User user) {
		// prefs.getUserDevice() is read when fetch is called and must not be null, because toString
		// is called on it.
		urlBuilder
				.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
				.appendQueryParameter("P_TERMINAL", prefs.getUserDevice().toString())
				.appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId());

		retryAction = this::retry;
		super.execute();
	}

	@Override protected void onSuccess(String response) {
		// Failure and server-error handlers are not overridden, so the callback runs only on
		// success.
		callback.invoke(new ListHelper<Note.Template>().loadAll(response, Note.Template.class));
	}

}
//endregion
