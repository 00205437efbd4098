/*
 * Downloads a document file for a given path from guides/get_document_file and passes the raw
 * response bytes to the callback. Document.download uses it when no local copy exists, with
 * progress tracking and detail text turned on.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetDocument extends WebGetTask {
    private Functions.F1<byte[]> callback;

    public GetDocument(Context context, Functions.F1<byte[]> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("guides/get_document_file");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry() {
        // Builds a fresh task with the same callback; the path comes only through
        // inheritStateFrom.
        new GetDocument(context, callback).inheritStateFrom(this);
    }

    public void fetch(String filePath) {
        urlBuilder.appendQueryParameter("P_PATH", filePath);
        retryAction = this::retry;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseAsString) {
        // The string form is ignored, and the inherited responseBytes is passed so binary content
        // reaches the callback.
        callback.invoke(responseBytes);
    }
}
