/*
 * Posts a send-back of a consent, with its reason, to consent/post_consent_send_back and passes
 * the server's responseMessage to the callback. submitSendBack fills requestJson with the consent,
 * patient, health professional, person obtaining consent and reason. It adds the user's MR number,
 * organization, location and terminal, then sets retry and executes.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostSendBackConsent extends WebPostTask
{
	private Functions.F1<String> callback;
	
	public PostSendBackConsent(Context context, Functions.F1<String> callback)
	{
		super(context);
		
		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/post_consent_send_back");
		retryEnabled = true;
	}
	
	private void retry()
	{
		// Retry rebuilds the task with the same context and callback, and inheritStateFrom hands
		// over this task's state; submitSendBack is not called again.
		new PostSendBackConsent(context, callback).inheritStateFrom(this);
	}
	
	public void submitSendBack(
		String consentSerialNo,
		String patientMrno,
		String healthProfessionalMrno,
		String personObtConsent,
		String sendBackReason,
		User user)
	{
		new OptJSON(requestJson)
			.putOptional("P_CONSENT_SERIAL_NO", consentSerialNo)
			.putOptional("P_PATIENT_MRNO", patientMrno)
			.putOptional("P_HEALTH_PROFESSIONAL_MRNO", healthProfessionalMrno)
			.putOptional("P_PERSON_OBT_CONSENT", personObtConsent)
			.putOptional("P_SEND_BACK_REASON", sendBackReason)
			.putOptional("P_USER_MRNO", user.getMrNumber())
			.putOptional("P_ORGANIZATION_ID", user.getOrganizationId())
			.putOptional("P_LOCATION_ID", user.getLocationId())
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
