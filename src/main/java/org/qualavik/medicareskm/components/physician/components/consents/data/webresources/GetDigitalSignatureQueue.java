/*
 * Fetches a user's digital signature queue from consent/get_digital_signature_queue and hands it
 * to the callback as a list of ConsentPrinting. The user's MR number is the only query parameter.
 * Retry builds a new task with the same context and callback and passes it this task's state.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;
import org.qualavik.medicareskm.data.models.User;

public class GetDigitalSignatureQueue extends WebGetTask
{
	private Functions.F1<List<ConsentPrinting>> callback;
	
	public GetDigitalSignatureQueue(Context context, Functions.F1<List<ConsentPrinting>> callback)
	{
		super(context);

		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/get_digital_signature_queue");
		retryEnabled = true;
	}

	private void retry()
	{
		new GetDigitalSignatureQueue(context, callback).inheritStateFrom(this);
	}

	public void fetchSignatureQueue(User user)
	{
		urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber());
		retryAction = this::retry;
		execute();
	}

	@Override
	protected void onSuccess(String response)
	{
		// Each queue entry is a ConsentPrinting, the type whose Data GetConsentPdf uses to fetch a
		// form.
		callback.invoke(new ListHelper<ConsentPrinting>().loadAll(response, ConsentPrinting.class));
	}
}
