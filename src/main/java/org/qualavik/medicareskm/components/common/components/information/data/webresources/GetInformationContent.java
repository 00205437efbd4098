/*
 * Fetches the HTML content of one sub-category from "common/get_information_content" by section
 * and category id, showing progress, and passes an InformationContent to the callback. Retries
 * work as they do for the category request: a new task inherits this task's state.
 */
package org.qualavik.medicareskm.components.common.components.information.data.webresources;

import android.content.Context;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.information.data.models.InformationContent;

public class GetInformationContent extends WebGetTask {

	private Functions.F1<InformationContent> callback;

	public GetInformationContent(Context context, Functions.F1<InformationContent> callback) {
		super(context);
		this.callback = callback;
		urlBuilder.appendEncodedPath("common/get_information_content");
		showProgress = true;
	}

	private void retry() {
		new GetInformationContent(context, callback).inheritStateFrom(this);
	}

	public void loadContent(String sectionId, Integer categoryId) {
		urlBuilder.appendQueryParameter("P_SECTION_ID", sectionId)
			.appendQueryParameter("P_CAT_ID", categoryId.toString());
		retryAction = () -> retry();
		super.execute();
	}

	@Override
	protected void onSuccess(String response) {
		JSONObject json = StringUtils.toJsonObject(response);
		// When the response does not convert to a JSON object the callback still runs and receives
		// null, which the activity treats as unavailable content.
		callback.invoke((json != null) ? new InformationContent(json) : null);
	}

}
