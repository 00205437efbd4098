/*
 * Fetches the consents still pending for a user from consent/get_pending_consents and passes them
 * to the callback as a list of Consent. fetchPending adds the user's MR number as the single query
 * parameter, sets the retry action to rebuild the task, and then executes.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;
import org.qualavik.medicareskm.data.models.User;

public class GetConsentPending extends WebGetTask
{
	private Functions.F1<List<Consent>> callback;
	
	public GetConsentPending(Context context, Functions.F1<List<Consent>> callback)
	{
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/get_pending_consents");
		retryEnabled = true;
	}

	private void retry()
	{
		new GetConsentPending(context, callback).inheritStateFrom(this);
	}

	public void fetchPending(User user)
	{
		urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());
		retryAction = this::retry;
		execute();
	}

	@Override
	protected void onSuccess(String response)
	{
		// The whole response body is parsed by ListHelper into a list of Consent.
		callback.invoke(new ListHelper<Consent>().loadAll(response, Consent.class));
	}
}
