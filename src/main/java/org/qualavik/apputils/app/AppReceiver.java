/*
 * Base broadcast receiver that stores the delivering Context in a field and passes each intent,
 * with its action string, to the subclass's handleAction.
 */
package org.qualavik.apputils.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("unused")
public abstract class AppReceiver extends BroadcastReceiver {

    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        this.handleAction(context, intent, intent.getAction());
    }

    protected abstract void handleAction(Context context, Intent intent, String action);

}
