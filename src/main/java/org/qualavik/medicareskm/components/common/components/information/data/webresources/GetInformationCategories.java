/*
 * Fetches the sub-categories of one section from "common/get_information_categories", showing
 * progress, and hands the parsed list to a callback. loadCategories adds the section parameter and
 * starts the request, and onSuccess turns the JSON array into InformationCategory objects.
 */
package org.qualavik.medicareskm.components.common.components.information.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.information.data.models.InformationCategory;

public class GetInformationCategories extends WebGetTask {

	private Functions.F1<List<InformationCategory>> callback;

	public GetInformationCategories(Context context, Functions.F1<List<InformationCategory>> callback) {
		super(context);
		this.callback = callback;
		urlBuilder.appendEncodedPath("common/get_information_categories");
		showProgress = true;
	}

	private void retry() {
		// A retry runs on a fresh task with the same callback, which takes over this task's state
		// through inheritStateFrom.
		new GetInformationCategories(context, callback).inheritStateFrom(this);
	}

	public void loadCategories(String sectionId) {
		// Each call appends another P_SECTION_ID parameter to the shared builder, so one instance
		// serves one load.
		urlBuilder.appendQueryParameter("P_SECTION_ID", sectionId);
		retryAction = () -> retry();
		super.execute();
	}

	@Override
	protected void onSuccess(String json) {
		callback.invoke(new ListHelper<InformationCategory>().loadAll(json, InformationCategory.class));
	}

}
