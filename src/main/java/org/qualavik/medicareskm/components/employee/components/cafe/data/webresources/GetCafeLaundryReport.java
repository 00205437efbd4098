/*
 * Requests a purchase-detail report for one user and pay month from the employee_reports service,
 * then downloads the named file with the orange theme and runs the callback. The cafe-or-laundry
 * selector is passed through from the caller unchanged. The date range comes from the Month's pay
 * start and end dates, and the user, order location and location come from the User.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.data.webresources;

import android.content.Context;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebDownloadFile;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.employee.data.models.Month;
import org.qualavik.medicareskm.data.models.User;

public class GetCafeLaundryReport extends WebGetTask {

    private Functions.F0 callback;

    /**
     * Defaults the callback to Functions::doNothing.
     */
    public GetCafeLaundryReport(Context context) {
        this(context, Functions::doNothing);
    }

    public GetCafeLaundryReport(Context context, Functions.F0 callback) {
        super(context);
        this.callback = callback;
        urlBuilder.appendEncodedPath("employee_reports/get_cafe_purchase_detail");
        retryEnabled = true;
        trackProgress = true;
        showDetailText = true;
    }

    private void retry() {
        new GetCafeLaundryReport(context, callback).inheritStateFrom(this);
    }

    public void loadReport(User user, Month selectedMonth, String cafeLaundry) {
        // Sends seven parameters. P_OBJECT_CODE is a fixed code and the rest come from the
        // arguments, so calls differ only by user, month and selector.
        urlBuilder
                .appendQueryParameter("P_CAFE_LAUNDRY", cafeLaundry)
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_ORDER_LOCATION_ID", user.getOrderLocationId())
                .appendQueryParameter("P_OBJECT_CODE", "S88REP00006")
                .appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_FROM_DATE", selectedMonth.getPayStartDate())
                .appendQueryParameter("P_TO_DATE", selectedMonth.getPayEndDate());
        retryAction = this::retry;
        execute();
    }

    @Override
    protected void onSuccess(String response) {
        new WebDownloadFile(context, R.style.AppLight_Theme_NoActionBar_Orange_Colored_LightBar, StringUtils.extractValue(response, "FILE_NAME"))
                .download(StringUtils.extractValue(response, "FILE_PATH"));
        // Invoked after the download has been requested.
        callback.invoke();
    }
}
