/*
 * Polls the stat-patients endpoint in the background and turns the result into one ongoing system
 * notification that counts new stat medicines per patient. onSuccess resets the per-run totals and
 * opens a cursor over the local stat-patients table. While the response is parsed, processPatient
 * compares each patient's server pending count with the stored counts, updates or inserts that
 * patient's row and collects a message. Stored rows for patients the server no longer returns are
 * then deleted. Finally the notification is shown, or cancelled through onServerError when no
 * message was collected; both use notification id 101.
 */
package org.qualavik.medicareskm.components.physician.data.webresources;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsContract;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.components.physician.views.PatientsStatNotificationReceiver;
import org.qualavik.medicareskm.data.models.User;

public class GetPatientsStatNotification extends WebGetTask {

    /**
     * Each message is the count, this suffix, then the MR number, for example "3 new medicine for
     * MRNO " followed by the number.
     */
    private final String NOTIFY_TEXT_SUFFIX = " new medicine for MRNO ";
    /**
     * Running total over all patients in one response, used for the title and the badge number.
     */
    private int totalNewMedicines = 0;
    /**
     * Set only for a patient that is new or whose pending count grew past the stored total; it
     * decides whether the notification alerts again.
     */
    private boolean hasNewMedicines = false;

    private ArrayList<String> patientMessages = new ArrayList<>();

    public GetPatientsStatNotification(Context context) {
        super(context);
        urlBuilder.appendEncodedPath("medicines/get_stat_patients_notification");
        // Runs with progress display off, and unlike the other tasks here it registers no retry
        // action.
        showProgress = false;
    }

    /**
     * Scans the cursor for the stored row with the same MR number and derives the new-medicine
     * count from that row's total and pending counts. A matched row is updated, with the server
     * pending count as its new total. An unmatched patient is inserted with both counts equal to
     * the server pending count and reported in full.
     */
    private void processPatient(Cursor stat_patients, JSONObject json_patient, Patient patient) {
        LogUtils.logInfo(this, "" + patient.getMrNumber() + " - " + patient.getPendingMedicinesCount());
        boolean has_patient = false;
        int new_medicines_count = 0;
        if (stat_patients != null) {
            // Start each lookup from the first row
            stat_patients.moveToPosition(-1);
            while (stat_patients.moveToNext()) {
                int mrno_index = stat_patients.getColumnIndex("MRNO");
                int total_index = stat_patients.getColumnIndex("TOTAL_COUNT");
                int pending_index = stat_patients.getColumnIndex("PENDING_COUNT");
                String mrno = stat_patients.getString(mrno_index);
                int stat_total = stat_patients.getInt(total_index);
                int stat_pending = stat_patients.getInt(pending_index);
                LogUtils.logInfo(this, "stat_patients " + mrno + " - " + stat_total);
                // has_patient is assigned inside the condition. The break keeps it true on a
                // match; if the loop runs out, it holds false from the last comparison.
                if (has_patient = patient.getMrNumber().equals(mrno)) {
                    if (patient.getPendingMedicinesCount() > stat_total) {
                        hasNewMedicines = true;
                        // Example: server pending 7, stored total 4 and stored pending 2 give 7 -
                        // 4 + 2 = 5, so the stored pending count is carried into the new figure.
                        new_medicines_count = patient.getPendingMedicinesCount() - stat_total + stat_pending;
                        totalNewMedicines += new_medicines_count;
                        patientMessages.add(new_medicines_count + NOTIFY_TEXT_SUFFIX + patient.getMrNumber());
                    } else if (stat_pending > 0) {
                        new_medicines_count = patient.getPendingMedicinesCount();
                        totalNewMedicines += new_medicines_count;
                        patientMessages.add(new_medicines_count + NOTIFY_TEXT_SUFFIX + patient.getMrNumber());
                    }
                    // The row is updated even when nothing is new, so the stored total also
                    // follows the server count down. For example, a drop from 7 to 5 stores 5 as
                    // total and 0 as pending.
                    StatPatientsProvider.updateCounts(this.context, patient.getMrNumber(), patient.getPendingMedicinesCount(), new_medicines_count);
                    stat_patients.moveToPosition(-1);
                    break;
                }
            }
        }

        // Also reached when the cursor is null, in which case every patient is treated as new.
        if (!has_patient) {
            hasNewMedicines = true;
            totalNewMedicines += patient.getPendingMedicinesCount();
            patientMessages.add(patient.getPendingMedicinesCount() + NOTIFY_TEXT_SUFFIX + patient.getMrNumber());
            StatPatientsProvider.addStatPatient(this.context, patient.getMrNumber(), patient.getPendingMedicinesCount(), patient.getPendingMedicinesCount());
        }
    }

