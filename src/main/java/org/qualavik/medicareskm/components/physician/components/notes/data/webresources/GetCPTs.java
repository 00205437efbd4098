/*
 * Requests the CPT list for a patient, user role, organization and location from
 * notes/get_cpt_list and hands the parsed CPT objects to the callback. Every outcome reaches the
 * callback: success delivers the parsed list, while request failure and server error both deliver
 * an empty list, so callers need no separate error path.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.webresources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.notes.data.models.CPT;

public class GetCPTs extends WebGetTask {

	private Functions.F1<List<CPT>> callback;

	public GetCPTs(Context context, Functions.F1<List<CPT>> callback) {
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("notes/get_cpt_list");

		showProgress = false;
		alwaysShowDialog = true;
	}

	private void retry() {
		// Retry builds a new task with the same context and callback instead of re-running this
		// one, and fetch stores it in retryAction just before executing.
		new GetCPTs(context, callback).inheritStateFrom(this);
	}

	public void fetch(String patientMrNo, String userMrNo, String userRole, String organizationId, String locationId) {
		urlBuilder
				.appendQueryParameter("PATIENT_MRNO", patientMrNo)
				.appendQueryParameter("P_USER_MRNO", userMrNo)
				.appendQueryParameter("P_USER_ROLE", userRole)
				.appendQueryParameter("P_ORGANIZATION_ID", organizationId)
				.appendQueryParameter("P_LOCATION_ID", locationId);

		retryAction = this::retry;
		super.execute();
	}

	@Override protected void onRequestFailed() {
		callback.invoke(new ArrayList<>());
	}

	@Override protected void onServerError(String response) {
		callback.invoke(new ArrayList<>());
	}

	@Override protected void onSuccess(String response) {
		callback.invoke(new ListHelper<CPT>().loadAll(response, CPT.class));
	}

}
