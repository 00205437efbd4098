/*
 * Drives the physician medication screens under Robolectric against stubbed endpoints, and checks
 * both what they show and what they send. Each test first sets the replies for the endpoints a
 * screen loads, then starts the screen so its first requests find them. It then reads the recorded
 * requests with query and body. The board tests share board and routineDose, which build the
 * three-tab medication board for PATIENT, and the JSON helpers medicine and fluid, whose fixed
 * transaction and order numbers are what the request assertions expect. The reason-list test loads
 * both reason lists into prefs before opening a board, so the not-administered dialog can offer
 * them.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetLateAdminReasons;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetNotAdminReasons;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationRoutineFragment;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationStatActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.views.ClinicalMenuActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The medication board, doses, prescriptions, stat medicines and the reason lists. */
public class MedicationTest extends PhysicianTest {

    /**
     * Only the name and frequency vary and every other field is fixed, so any request built from
     * such a row carries transaction number 9, as the check_can_admin assertion expects.
     */
    private static String medicine(String name, String frequency) {
        return "{\"MEDICINE\": \"" + name + "\", \"DOSE\": \"500\", \"DOSE_UNIT\": \"MG\", \"FREQUENCY\": \"" + frequency + "\","
                + " \"DOSE_TIME\": \"2026-12-16 08:00:00\", \"ROUTE\": \"ORAL\", \"TRANSACTION_NO\": \"9\", \"ORDER_NO\": \"5\"}";
    }

    /**
     * The three list replies are set before the route opens, since the board requests all three
     * while it starts; the screen returned is the one the medicationAdmin route starts for
     * PATIENT.
     */
    private Activity board(String routine, String prn, String stat) throws Exception {
        answer("medicines/get_routine_medicines", ok(routine));
        answer("medicines/get_prn_medicines", ok(prn));
        answer("medicines/get_stat_medicines", ok(stat));
        return route("medicationAdmin", null, PATIENT);
    }

