/*
 * Covers the stat-medication patient list and the background pull that syncs a local content
 * provider with the server and posts notification 101. The list test reads columns of the opened
 * screen and the first request the server logged. The pull test seeds rows with addStatPatient,
 * runs pullStatPatients, waits on the notification and reads the table back through rows.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationStatActivity;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsContract;
import org.qualavik.medicareskm.components.physician.data.sqlite.StatPatientsProvider;
import org.qualavik.medicareskm.components.physician.views.PatientsStatNotificationReceiver;
import org.robolectric.RuntimeEnvironment;

/** The stat-medication patients and the background pull that notifies new stat medicines. */
public class StatPatientsTest extends ServerTest {
    private Activity launcher;

    @Before
    public void startLauncher() throws Exception {
        // Each test starts from a launcher with a signed-in user, which supplies the location and
        // user MRNO sent in the query.
        launcher = PatientsTest.signedInLauncher();
    }

    @Test
    public void statMedicationRouteListsThePatientsAndATapOpensTheirMedicines() throws Exception {
        answer("medicines/get_stat_patients_notification", ok("[{\"MRNO\": \"200\", \"NAME\": \"Bob\", \"SINGLE_PATIENT_COUNT\": 2}]"));
        final Activity screen = PatientsTest.route(launcher, "patients", "statMedication", null);
        assertEquals(List.of("200"), PatientsTest.column(screen, R.id.text_patient_mrno));
        assertEquals(List.of("2"), PatientsTest.column(screen, R.id.text_pending_medicines));
        // The server's log starts empty for each test, so the list's request is its first entry.
        assertEquals("GET /rest/medicines/get_stat_patients_notification?P_ORGANIZATION_ID=1&P_LOCATION_ID=001&P_USER_MRNO=10000000000001",
                server.requests.get(0).toString());

        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.app_list)).getChildAt(0).performClick();
        assertEquals(MedicationStatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> rows() {
        final List<String> rows = new ArrayList<>();
        // Reads every row sorted by MRNO as MRNO:TOTAL_COUNT/PENDING_COUNT, so the comparisons do
        // not depend on insertion order.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(StatPatientsContract.Entry.contentUri, null, null, null, "MRNO")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex("MRNO")) + ":" + c.getInt(c.getColumnIndex("TOTAL_COUNT")) + "/" + c.getInt(c.getColumnIndex("PENDING_COUNT")));
            }
        }
        return rows;
    }

    /** One pull with the server's list; waits until notification 101 is posted (or, with notifies false, cancelled). */
    private Notification pull(String patients, boolean notifies) throws Exception {
        answer("medicines/get_stat_patients_notification", ok(patients));
        final NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        PatientsStatNotificationReceiver.pullStatPatients(launcher);
        // Waits until the presence of notification 101 matches notifies, because the pull runs in
        // the background.
        Dart.idleUntil(() -> (shadowOf(manager).getNotification(101) != null) == notifies);
        return shadowOf(manager).getNotification(101);
    }

    @Test
    public void aPullAddsChangesAndRemovesRowsAndNotifiesWhatIsNew() throws Exception {
        StatPatientsProvider.addStatPatient(launcher, "100", 3, 1);
        StatPatientsProvider.addStatPatient(launcher, "200", 2, 0);
        StatPatientsProvider.addStatPatient(launcher, "300", 1, 0);

        // Trace: 100 rises from 3 to 5, so its pending 1 gains 2 and becomes 3; 200 is unchanged
        // and keeps 0; 300 is missing from the answer and is removed; 400 is new with all 4
        // pending. The title's 7 is 3 plus 4, and 200, with nothing pending, gets no line.
        final Notification first = pull("[{\"MRNO\": \"100\", \"SINGLE_PATIENT_COUNT\": 5}, {\"MRNO\": \"200\", \"SINGLE_PATIENT_COUNT\": 2},"
                + " {\"MRNO\": \"400\", \"SINGLE_PATIENT_COUNT\": 4}]", true);
        assertEquals(List.of("100:5/3", "200:2/0", "400:4/4"), rows());
        assertEquals("7 New Stat Medicines", first.extras.getString(NotificationCompat.EXTRA_TITLE));
        final CharSequence[] lines = first.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
        assertEquals("3 new medicine for MRNO 100", lines[0].toString());
        assertEquals("4 new medicine for MRNO 400", lines[1].toString());

        // An empty list removes every row and cancels the notification.
        assertNull(pull("[]", false));
        assertEquals(List.of(), rows());
        assertTrue(server.requests.get(0).query.startsWith("P_ORGANIZATION_ID=1&P_LOCATION_ID=001&P_USER_MRNO=10000000000001"));
    }
}
