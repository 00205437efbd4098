/*
 * Checks that the appointments screen opened through route asks for the patient's future
 * appointments by MR number, and hides the remarks and procedure views of a row whose values are
 * empty.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

/** A patient's future appointments from the Flutter route. */
public class AppointmentsTest extends PhysicianTest {

    @Test
    public void appointmentsShowRemarksAndProcedureOnlyWhenGiven() throws Exception {
        // Two rows: the first has remarks and a procedure name, the second has both as empty
        // strings, which is the case that must hide them.
        answer("patients/get_future_appointments", ok("[{\"SR_NO\": \"1\", \"VISIT_DATE\": \"2026-12-20 09:30\", \"CLINIC_NAME\": \"EYE CLINIC\","
                + " \"DOCTOR_NAME\": \"DR ONE\", \"APPOINTMENT_REMARKS\": \"Bring the old reports\", \"ND_PROCEDURE_NAME\": \"FUNDOSCOPY\"},"
                + " {\"SR_NO\": \"2\", \"VISIT_DATE\": \"2026-12-21 10:00\", \"CLINIC_NAME\": \"SKIN CLINIC\", \"DOCTOR_NAME\": \"DR TWO\","
                + " \"APPOINTMENT_REMARKS\": \"\", \"ND_PROCEDURE_NAME\": \"\"}]"));

        final Activity screen = route("appointments", null, PATIENT);

        assertEquals("20000000000002", query("patients/get_future_appointments", "P_MRNO"));
        final RecyclerView list = screen.findViewById(R.id.app_list);
        final List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.contains("Bring the old reports"));
        assertTrue(first.toString(), first.contains("FUNDOSCOPY"));
        // A positive height shows the first row's remarks view was laid out, not only marked
        // visible.
        assertTrue(row(list, 0).findViewById(R.id.text_remarks).getHeight() > 0);
        final List<String> second = texts(row(list, 1));
        assertTrue(second.toString(), second.contains("SKIN CLINIC"));
        // isShown is false when the view or any ancestor is not visible, so these catch GONE as
        // well as INVISIBLE.
        assertFalse(row(list, 1).findViewById(R.id.text_remarks).isShown());
        assertFalse(row(list, 1).findViewById(R.id.text_procedure_name).isShown());
    }
}
