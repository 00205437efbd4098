/*
 * Sends requestJson as a JSON POST body to the URL already held in urlBuilder. It returns the body
 * text, "Un-Authorized" for 401, or "canceled" or "timeout" when an exception is thrown.
 */
package org.qualavik.apputils.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.qualavik.apputils.utils.LogUtils;

/**
 * AsyncTask to perform a Web POST request
 */
public abstract class WebPostTask extends WebResource
{

	public WebPostTask(Context context, AlertDialog alertDialog)
	{
		super(context, alertDialog);
	}

	@Override
	protected void inheritStateFrom(WebResource webResource)
	{
		this.requestJson = webResource.requestJson;
		super.inheritStateFrom(webResource);
	}

	@Override
	protected String doInBackground(String... urlPathAndMethods)
	{
		// Also returned for any unsuccessful status other than 401, and for a successful response
		// with no body.
		String strResponse = "timeout";

		try
		{
			// A null requestJson throws here. Its message is null, so the result comes back as
			// "timeout".
			final String json = this.requestJson.toString();

			LogUtils.logInfo(this, this.urlBuilder.toString());

			Request request = this.createRequestBuilder().post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();

			LogUtils.logInfo(this, json);

			call = WebResource.createTlsClient(this.context).build().newCall(request);
			Response response = call.execute();

			if (response.isSuccessful())
			{
				final ResponseBody body = response.body();
				// Reads the whole body as one string.
				strResponse = body != null ? body.string() : strResponse;
			}
			else if (response.code() == 401)
				strResponse = "Un-Authorized";

			response.close();
		}
		catch (Exception exc)
		{
			String s = String.valueOf(exc.getMessage()).toLowerCase();
			// Messages that mention aborted, closed or interrupted, case-insensitively, map to
			// "canceled"; every other exception maps to "timeout".
			strResponse = s.contains("aborted") || s.contains("closed") || s.contains("interrupted") ? "canceled" : "timeout";
			LogUtils.logException(exc, this);
		}

		LogUtils.logInfo(this, strResponse);

		return strResponse;
	}

}
