/*
 * Calls consent/is_surgical_oncologist with no query parameters of its own and passes the raw
 * response text to the callback. checkSurgicalOncologist sets the retry action and executes.
 */
package org.qualavik.medicareskm.components.physician.components.consents.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetIsSurgicalOncologist extends WebGetTask
{
	private Functions.F1<String> callback;
	
	public GetIsSurgicalOncologist(Context context, Functions.F1<String> callback)
	{
		super(context);
		
		this.callback = callback;
		urlBuilder.appendEncodedPath("consent/is_surgical_oncologist");
		retryEnabled = true;
	}
	
	private void retry()
	{
		new GetIsSurgicalOncologist(context, callback).inheritStateFrom(this);
	}
	
	public void checkSurgicalOncologist()
	{
		retryAction = this::retry;
		execute();
	}

	@Override
	protected void onSuccess(String response)
	{
		// No parsing is done here, so the caller must interpret the body itself.
		callback.invoke(response);
	}
}
