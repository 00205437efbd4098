/*
 * Fetches the sub-categories of one category in a given mode from guides/get_sub_categories and
 * hands the parsed SubCategory list to the callback. fetch sets P_CAT_ID and P_MODE, installs
 * retry, starts the request and returns the task.
 */
package org.qualavik.medicareskm.components.common.components.guides.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.common.components.guides.data.models.SubCategory;

public class GetSubCategories extends WebGetTask {
    private Functions.F1<List<SubCategory>> callback;

    public GetSubCategories(Context context, Functions.F1<List<SubCategory>> callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("guides/get_sub_categories");
        retryEnabled = true;
    }

    private void retry() {
        // Builds a fresh task with the same callback; the category and mode reach it only through
        // inheritStateFrom.
        new GetSubCategories(context, callback).inheritStateFrom(this);
    }

    public GetSubCategories fetch(int categoryId, String mode) {
        // The int id is sent as its decimal string, e.g. 7 becomes "7", the same value as
        // Category.INFORMATION_GUIDE.
        urlBuilder.appendQueryParameter("P_CAT_ID", String.valueOf(categoryId))
                .appendQueryParameter("P_MODE", mode);
        retryAction = this::retry;
        super.execute();
        return this;
    }

    @Override
    protected void onSuccess(String responseAsString) {
        // Each SubCategory reads its parent CAT_ID from its own record, so callers can check it
        // against the requested category.
        callback.invoke(new ListHelper<SubCategory>().loadAll(responseAsString, SubCategory.class));
    }
}
