/*
 * Base broadcast receiver that builds a new Prefs from the receiving context on each broadcast
 * before the base handling runs.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;
import android.content.Intent;

import org.qualavik.medicareskm.data.Prefs;

public abstract class AppReceiver extends org.qualavik.apputils.app.AppReceiver {

    /**
     * Replaced on every onReceive call.
     */
    protected Prefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = new Prefs(context);

        super.onReceive(context, intent);
    }
}
