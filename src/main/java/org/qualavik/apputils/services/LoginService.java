/*
 * Ties a started service to the logged-in flag in AppPrefs. Starting the service sets the flag.
 * Stopping it, its destruction or removal of the app's task each call resetSession, which clears
 * the flag and the external cache, and also clears the external files unless documents are to be
 * kept.
 */
package org.qualavik.apputils.services;

import android.content.Context;
import android.content.Intent;

import org.qualavik.apputils.app.AppPrefs;
import org.qualavik.apputils.app.AppService;
import org.qualavik.apputils.utils.FileUtils;

public class LoginService extends AppService {
    public static void startLoginService(Context context) {
        new AppPrefs(context).setUserLogged(true);
        context.startService(new Intent(context, LoginService.class));
    }

    public static void stopLoginService(Context context) {
        resetSession(new AppPrefs(context));
        context.stopService(new Intent(context, LoginService.class));
    }

    public static void resetSession(AppPrefs prefs) {
        prefs.setUserLogged(false);
        if (!prefs.isKeepDocuments()) {FileUtils.clearExternalFilesAsync(prefs.getContext());}
        FileUtils.clearExternalCacheAsync(prefs.getContext());
    }

    @Override
    protected void handleCommand(Intent intent, int flags, int startId) {prefs.setUserLogged(true);}

    @SuppressWarnings("RedundantExplicitVariableType")
    @Override
    public void onDestroy() {
        final AppPrefs prefs = new AppPrefs(this);
        resetSession(prefs);
    }

    @SuppressWarnings("RedundantExplicitVariableType")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        final AppPrefs prefs = new AppPrefs(this);
        resetSession(prefs);
        // stopSelf leads to onDestroy, which runs resetSession a second time.
        stopSelf();
    }
}
