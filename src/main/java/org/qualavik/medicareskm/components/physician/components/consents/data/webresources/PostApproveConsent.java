/*
 * Posts a consent sign approval to consent/post_consent_sign. submitApproval writes the form
 * serial number, diagnosis, patient and consenting person into requestJson. It adds the user's MR
 * number, organization, location and device description, then sets retry and executes. The
 * callback receives the server's responseMessage rather than the body.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostApproveConsent extends WebPostTask
{
	private Functions.F1<String> callback;
	
	public PostApproveConsent(Context context, Functions.F1<String> callback)
	{
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/post_consent_sign");
		retryEnabled = true;
	}
	
	private void retry()
	{
		new PostApproveConsent(context, callback).inheritStateFrom(this);
	}
	
	public void submitApproval(String formSerialNo, String patientMrno, String personObtConsent, String diagnosis, User user)
	{
		// user and its device are dereferenced directly, so neither may be null.
		new OptJSON(requestJson)
			.putOptional("P_FORM_SERIAL_NO", formSerialNo)
			.putOptional("P_DIAGNOSIS", diagnosis)
			.putOptional("P_PATIENT_MRNO", patientMrno)
			.putOptional("P_PERSON_OBT_CONSENT", personObtConsent)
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
