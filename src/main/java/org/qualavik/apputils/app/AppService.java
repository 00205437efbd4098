/*
 * Base started service that, on each start command, sets the context field and a new AppPrefs,
 * runs the subclass's handleCommand, then returns Service's default result. Binding is not
 * supported, because onBind returns null.
 */
package org.qualavik.apputils.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

@SuppressWarnings("unused")
public abstract class AppService extends Service {

    protected Context context;

    protected AppPrefs prefs;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;

        this.prefs = new AppPrefs(this);

        handleCommand(intent, flags, startId);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void handleCommand(Intent intent, int flags, int startId);

}
