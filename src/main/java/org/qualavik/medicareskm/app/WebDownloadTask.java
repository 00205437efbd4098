/*
 * Downloads a document whose path, name, description and query come from a parameter map. A cached
 * copy is shown first if it can be, and no request is made then. Otherwise it runs a GET. When
 * "report" is set, the reply is a text carrying FILE_NAME and FILE_PATH, and a WebDownloadFile
 * fetches that file. Without it, the reply bytes are shown at once as the document.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;

import java.util.HashMap;

import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;

public class WebDownloadTask extends WebGetTask {

    public WebDownloadTask(Context context) {
        super(context);

        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    @Override
    protected void onSuccess(String response) {
        // Reads back the flags that downloadWithParams stored in requestJson before the request.
        if (requestJson.optBoolean("report")) {
            new WebDownloadFile(
                    context, R.style.AppLight_Theme_NoActionBar_Sky_Light_LightBar,
                    StringUtils.extractValue(response, "FILE_NAME"),
                    requestJson.optString("description")
            ).download(StringUtils.extractValue(response, "FILE_PATH"));
        } else {
            new Document(
                    requestJson.optString("description"), response,
                    R.style.AppLight_Theme_NoActionBar_Sky_Light_LightBar
            ).view(prefs, responseBytes);
        }
    }

    private void retry() {
        // Retry builds a fresh task that takes over this task's state.
        new WebDownloadTask(context).inheritStateFrom(this);
    }

    public void downloadWithParams(HashMap<String, Object> params) {
        // The special keys are removed so they are not sent as query parameters; a missing key
        // gives the text "null".
        String fileName = String.valueOf(params.remove("name"));
        String description = String.valueOf(params.remove("description"));

        // Stores the description and report flag for onSuccess.
        new OptJSON(requestJson)
                .putOptional("description", description)
                .putOptional("report", params.remove("report"));

        // The "path" value is added to the URL as already encoded.
        urlBuilder.appendEncodedPath(String.valueOf(params.remove("path")));

        // Remaining entries become query parameters
        for (String key : params.keySet()) {
            // For example, a map holding only "id" and "type" beyond the special keys adds
            // ?id=…&type=… to the URL.
            urlBuilder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }

        retryAction = this::retry;

        // Built from the name and description to look for a copy that can already be shown.
        Document document = new Document(description, fileName,
                R.style.AppLight_Theme_NoActionBar_Sky_Light_LightBar);

        // Request the file only when the document could not be shown already
        if (!document.view(prefs)) {
            super.execute();
        }
    }
}
