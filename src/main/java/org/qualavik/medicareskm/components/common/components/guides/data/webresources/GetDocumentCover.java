/*
 * Requests a document's cover by id from guides/get_document_cover with no progress display. It
 * stores the returned string on that document with settingCover and passes the same document to
 * the callback. Unlike the other guide tasks, it does not turn retryEnabled on.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;

public class GetDocumentCover extends WebGetTask {
    private Functions.F1<Document> callback;
    private Document document;

    public GetDocumentCover(Context context, Functions.F1<Document> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("guides/get_document_cover");
        showProgress = false;
    }

    private void retry() {
        new GetDocumentCover(context, callback).inheritStateFrom(this);
    }

    public void fetch(Document document) {
        // Kept so onSuccess can attach the cover to the document that asked for it.
        this.document = document;
        urlBuilder.appendQueryParameter("P_DOC_ID", document.getId());
        retryAction = this::retry;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseAsString) {
        // An empty response leaves both the document and the callback untouched. The string is
        // stored without decoding, so coverBitmap keeps its old value.
        if (!responseAsString.isEmpty() && document != null) callback.invoke(document.settingCover(responseAsString));
    }
}
