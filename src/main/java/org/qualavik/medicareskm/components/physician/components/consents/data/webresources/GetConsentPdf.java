/*
 * Requests a consent PDF for a user and, as returnBytes decides, either downloads it through
 * WebDownloadFile or returns the response and its bytes to the callback. fetchPdf fills the query
 * from the user and printingData. When bytes are wanted, the first JSON reply yields FILE_PATH and
 * a second task of this class fetches that path, and its File-Response reply then reaches the
 * callback.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;
import android.net.Uri;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;
import org.qualavik.medicareskm.data.models.User;

public class GetConsentPdf extends WebGetTask
{
	private Functions.F2<String, byte[]> callback;
	private boolean returnBytes;
	private ConsentPrinting.Data printingData;
	
	public GetConsentPdf(Context context, ConsentPrinting.Data printingData)
	{
		// With returnBytes false, onSuccess takes the download branch, which never invokes the
		// callback.
		this(context, false, printingData, Functions::consumeTwo);
	}

	public GetConsentPdf(Context context, boolean returnBytes, ConsentPrinting.Data printingData, Functions.F2<String, byte[]> callback)
	{
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/get_consent_pdf");
		retryEnabled = true;
		trackProgress = true;
		showDetailText = true;
		this.returnBytes = returnBytes;
		this.printingData = printingData;
	}

	private void retry()
	{
		new GetConsentPdf(context, returnBytes, printingData, callback).inheritStateFrom(this);
	}

	public void fetchPdf(User user)
	{
		urlBuilder
			.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
			.appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
			.appendQueryParameter("P_LOCATION_ID", user.getLocationId())
			.appendQueryParameter("P_OBJECT_CODE", printingData.objectCode)
			.appendQueryParameter("P_FORM_SERIAL_NO", printingData.serialNumber);

		retryAction = this::retry;
		execute();
	}

	@Override
	protected void onSuccess(String response)
	{
		// With returnBytes set, any reply not tagged File-Response is read as JSON holding
		// FILE_PATH.
		if (returnBytes && "File-Response".equals(responseTag))
		{
			callback.invoke(response, responseBytes);
		}

		else if (returnBytes)
		{
			// The JSON names the file; the same task fetches it, and its name and bytes come back
			// to the branch above.
			GetConsentPdf file = new GetConsentPdf(context, true, printingData, callback);
			// Replacing the builder drops the consent/get_consent_pdf path the constructor added,
			// so this request targets FILE_PATH alone; retryAction is set here because fetchPdf is
			// never called on this task.
			file.urlBuilder = new Uri.Builder().encodedPath(StringUtils.extractValue(response, "FILE_PATH"));
			file.retryAction = file::retry;
			file.execute();
		}

		else
		{
			new WebDownloadFile(context, StringUtils.extractValue(response, "FILE_NAME"), printingData)
				.download(StringUtils.extractValue(response, "FILE_PATH"));
		}
	}
}
