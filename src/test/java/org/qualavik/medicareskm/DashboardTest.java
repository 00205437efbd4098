/*
 * Tests the dashboard hub: each test signs in with a set of rights, builds DashboardActivity, and
 * checks which COVID report tiles show and what requests and screen a tap on them produces.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.dashboard.views.DashboardActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard hub and its COVID reports. */
public class DashboardTest extends ServerTest {

    private static Activity open(String... rights) throws Exception {
        // Rights are set before the activity is built, so the tiles it sets up reflect them.
        signIn(rights);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static void tapPositive() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void covidReportsShowOnlyWithTheirRight() throws Exception {
        // With the COVID right both report tiles are visible and the action bar shows the
        // dashboard title.
        Activity hub = open(User.Right.COVID);
        assertTrue(seen(hub.findViewById(R.id.reporting_patients)) && seen(hub.findViewById(R.id.patient_flags)));
        assertEquals(hub.getString(R.string.title_dashboard), ((AppCompatActivity) hub).getSupportActionBar().getTitle().toString());
        // A fresh hub with only the DASHBOARD right must hide both tiles.
        hub = open(User.Right.DASHBOARD);
        assertFalse(hub.findViewById(R.id.reporting_patients).isShown() || hub.findViewById(R.id.patient_flags).isShown());
    }

    @Test
    public void reportingPatientsDownloadsAndOpensTheReport() throws Exception {
        answer("employee_reports/get_covid_reporting_patients", report("reporting.pdf"));
        final Activity activity = open(User.Right.COVID);
        tap(activity.findViewById(R.id.reporting_patients));

        assertEquals(DocumentViewActivity.class.getName(), started(activity).getComponent().getClassName());
        // The report endpoint is requested first, then the file it names is fetched from /files.
        assertEquals("/rest/employee_reports/get_covid_reporting_patients", server.requests.get(0).path);
        assertEquals("/files/reporting.pdf", server.requests.get(1).path);
    }

    @Test
    public void patientFlagsAsksForTheDatesThenOpensTheReport() throws Exception {
        answer("employee_reports/get_covid_patient_flags", report("flags.pdf"));
        final Activity activity = open(User.Right.COVID);
        tap(activity.findViewById(R.id.patient_flags));
        // Two confirmations are needed before the report is requested with both P_FROM_DATE and
        // P_TO_DATE.
        tapPositive();
        tapPositive();
        assertEquals(DocumentViewActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals("/rest/employee_reports/get_covid_patient_flags", server.requests.get(0).path);
        // The query doubles as the failure message so a missing date shows what was sent.
        assertTrue(server.requests.get(0).query, server.requests.get(0).query.contains("P_FROM_DATE="));
        assertTrue(server.requests.get(0).query.contains("P_TO_DATE="));
    }
}
