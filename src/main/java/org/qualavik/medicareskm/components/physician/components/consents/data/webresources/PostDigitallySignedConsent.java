/*
 * Posts a patient's thumb image signature for a consent to consent/post_digitally_signed_consent
 * and passes the responseMessage to the callback. submitDigitalSignature puts the image data, raw
 * data, width, height, resolution, finger position and cbeffId into requestJson. It adds the
 * user's MR number, organization, location and terminal, then sets retry and executes.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.medicareskm.app.WebPostTask;
import org.qualavik.medicareskm.data.models.User;

public class PostDigitallySignedConsent extends WebPostTask
{
	private Functions.F1<String> callback;
	
	public PostDigitallySignedConsent(Context context, Functions.F1<String> callback)
	{
		super(context);
		
		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/post_digitally_signed_consent");
		retryEnabled = true;
	}
	
	private void retry()
	{
		new PostDigitallySignedConsent(context, callback).inheritStateFrom(this);
	}
	
	public void submitDigitalSignature(
		String consentSerialNo,
		String patientMrno,
		String thumbImageData,
		String thumbImageRawData,
		int imageWidth,
		int imageHeight,
		int imageResolution,
		int fingerPosition,
		int cbeffId,
		User user)
	{
		// The sign type is fixed to PAT here, unlike PostUpdateConsent, where the caller chooses
		// it. The location goes under P_PHYSICAL_LOCATION_ID rather than the P_LOCATION_ID used by
		// the approve, cancel and send-back requests.
		new OptJSON(requestJson)
			.putOptional("P_CONSENT_SERIAL_NO", consentSerialNo)
			.putOptional("P_PATIENT_MRNO", patientMrno)
			.putOptional("P_THUMB_IMAGE_DATA", thumbImageData)
			.putOptional("P_THUMB_IMAGE_RAW_DATA", thumbImageRawData)
			.putOptional("P_IMAGE_WIDTH", imageWidth)
			.putOptional("P_IMAGE_HEIGHT", imageHeight)
			.putOptional("P_IMAGE_RESOLUTION", imageResolution)
			.putOptional("P_FINGER_POSITION", fingerPosition)
			.putOptional("P_SIGN_TYPE", "PAT")
			.putOptional("P_CBEFFID", cbeffId)
			.putOptional("P_USER_MRNO", user.getMrNumber())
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
