package org.qualavik.medicareskm.components.physician.views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.app.AppReceiver;
import org.qualavik.medicareskm.app.MainActivity;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatientsStatNotification;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;

/**
 * Polls the stat-medicine patients in the background while a nurse is signed in, and opens them
 * when notification 101 is tapped.
 */
public class PatientsStatNotificationReceiver extends AppReceiver {

    public static final String ACTION_LAUNCH = "org.qualavik.medicareskm.notification.ACTION_LAUNCH";
    public static final String ACTION_PULL = "org.qualavik.medicareskm.notification.ACTION_PULL";

    private static PendingIntent createPullIntent(Context context) {
        return PendingIntent.getBroadcast(context, 102,
                new Intent(context, PatientsStatNotificationReceiver.class).setAction(ACTION_PULL),
                ContextUtils.isBeforeMarshmallow() ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called on sign-in and sign-out. Any pending schedule is cancelled, and a new one is set only
     * while the stored user is a nurse, so after sign-out no pulls remain.
     */
    public static void scheduleStatPulls(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        PendingIntent intent = createPullIntent(context);
        alarmManager.cancel(intent);

        User user = new Prefs(context).getUser();
        if (!user.isEmpty() && user.isNurse()) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, intent);
        }
    }

    /**
     * One pull: the server list is compared with the local table, which then posts or cancels the
     * notification.
     */
    public static void pullStatPatients(Context context) {
        new GetPatientsStatNotification(context).loadStatPatients(new Prefs(context).getUser());
    }

    /**
     * A tap opens the stat patients directly when signed in; otherwise the main screen opens and
     * routes there after sign-in. The flag sends Back to the main screen.
     */
    @Override
    protected void handleAction(Context context, Intent intent, String action) {
        if (ACTION_LAUNCH.equals(action)) {
            context.startActivity(new Intent(context, prefs.isUserLogged() ? PatientsStatActivity.class : MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("org.qualavik.medicareskm.StatMedicationLaunched", true));
        } else if (ACTION_PULL.equals(action)) {
            pullStatPatients(context);
        }
    }
}