    /**
     * A badge that is not VISIBLE reads as the empty string, so a hidden badge and a badge with no
     * text compare alike.
     */
    private static String badge(TabLayout tabs, int tab, int id) {
        final TextView badge = tabs.getTabAt(tab).getCustomView().findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String title(TabLayout tabs, int tab) {
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_title)).getText().toString();
    }

    @Test
    public void theBoardShowsThreeTabsWithTheirBadges() throws Exception {
        // The stat reply holds one STAT dose and two once doses, one of them written in lower
        // case; the stat tab later shows 1 on notify_badge and 2 on notify_badge_1, so the once
        // count ignores case.
        final Activity screen = board("[" + medicine("PARACETAMOL", "TDS") + "]", "[]",
                "[" + medicine("CEFTRIAXONE", "STAT") + ", " + medicine("HEPARIN", "once") + ", " + medicine("INSULIN", "ONCE") + "]");

        assertEquals("Y", query("medicines/get_stat_medicines", "P_ONCE_INCLUDE"));
        assertEquals("77", query("medicines/get_prn_medicines", "P_ADMISSION_NO"));
        final TabLayout tabs = first(screen.getWindow().getDecorView(), TabLayout.class);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Routine", title(tabs, 0));
        // One routine dose gives badge 1, while the empty PRN list leaves its badge hidden, which
        // reads here as "".
        assertEquals("1", badge(tabs, 0, R.id.notify_badge));
        assertEquals("", badge(tabs, 1, R.id.notify_badge));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("PARACETAMOL"));

        // The stat page's rows are only there once its tab is selected and the looper has run,
        // hence the idle before its texts are read.
        tabs.getTabAt(2).select();
        idle();
        assertEquals("Stat", title(tabs, 2));
        assertEquals("1", badge(tabs, 2, R.id.notify_badge));
        assertEquals("2", badge(tabs, 2, R.id.notify_badge_1));
        // The assertion message dumps every text in the window, so a failure shows what the page
        // held instead.
        assertTrue(texts(screen.getWindow().getDecorView()).toString(), texts(screen.getWindow().getDecorView()).contains("CEFTRIAXONE"));
    }

    /** A board with one routine dose that the signed-in user may record. */
    private RecyclerView routineDose() throws Exception {
        // Rights are set before the board opens, so the routine row is built for a user with READ
        // and WRITE on object code S94MHF00007.
        prefs.setUserRights("[{\"OBJECT_CODE\": \"S94MHF00007\", \"READ\": \"Y\", \"WRITE\": \"Y\"}]");
        final MedicationActivity screen = (MedicationActivity) board("[" + medicine("PARACETAMOL", "TDS") + "]", "[]", "[]");
        // Each tab is a fragment of the support fragment manager. The routine one is found by its
        // type and its app_list is returned; the AssertionError below is thrown when no such
        // fragment is attached.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof MedicationRoutineFragment) return page.getView().findViewById(R.id.app_list);
        }
        throw new AssertionError("no routine tab");
    }

    private static AlertDialog dialog() {
        // Reads the newest dialog on each call, so once a second dialog opens it returns that one
        // rather than the first.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDoseIsRecordedAndSigned() throws Exception {
        final View row = row(routineDose(), 0);
        answer("medicines/check_can_admin", ok("\"\""));
        answer("medicines/post_routine_sign", done("Dose signed."));

        ((CheckBox) row.findViewById(R.id.check_admin)).performClick();
        // Ticking the box sends check_can_admin with the row's transaction number, 9 from
        // medicine, and the empty reply lets the dose be recorded.
        idle();
        assertEquals("9", query("medicines/check_can_admin", "P_TRANSACTION_NO"));
        // Signing opens a password dialog. Its positive button posts post_routine_sign with
        // P_ADMIN Y, medication type RM and object code S81ACT00001, and the reply message appears
        // as a toast.
        row.findViewById(R.id.sign).performClick();
        ((EditText) dialog().findViewById(R.id.user_password)).setText("secret");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Y", body("medicines/post_routine_sign", "P_ADMIN"));
        assertEquals("RM", body("medicines/post_routine_sign", "P_MEDICATION_TYPE"));
        assertEquals("S81ACT00001", body("medicines/post_routine_sign", "P_OBJECT_CODE"));
        assertEquals("Dose signed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkCanAdminAllowsRefusesOrAsksForTheDelay() throws Exception {
        final View row = row(routineDose(), 0);
        final CheckBox admin = row.findViewById(R.id.check_admin);

        // An empty reply lets the tick stand; the second click unticks it, so each later click is
        // a fresh check.
        answer("medicines/check_can_admin", ok("\"\""));
        admin.performClick();
        idle();
        assertTrue(admin.isChecked());
        admin.performClick();
        idle();

        // A failed reply appears as a dialog with the server message, and confirming that dialog
        // leaves the box unticked.
        answer("medicines/check_can_admin", failed("Dose already given by another nurse."));
        admin.performClick();
        idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Dose already given by another nurse."));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(admin.isChecked());

        // The failure message DELAYED is not shown as text; the screen opens the
        // late-administration dialog instead, found here by its title string.
        answer("medicines/check_can_admin", failed("DELAYED"));
        admin.performClick();
        idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(admin.getContext().getString(R.string.title_late_admin)));
    }

    @Test
    public void theClinicalMenuAsksForThePendingCount() throws Exception {
        // The clinical menu takes the patient from its intent and asks for the pending medicine
        // count by patient MRNO 20000000000002 and the signed-in USER.
        launcher.startActivity(new Patient(new JSONObject(PATIENT)).putIntoIntent(new Intent(launcher, ClinicalMenuActivity.class)));
        started();
        assertEquals("20000000000002", query("medicines/get_medicines_count", "P_MRNO"));
        assertEquals(USER, query("medicines/get_medicines_count", "P_USER_MRNO"));
    }

    @Test
    public void prescriptionsListCurrentThenHistoryWithAllFluids() throws Exception {
        // replace swaps the single closing brace of the medicine object so that START_DATE is
        // added; the three fluid orders end up in the one row at position 1.
        answer("medicines/get_medicine_prescription", ok("[" + medicine("AMOXICILLIN", "BD").replace("}", ", \"START_DATE\": \"2026-12-14\"}")
                + ", " + fluid("NORMAL SALINE") + ", " + fluid("DEXTROSE 5%") + ", " + fluid("RINGER LACTATE") + "]"));
        final Activity screen = route("prescription", null, PATIENT);

        // The list first asks for type C; the mode switch below reloads it with type H.
        assertEquals("C", query("medicines/get_medicine_prescription", "P_TYPE"));
        final RecyclerView list = screen.findViewById(R.id.app_list);
        assertTrue(texts(row(list, 0)).contains("AMOXICILLIN"));
        final View fluids = row(list, 1).findViewById(R.id.view_fluid);
        // The fluid view must be laid out with a height and the fluid name must be shown. Tapping
        // the view opens a popup that lists the fluid names one per line, in reply order.
        assertTrue(fluids.getHeight() > 0 && row(list, 1).findViewById(R.id.text_fluid_name).isShown());
        fluids.performClick();
        assertEquals("NORMAL SALINE\nDEXTROSE 5%\nRINGER LACTATE",
                ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());

        screen.findViewById(R.id.switch_list_mode).performClick();
        idle();
        assertEquals("H", query("medicines/get_medicine_prescription", "P_TYPE"));
    }

    /**
     * Every fluid shares order number 6, transaction number 3 and type FLU; only the FLUIDS name
     * differs.
     */
    private static String fluid(String name) {
        return "{\"MEDICINE\": \"IV FLUIDS\", \"PRESCRIPTION_TYPE\": \"FLU\", \"FLUIDS\": \"" + name + "\", \"ORDER_NO\": \"6\","
                + " \"TRANSACTION_NO\": \"3\", \"DOSE_TIME\": \"2026-12-16 08:00:00\", \"START_DATE\": \"2026-12-15\"}";
    }

    @Test
    public void statMedicinesOfOnePatient() throws Exception {
        answer("medicines/get_stat_medicines", ok("[" + medicine("CEFTRIAXONE", "STAT") + "]"));
        // The stat screen takes the patient from its intent and asks for that patient's stat
        // medicines by admission number, 77 here.
        launcher.startActivity(new Patient(new JSONObject(PATIENT)).putIntoIntent(new Intent(launcher, MedicationStatActivity.class)));
        final Activity screen = started();
        assertEquals("77", query("medicines/get_stat_medicines", "P_ADMISSION_NO"));
        assertTrue(texts(row(screen.findViewById(R.id.app_list), 0)).contains("CEFTRIAXONE"));
    }

    @Test
    public void theReasonListsAreLoadedAndOffered() throws Exception {
        answer("medicines/get_not_admin_reasons", ok("[{\"NOT_ADMIN_REASON_ID\": \"1\", \"DESCRIPTION\": \"Patient refused\"}]"));
        answer("medicines/get_admin_delay_reasons", ok("[{\"REASON_ID\": \"4\", \"REASON_DESC\": \"Patient was away\", \"REMARKS_REQUIRED\": \"N\"}]"));
        // The array lets the two callbacks set flags from inside lambdas, which cannot assign
        // local variables; the wait ends once both loaders have called back.
        final boolean[] loaded = {false, false};
        new GetNotAdminReasons(ContextUtils.createCustomLayoutDialog(launcher), () -> loaded[0] = true).load();
        new GetLateAdminReasons(ContextUtils.createCustomLayoutDialog(launcher), () -> loaded[1] = true).load();
        Dart.idleUntil(() -> loaded[0] && loaded[1]);
        // The served description "Patient was away" is stored at index 1 with each word
        // capitalised, so at least one entry is held ahead of it.
        assertEquals("Patient Was Away", prefs.getLateAdminReasons().get(1).getDescription());

        // The board opens after both lists are in prefs. Ticking not-administered then offers the
        // stored not-admin reasons, with the served one again at index 1 and title-cased.
        final RecyclerView list = routineDose();
        row(list, 0).findViewById(R.id.check_not_admin).performClick();
        assertEquals("Patient Refused", dialog().getListView().getAdapter().getItem(1).toString());
    }
}