    /**
     * Builds an inbox-style notification with at most five patient lines plus a summary for the
     * rest, on the channel ensured here. It is posted under id 101, so each post replaces the
     * previous one.
     */
    private void showNotification() {
        // A tap broadcasts the launch action to PatientsStatNotificationReceiver. FLAG_IMMUTABLE
        // is added only from Marshmallow on, the first release that defines it.
        PendingIntent intent = PendingIntent.getBroadcast(context, 101,
                new Intent(context, PatientsStatNotificationReceiver.class).setAction("org.qualavik.medicareskm.notification.ACTION_LAUNCH"),
                ContextUtils.isBeforeMarshmallow() ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notify_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        // Example: 1 gives "1 New Stat Medicine", while 4 gives "4 New Stat Medicines".
        String title = totalNewMedicines + " New Stat Medicine" + (totalNewMedicines > 1 ? "s" : "");
        // setOnlyAlertOnce takes the negation of hasNewMedicines, so sound and vibration repeat
        // only when some patient is new or has a rising count. The notification is ongoing and
        // stays until id 101 is cancelled.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                ContextUtils.ensureNotificationChannel(context, "org.qualavik.medicareskm.NotifyChannel", R.string.app_name))
                .setContentTitle(title)
                .setTicker(title + " for " + patientMessages.size() + " patients are pending.")
                .setSmallIcon(R.drawable.ic_notify_skm)
                .setSound(notify_uri)
                .setOnlyAlertOnce(!hasNewMedicines)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{0, 500})
                .setNumber(totalNewMedicines)
                .setContentIntent(intent);

        int inbox_count = 0;
        for (String message : patientMessages) {
            if (inbox_count == 5) break;
            inbox.addLine(message);
            inbox_count++;
        }

        // With eight messages, five become lines and the summary reads "+3 more patients".
        if (patientMessages.size() > 5)
            inbox.setSummaryText("+" + (patientMessages.size() - 5) + " more patients");

        builder.setStyle(inbox);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(101, builder.build());
        }
    }

    /**
     * All three parameters come from the user record. The reply is handled by onSuccess or
     * onServerError.
     */
    public void loadStatPatients(User user) {
        urlBuilder.appendQueryParameter("P_ORGANIZATION_ID", user.getOrganizationId()).appendQueryParameter("P_LOCATION_ID", user.getLocationId())
                .appendQueryParameter("P_USER_MRNO", user.getMrNumber());
        execute();
    }

    /**
     * Cancels notification 101, so a failed poll and a poll with no messages both clear it.
     */
    @Override
    protected void onServerError(String data) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(101);
        }
    }

    @Override
    protected void onSuccess(String data) {
        // processPatient only adds to these, so they start from zero for each response.
        totalNewMedicines = 0;
        hasNewMedicines = false;
        patientMessages = new ArrayList<>();

        // The query takes every row and column of the stat-patients table. This one cursor is
        // shared by processPatient and the cleanup loop below, and is closed only after both.
        Cursor stat_patients = context.getContentResolver().query(StatPatientsContract.Entry.contentUri, null, null, null, null);
        // The action passed to loadWithAction runs processPatient with the shared cursor for each
        // parsed patient. The returned list drives the cleanup below.
        List<Patient> patients = new ListHelper<Patient>().loadWithAction(data, Patient.class, (json_patient, patient) ->
                processPatient(stat_patients, json_patient, patient));

        if (stat_patients != null) {
            // Loop through all stat patients
            stat_patients.moveToPosition(-1);
            while (stat_patients.moveToNext()) {
                int mrno_index = stat_patients.getColumnIndex("MRNO");
                String mrno = stat_patients.getString(mrno_index);
                boolean has_patient = false;
                LogUtils.logInfo(this, "stat_patients " + mrno);

                // Remove patient records with no pending medicines left
                for (Patient patient : patients) {
                    // The same assign-in-condition pattern as in processPatient. An empty patient
                    // list removes every stored row.
                    if (has_patient = patient.getMrNumber().equals(mrno)) break;
                }

                if (!has_patient) StatPatientsProvider.removeStatPatient(context, mrno);
            }

            stat_patients.close();
        }

        // When no messages were collected, the notification is cancelled by reusing onServerError.
        if (!patientMessages.isEmpty()) showNotification();
        else onServerError(data);
    }
}
