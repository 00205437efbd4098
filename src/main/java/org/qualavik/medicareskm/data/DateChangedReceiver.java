/*
 * Ignoring the action it receives, sets the physician, user and main update-day flags to true
 * through the inherited prefs, so all three refreshes read as due.
 */
package org.qualavik.medicareskm.data;

import android.content.Context;
import android.content.Intent;

import org.qualavik.medicareskm.app.AppReceiver;

public class DateChangedReceiver extends AppReceiver {

    @Override
    public void handleAction(Context context, Intent intent, String action) {
        prefs.setPhysicianUpdateDay(true);
        prefs.setUserUpdateDay(true);
        prefs.setMainUpdateDay(true);
    }

}
