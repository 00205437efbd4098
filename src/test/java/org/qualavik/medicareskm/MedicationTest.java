package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** P-MED1 to P-MED6: the medication board, doses, prescriptions, stat medicines and the reason lists. */
public class MedicationTest extends PhysicianTest {

    private static String medicine(String name, String frequency) {
        return "{\"MEDICINE\": \"" + name + "\", \"DOSE\": \"500\", \"DOSE_UNIT\": \"MG\", \"FREQUENCY\": \"" + frequency + "\","
                + " \"DOSE_TIME\": \"2026-12-16 08:00:00\", \"ROUTE\": \"ORAL\", \"TRANSACTION_NO\": \"9\", \"ORDER_NO\": \"5\"}";
    }

    private Activity board(String routine, String prn, String stat) throws Exception {
        answer("medicines/get_routine_medicines", ok(routine));
        answer("medicines/get_prn_medicines", ok(prn));
        answer("medicines/get_stat_medicines", ok(stat));
        return route("medicationAdmin", null, PATIENT);
    }

    private static String badge(TabLayout tabs, int tab, int id) {
        final TextView badge = tabs.getTabAt(tab).getCustomView().findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String title(TabLayout tabs, int tab) {
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_title)).getText().toString();
    }

    @Test
    public void theBoardShowsThreeTabsWithTheirBadges() throws Exception {
        final Activity screen = board("[" + medicine("PARACETAMOL", "TDS") + "]", "[]",
                "[" + medicine("CEFTRIAXONE", "STAT") + ", " + medicine("HEPARIN", "once") + ", " + medicine("INSULIN", "ONCE") + "]");

        assertEquals("Y", query("medicines/get_stat_medicines", "P_ONCE_INCLUDE"));
        assertEquals("77", query("medicines/get_prn_medicines", "P_ADMISSION_NO"));
        final TabLayout tabs = first(screen.getWindow().getDecorView(), TabLayout.class);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Routine", title(tabs, 0));
        assertEquals("1", badge(tabs, 0, R.id.notify_badge));
        assertEquals("", badge(tabs, 1, R.id.notify_badge));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("PARACETAMOL"));

        tabs.getTabAt(2).select();
        idle();
        assertEquals("Stat", title(tabs, 2));
        assertEquals("1", badge(tabs, 2, R.id.notify_badge));
        assertEquals("2", badge(tabs, 2, R.id.notify_badge_1));
        assertTrue(texts(screen.getWindow().getDecorView()).toString(), texts(screen.getWindow().getDecorView()).contains("CEFTRIAXONE"));
    }
}
