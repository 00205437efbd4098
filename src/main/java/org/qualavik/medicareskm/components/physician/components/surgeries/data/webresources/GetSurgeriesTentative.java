/*
 * Requests the tentative surgery list by reusing GetSurgeries for the request and list callback.
 * It adds only the get_surgeries_tentative path segment and a retry that rebuilds the same
 * request.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;

public class GetSurgeriesTentative extends GetSurgeries {
    public GetSurgeriesTentative(Context context, Functions.F1<List<Surgery>> callback) {
        super(context, callback);
        urlBuilder.appendEncodedPath("get_surgeries_tentative");

        // The lambda captures the constructor's arguments, so a retry creates a fresh instance
        // with the same context and callback and hands it this task through inheritStateFrom.
        retryAction = () -> retryGetSurgeriesTentative(context, callback);
    }

    private void retryGetSurgeriesTentative(Context context, Functions.F1<List<Surgery>> callback) {
        new GetSurgeriesTentative(context, callback).inheritStateFrom(this);
    }
}
