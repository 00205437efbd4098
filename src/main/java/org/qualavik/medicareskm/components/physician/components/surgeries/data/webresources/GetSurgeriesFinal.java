/*
 * Requests the final surgery list by reusing GetSurgeries for the request and list callback. It
 * adds only the get_surgeries_final path segment and a retry that rebuilds the same request.
 */
package org.qualavik.medicareskm.components.physician.components.surgeries.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.components.physician.components.surgeries.data.models.Surgery;

public class GetSurgeriesFinal extends GetSurgeries {
    public GetSurgeriesFinal(Context context, Functions.F1<List<Surgery>> callback) {
        super(context, callback);
        urlBuilder.appendEncodedPath("get_surgeries_final");

        // The lambda captures the constructor's arguments, so a retry creates a fresh instance
        // with the same context and callback and hands it this task through inheritStateFrom.
        retryAction = () -> retryGetSurgeriesFinal(context, callback);
    }

    private void retryGetSurgeriesFinal(Context context, Functions.F1<List<Surgery>> callback) {
        new GetSurgeriesFinal(context, callback).inheritStateFrom(this);
    }
}
