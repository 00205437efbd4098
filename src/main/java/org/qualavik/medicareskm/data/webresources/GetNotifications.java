/*
 * Fetches a user's notifications without a progress indicator. It stores the raw JSON in prefs and
 * passes the parsed Notification list to the callback. load adds the MR number, location id and
 * substitute MR number as query parameters, sets the retry action and executes.
 */
package org.qualavik.medicareskm.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.data.models.Notification;
import org.qualavik.medicareskm.data.models.User;

public class GetNotifications extends WebGetTask {
    private Functions.F1<List<Notification>> callback;

    public GetNotifications(Context context, Functions.F1<List<Notification>> callback) {
        super(context);
        this.callback = callback;

        urlBuilder.appendEncodedPath("notification/get_notifications");
        showProgress = false;
    }

    private void retryTask() {
        new GetNotifications(context, callback)
                .inheritStateFrom(this);
    }

    public void load(User user) {
        urlBuilder.appendQueryParameter("P_USER_MRNO", user.getMrNumber())
                .appendQueryParameter("P_LOCATION", user.getLocationId())
                .appendQueryParameter("P_SUBSTITUTE_MRNO", user.getSubstituteMrNumber());
        retryAction = this::retryTask;
        super.execute();
    }

    @Override
    protected void onSuccess(String responseJSON) {
        // The raw response string is saved, so prefs hold what the server sent rather than the
        // parsed list.
        prefs.setNotifications(responseJSON);
        callback.invoke(new ListHelper<Notification>().loadAll(responseJSON, Notification.class));
    }
}
