/*
 * Posts a consent update with a sign type to consent/update_consent and reports the server's
 * responseMessage to the callback. submitUpdate builds requestJson, sets retry and executes.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostUpdateConsent extends WebPostTask
{
	private Functions.F1<String> callback;
	
	public PostUpdateConsent(Context context, Functions.F1<String> callback)
	{
		super(context);
		
		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/update_consent");
		retryEnabled = true;
	}

	private void retry()
	{
		new PostUpdateConsent(context, callback).inheritStateFrom(this);
	}
	
	public void submitUpdate(String consentSerialNo, String patientMrno, String signType, String userMrno, User user)
	{
		// P_USER_MRNO comes from the userMrno argument, not from user. Here user supplies only the
		// organization, physical location and terminal, and signType is sent exactly as the caller
		// gives it.
		new OptJSON(requestJson)
			.putOptional("P_CONSENT_SERIAL_NO", consentSerialNo)
			.putOptional("P_PATIENT_MRNO", patientMrno)
			.putOptional("P_USER_MRNO", userMrno)
			.putOptional("P_SIGN_TYPE", signType)
			.putOptional("P_ORGANIZATION_ID", user.getOrganizationId())
			.putOptional("P_PHYSICAL_LOCATION_ID", user.getLocationId())
			.putOptional("P_TERMINAL", user.getDevice().getDescription());
		
		retryAction = this::retry;
		execute();
	}
	
	@Override
	protected void onSuccess(String response)
	{
		callback.invoke(responseMessage);
	}
}
