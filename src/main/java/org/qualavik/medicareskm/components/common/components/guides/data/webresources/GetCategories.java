/*
 * Requests the guide categories for a mode from guides/get_categories and hands the parsed
 * Category list to the callback. Build the task, then call fetch: fetch adds P_MODE, installs the
 * retry action and starts the request.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Category;

public class GetCategories extends WebGetTask {
    private Functions.F1<List<Category>> callback;

    public GetCategories(Context context, Functions.F1<List<Category>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("guides/get_categories");
        retryEnabled = true;
    }

    private void retry() {
        // Builds a fresh task with the same callback. It gets no P_MODE of its own, so whatever it
        // sends comes from inheritStateFrom.
        new GetCategories(context, callback).inheritStateFrom(this);
    }

    public GetCategories fetch(String mode) {
        urlBuilder.appendQueryParameter("P_MODE", mode);
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseAsString) {
        // Each JSON record in the response becomes a Category through ListHelper.
        callback.invoke(new ListHelper<Category>().loadAll(responseAsString, Category.class));
    }
}
