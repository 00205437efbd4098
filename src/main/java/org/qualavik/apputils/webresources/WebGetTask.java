/*
 * Appends the given path segments to the inherited URL builder, runs the request synchronously on
 * the TLS client, and turns the result into one string. That string is the body text, a JSON
 * wrapper when the server marks the response as a file, "Un-Authorized" for 401, or "canceled" or
 * "timeout" when an exception is thrown. The raw body bytes stay in responseBytes for subclasses.
 */
package org.qualavik.apputils.webresources;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.qualavik.apputils.utils.LogUtils;

/**
 * Abstract GET AsyncTask
 */
public abstract class WebGetTask extends WebResource
{

	/**
	 * Starts out empty; it becomes null when a successful response has no body.
	 */
	protected byte[] responseBytes = new byte[0];

	public WebGetTask(Context context, AlertDialog alertDialog)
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
	protected String doInBackground(String... urlPaths)
	{
		// Also returned for any unsuccessful status other than 401.
		String strResponse = "timeout";

		try
		{
			for (String path : urlPaths)
				this.urlBuilder.appendEncodedPath(path == null || path.isEmpty() ? "null" : path);

			LogUtils.logInfo(this, this.urlBuilder.toString());

			Request request = createRequestBuilder().build();

			call = WebResource.createTlsClient(context).build().newCall(request);
			Response response = call.execute();

			if (response.isSuccessful())
			{
				final ResponseBody body = response.body();
				responseBytes = body != null ? body.bytes() : null;

				// determines if response is a file
				String strFileResponse = response.header("File-Response");
				String strContent = response.header("Content-Disposition");

				// The file name is taken from Content-Disposition with its prefix removed, else
				// File-Response. Either wraps the name in a JSON result, and the raw bytes stay in
				// responseBytes.
				String strFileName = strContent != null ? strContent.replace("attachment; filename=", "") : strFileResponse;
				// Example: "attachment; filename=report.pdf" produces
				// {"tag":"File-Response","status":true,"result":"report.pdf"}. Without a file
				// name, the bytes are decoded with the platform default charset.
				strResponse = strFileName != null ? new JSONObject().putOpt("tag", "File-Response").putOpt("status", true).putOpt("result", strFileName).toString() : responseBytes != null ? new String(responseBytes) : strResponse;
			}
			else if (response.code() == 401)
				strResponse = "Un-Authorized";

			response.close();
		}
		catch (Exception exc)
		{
			String s = String.valueOf(exc.getMessage()).toLowerCase();
			// The exception is classified only by its message text, and a null message becomes
			// "null", which counts as timeout.
			strResponse = s.contains("aborted") || s.contains("closed") || s.contains("interrupted") ? "canceled" : "timeout";
			LogUtils.logException(exc, this);
		}

		LogUtils.logInfo(this, strResponse);

		return strResponse;
	}

}
