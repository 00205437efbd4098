/*
 * Loads the user's cafe receivables and their limit in one request and passes both to the
 * callback. onSuccess parses the receivables array into Receivable objects, takes the limit object
 * as it is, and puts a blank Receivable at index 0, so real invoices start at index 1. Any parsing
 * failure is rethrown unchecked rather than wrapped.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.Receivable;
import org.qualavik.medicareskm.data.models.User;

public class GetCafeReceivables extends WebGetTask {

    private Functions.F2<List<Receivable>, JSONObject> callback;

    public GetCafeReceivables(AlertDialog loadingDialog, Functions.F2<List<Receivable>, JSONObject> callback) {
        this(loadingDialog.getContext(), loadingDialog, callback);
    }

    public GetCafeReceivables(Context context, Functions.F2<List<Receivable>, JSONObject> callback) {
        this(context, null, callback);
    }

    private GetCafeReceivables(
        Context context,
        AlertDialog loadingDialog,
        Functions.F2<List<Receivable>, JSONObject> callback
    ) {
        super(context, loadingDialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("cafe/get_receivables");
        retryEnabled = true;
    }

    private void retry() {
        new GetCafeReceivables(context, dialog, callback).inheritStateFrom(this);
    }

    /**
     * P_CAFE_LAUNDRY is fixed to C here; the other parameters come from the user.
     */
    public GetCafeReceivables loadReceivables(User user) {
        urlBuilder
            .appendQueryParameter("P_EMPLOYEE_CODE", user.getMrNumber())
            .appendQueryParameter("P_CAFE_LAUNDRY", "C")
            .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
            .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId());
        retryAction = this::retry;
        execute();
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            List<Receivable> receivables = new ListHelper<Receivable>()
                    .loadAll(json.optJSONArray("receivables").toString(), Receivable.class);
            // optJSONObject returns null when limit is missing or is not an object, and the
            // callback then receives that null.
            JSONObject limit = json.optJSONObject("limit");
            // Empty entry at the top of the list
            receivables.add(0, new Receivable(new JSONObject()));
            callback.invoke(receivables, limit);
        } catch (Throwable e) {
            // sneakyThrow never returns; writing throw in front of it tells the compiler this
            // branch ends here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // site, so a checked exception passes through without a throws clause.
        throw (T) thrown;
    }
}
