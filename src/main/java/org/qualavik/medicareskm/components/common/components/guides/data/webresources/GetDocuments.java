/*
 * Fetches the documents of a category and sub-category, for an access id and a language, from
 * guides/get_documents. The parsed Document list goes to the callback. fetch adds the four query
 * parameters, installs retry, starts the request and returns the task.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;

public class GetDocuments extends WebGetTask {
    private Functions.F1<List<Document>> callback;

    public GetDocuments(Context context, Functions.F1<List<Document>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("guides/get_documents");
        retryEnabled = true;
    }

    private void retry() {
        // Builds a fresh task with the same callback and none of the four parameters; anything it
        // sends beyond that comes from inheritStateFrom.
        new GetDocuments(context, callback).inheritStateFrom(this);
    }

    public GetDocuments fetch(String categoryId, String subCategoryId, String accessId, String languageId) {
        // All four ids go out as strings exactly as given, under the P_CAT_ID, P_SUB_CAT_ID,
        // P_ACCESS_ID and P_LANGUAGE_ID names.
        urlBuilder.appendQueryParameter("P_CAT_ID", categoryId)
                .appendQueryParameter("P_SUB_CAT_ID", subCategoryId)
                .appendQueryParameter("P_ACCESS_ID", accessId)
                .appendQueryParameter("P_LANGUAGE_ID", languageId);
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseAsString) {
        // Each record becomes a Document. Unless the record carries STYLE, it gets the Plum theme
        // and a formatted description.
        callback.invoke(new ListHelper<Document>().loadAll(responseAsString, Document.class));
    }
}
