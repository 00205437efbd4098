/*
 * Drives the physician reports screens against canned server answers. Each test writes the answer
 * files first, opens a screen through route, lets the background requests finish, then checks the
 * query parameters the app sent and what the list shows. Report rows are built by report and
 * served as one array by reports, while the invoice tests use the get_invoiced_reports and
 * get_invoice_access answers. The PDF test also writes a binary answer, then checks the bytes the
 * app saved and the viewer it started.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportInvoicedFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A patient's reports, text and PDF reports, and reports by invoice. */
public class ReportsTest extends PhysicianTest {

    /**
     * Two lab departments are stored before each test; the first test expects the first entry, 096
     * Pathology, to be the department that the reports request and the title use.
     */
    @Before
    public void departments() {
        prefs.setLabDepartments("[{\"DEPARTMENT_NATURE_ID\": \"096\", \"DESCRIPTION\": \"Pathology\"}, {\"DEPARTMENT_NATURE_ID\": \"097\", \"DESCRIPTION\": \"Radiology\"}]");
    }

    /**
     * Builds one report row as JSON, dated yesterday so it falls within a recent range. OCPT_KEY
     * is "K-" plus the description's length, so "COMPLETE BLOOD COUNT" (20 characters) gives
     * "K-20". pdfPath is pasted in raw, so the caller must pass it already escaped for JSON.
     */
    private static String report(String description, String status, String pdfPath) {
        return "{\"MASK_DATE\": \"" + LocalDate.now().minusDays(1) + "\", \"CPT_DESC\": \"" + description + "\", \"REPORT_CPT_ID\": \"77\","
                + " \"NATURE_ID\": \"1\", \"NATURE_DETAIL_ID\": \"2\", \"STATUS_ID\": \"5\", \"STATUS_DESC\": \"" + status + "\","
                + " \"OCPT_KEY\": \"K-" + description.length() + "\", \"PDF_PATH\": \"" + pdfPath + "\"}";
    }

    /**
     * Serves the given rows as one array for get_physician_reports and opens the patient's reports
     * screen; with no rows the list is empty, which the invoice test uses as a bare host.
     */
    private Activity reports(String... reports) throws Exception {
        answer("reports/get_physician_reports", ok("[" + String.join(", ", reports) + "]"));
        return route("reports", null, PATIENT);
    }

    @Test
    public void aPatientsReportsOfTheLastWeekInPathology() throws Exception {
        final Activity screen = reports(report("COMPLETE BLOOD COUNT", "Completed", ""));

        assertEquals("096", query("reports/get_physician_reports", "P_DEPT_NATURE"));
        assertEquals("20000000000002", query("reports/get_physician_reports", "P_MRNO"));
        assertEquals("WARD-TABLET", query("reports/get_physician_reports", "P_CALLING_TERMINAL"));
        assertEquals("Pathology " + screen.getString(R.string.title_reports), screen.getTitle().toString());
        assertTrue(texts(row(screen.findViewById(R.id.app_list), 0)).contains("COMPLETE BLOOD COUNT"));
    }

    @Test
    public void aTextReportExpandsWithItsText() throws Exception {
        // The text answer is written before the screen opens, so it is already in place when the
        // click on the row requests it.
        answer("reports/get_physician_report_text", ok("\"Haemoglobin 13.5 g/dL\""));
        final Activity screen = reports(report("COMPLETE BLOOD COUNT", "Completed", ""));
        final RecyclerView list = screen.findViewById(R.id.app_list);

        row(list, 0).performClick();
        // idle lets the text request finish and its answer reach the row before the row is read
        // again.
        idle();
        assertEquals("K-20", query("reports/get_physician_report_text", "P_OCPT_KEY"));
        assertTrue(texts(row(list, 0)).contains("Haemoglobin 13.5 g/dL"));
    }

