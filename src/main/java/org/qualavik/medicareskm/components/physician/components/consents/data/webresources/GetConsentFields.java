/*
 * Loads the fields of one consent form from consent/get_consent_fields and passes them to the
 * callback as a list of Consent.Field. fetchFields adds the form serial number and type as query
 * parameters, sets the retry action and only then calls execute.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;

public class GetConsentFields extends WebGetTask
{
	private Functions.F1<List<Consent.Field>> callback;
	
	public GetConsentFields(Context context, Functions.F1<List<Consent.Field>> callback)
	{
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/get_consent_fields");
		retryEnabled = true;
	}

	private void retry()
	{
		// A fresh task with the same context and callback is built and given this task's state
		// through inheritStateFrom.
		new GetConsentFields(context, callback).inheritStateFrom(this);
	}

	public void fetchFields(String formSerialNo, String formType)
	{
		urlBuilder
			.appendQueryParameter("P_FORM_SERIAL_NO", formSerialNo)
			.appendQueryParameter("P_FORM_TYPE", formType);

		retryAction = this::retry;
		execute();
	}

	@Override
	protected void onSuccess(String response)
	{
		callback.invoke(new ListHelper<Consent.Field>().loadAll(response, Consent.Field.class));
	}
}
