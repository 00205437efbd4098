/*
 * Posts a consent cancellation to consent/post_consent_cancel and passes the server's
 * responseMessage to the callback. submitCancellation fills requestJson with the consent, patient,
 * cancelling person, person obtaining consent and health professional. It then adds the user's MR
 * number, organization, location and terminal before setting retry and executing.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostCancelConsent extends WebPostTask
{
	private Functions.F1<String> callback;
	
	public PostCancelConsent(Context context, Functions.F1<String> callback)
	{
		super(context);
		
		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/post_consent_cancel");
		retryEnabled = true;
	}
	
	private void retry()
	{
		new PostCancelConsent(context, callback).inheritStateFrom(this);
	}
	public void submitCancellation(
		String consentSerialNo,
		String patientMrno,
		String cancelledBy,
		String personObtConsent,
		String healthProfessionalMrno,
		User user)
	{
		// The JSON is filled before execute runs; user and user.getDevice() are called directly
		// and must not be null.
		new OptJSON(requestJson)
			.putOptional("P_CONSENT_SERIAL_NO", consentSerialNo)
			.putOptional("P_PATIENT_MRNO", patientMrno)
			.putOptional("P_CANCELLED_BY", cancelledBy)
			.putOptional("P_PERSON_OBT_CONSENT", personObtConsent)
			.putOptional("P_HEALTH_PROFESSIONAL_MRNO", healthProfessionalMrno)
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
		// The response body is ignored, and only responseMessage is reported.
		callback.invoke(responseMessage);
	}
}