    @Test
    public void aPdfReportComesFromTheServerAndOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        viewPdfsInTheApp();
        final byte[] pdf = new byte[4096];
        // Filling with '%' gives content that the final comparison can tell apart from an empty or
        // zeroed file.
        Arrays.fill(pdf, (byte) '%');
        // The PDF is written in the data folder at the get_report_file path, the same way answer
        // places its JSON files.
        final File file = new File(folder.getRoot(), "reports/get_report_file.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pdf);
        // Eight backslashes in the literal become four in the JSON text and two once parsed, and
        // four become two and then one, so the report's path is two backslashes, reports, one
        // backslash, ct_head.pdf, which is exactly what the P_PATH assertion expects.
        final Activity screen = reports(report("CT SCAN HEAD", "Verified", "\\\\\\\\reports\\\\ct_head.pdf"));

        row(screen.findViewById(R.id.app_list), 0).performClick();
        idle();
        assertEquals("\\\\reports\\ct_head.pdf", query("reports/get_report_file", "P_PATH"));
        final Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocumentViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The downloaded file is kept under the last segment of the server path, ct_head.pdf, and
        // must hold the same 4096 bytes that were served.
        assertArrayEquals(pdf, Files.readAllBytes(FileUtils.getExistingFile(screen, "ct_head.pdf", true).toPath()));
    }

    @Test
    public void reportsOfAnInvoiceFromTheFlutterRoute() throws Exception {
        answer("reports/get_invoiced_reports", ok("{\"REPORTS\": [" + report("LIPID PROFILE", "Completed", "") + "], \"PATIENT\": " + PATIENT + "}"));
        // The invoice arrives as JSON with ID and DESCRIPTION; the assertions below show that ID
        // is sent as P_INVOICE_NO and DESCRIPTION as P_ACCESS_CODE.
        final Activity screen = route("labReportInvoice", null, "{\"ID\": \"INV-42\", \"DESCRIPTION\": \"7731\"}");

        assertEquals("INV-42", query("reports/get_invoiced_reports", "P_INVOICE_NO"));
        assertEquals("7731", query("reports/get_invoiced_reports", "P_ACCESS_CODE"));
        assertEquals("INV-42", ((AppCompatActivity) screen).getSupportActionBar().getSubtitle().toString());
        assertTrue(texts(row(screen.findViewById(R.id.app_list), 0)).contains("LIPID PROFILE"));
        // The patient's name comes from the PATIENT object inside the same invoiced answer.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Sample Patient"));
    }

    @Test
    public void theInvoiceAccessCheck() throws Exception {
        // An empty reports screen serves only as an AppCompatActivity to host the invoice form.
        final AppCompatActivity host = (AppCompatActivity) reports();
        final ReportInvoicedFragment form = new ReportInvoicedFragment();
        // commitNow adds the fragment synchronously, so its view exists for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        final EditText invoice = form.getView().findViewById(R.id.input_invoice_no), code = form.getView().findViewById(R.id.input_auth_code);

        form.getView().findViewById(R.id.open).performClick();
        assertEquals("Invalid invoice number", invoice.getError().toString());

        // Lower case is accepted here; the access request below sends it as INV-42.
        invoice.setText("inv-42");
        form.getView().findViewById(R.id.open).performClick();
        assertEquals("Invalid access code", code.getError().toString());

        // A failed envelope makes the check reject the pair, and the error lands on the access
        // code field.
        answer("reports/get_invoice_access", failed("No such invoice."));
        code.setText("0000");
        form.getView().findViewById(R.id.open).performClick();
        idle();
        assertEquals("INV-42", query("reports/get_invoice_access", "P_INVOICE_NO"));
        assertEquals("Invalid invoice number or access code", code.getError().toString());

        answer("reports/get_invoice_access", ok("true"));
        // Clearing the old error first means a null error afterwards proves that the successful
        // check set none.
        code.setError(null);
        form.getView().findViewById(R.id.open).performClick();
        idle();
        assertNull(code.getError());
        // started waits until the background check has let the next screen start.
        final Intent opened = started(host);
        assertEquals("INV-42", opened.getStringExtra("org.qualavik.medicareskm.InvoiceNo"));
        assertEquals("0000", opened.getStringExtra("org.qualavik.medicareskmAccessCode"));
    }
}
