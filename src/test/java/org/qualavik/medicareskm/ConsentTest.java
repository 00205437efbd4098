/*
 * Consent tests run as a physician. detail() opens the pending-approval list by route, taps its
 * first row and returns the consent screen started from it, with the fields, the patient and the
 * oncologist check already answered. authorize() types the password into the latest dialog and
 * confirms it. Each action test sets the reply for its post path, clicks a button, authorizes,
 * then checks the request body, the toast and that the screen finishes. The last test follows the
 * digital-signature queue into the PDF viewer and checks that the viewer holds the signed file's
 * bytes.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.medicareskm.components.physician.components.consents.views.ConsentViewActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Consents pending approval and digital signature. */
public class ConsentTest extends PhysicianTest {
    /**
     * Three fields: a text field, a bool field with value Y, and a third whose DESCRIPTION is
     * MRNO, holding the responsible professional's MR number that is sent on cancel.
     */
    private static final String FIELDS = "[{\"HEADER\": \"Procedure\", \"DESCRIPTION\": \"Name of procedure\", \"VALUE\": \"CATARACT SURGERY\", \"TYPE\": \"text\"},"
            + " {\"HEADER\": \"Procedure\", \"DESCRIPTION\": \"Risks explained\", \"VALUE\": \"Y\", \"TYPE\": \"bool\"},"
            + " {\"HEADER\": \"Responsible Health Professional\", \"DESCRIPTION\": \"MRNO\", \"VALUE\": \"30000000000003\", \"TYPE\": \"text\"}]";

    /**
     * The tests use S and O; with O, approving first asks for the investigations to be marked as
     * seen.
     */
    private static String consent(String shortName) {
        return "[{\"CONSENT_SERIAL_NO\": \"501\", \"CONSENT_FORM_NAME\": \"SURGERY CONSENT\", \"PATIENT_MRNO\": \"20000000000002\","
                + " \"PATIENT_NAME\": \"SAMPLE PATIENT\", \"PERSON_OBTAINING_CONSENT\": \"40000000000004\","
                + " \"CONSENT_FORM_NAME_SHORT\": \"" + shortName + "\", \"ASSIGN_DATE\": \"2026-12-15 10:00:00\"}]";
    }

    /** The pending list from the Flutter route, and the consent that its first row opens. */
    private Activity detail(String shortName) throws Exception {
        answer("consent/get_pending_consents", ok(consent(shortName)));
        answer("patients/get_patient", ok(PATIENT));
        answer("consent/is_surgical_oncologist", ok("\"Y\""));
        answer("consent/get_consent_fields", ok(FIELDS));
        final Activity queue = route("consent", "pendingApproval", null);
        assertTrue(texts(row(queue.findViewById(R.id.app_list), 0)).contains("SAMPLE PATIENT"));
        row(queue.findViewById(R.id.app_list), 0).performClick();
        return started();
    }

    /** Types the password into the open sign or authorize dialog and continues. */
    private void authorize() {
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void thePendingListOpensAConsentWithLabelledFields() throws Exception {
        final Activity screen = detail("S");

        assertEquals(USER, query("consent/get_pending_consents", "P_USER_MRNO"));
        // The fields are fetched by the consent's serial number and its full form name.
        assertEquals("501", query("consent/get_consent_fields", "P_FORM_SERIAL_NO"));
        assertEquals("SURGERY CONSENT", query("consent/get_consent_fields", "P_FORM_TYPE"));
        final RecyclerView list = screen.findViewById(R.id.app_list);
        final View text = row(list, 0);
        assertEquals("Name of procedure", ((TextInputLayout) text.findViewById(R.id.param_name)).getHint().toString());
        assertEquals("CATARACT SURGERY", ((EditText) text.findViewById(R.id.param_value)).getText().toString());
        // A text field shows only the edit text; a bool field shows the yes and no radio buttons,
        // with yes checked for Y.
        assertTrue(text.findViewById(R.id.param_value).isShown());
        assertFalse(text.findViewById(R.id.rb_yes).isShown());
        final View yesNo = row(list, 1);
        assertEquals(Arrays.asList("Risks explained", "Rb yes", "Rb no"), texts(yesNo));
        assertTrue(((RadioButton) yesNo.findViewById(R.id.rb_yes)).isChecked());
        assertFalse(yesNo.findViewById(R.id.param_value).isShown());
        assertTrue(screen.findViewById(R.id.btn_approve_consent).isShown());
    }

    @Test
    public void theFieldsShowWhenNoMrnoRowIsSent() throws Exception {
        answer("consent/get_pending_consents", ok(consent("S")));
        answer("patients/get_patient", ok(PATIENT));
        // Cuts FIELDS before its last element and closes the array, leaving the two fields without
        // the MRNO row.
        answer("consent/get_consent_fields", ok(FIELDS.substring(0, FIELDS.lastIndexOf(", {")) + "]"));
        final Activity queue = route("consent", "pendingApproval", null);
        row(queue.findViewById(R.id.app_list), 0).performClick();
        final Activity screen = started();

        final RecyclerView list = screen.findViewById(R.id.app_list);
        // Only the two sent fields become rows; no empty MRNO row is added.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Name of procedure", ((TextInputLayout) row(list, 0).findViewById(R.id.param_name)).getHint().toString());
        // Cancelling needs the MRNO field's value, so without it a toast reports the field missing
        // after authorizing.
        screen.findViewById(R.id.btn_cancel_consent).performClick();
        authorize();
        assertEquals("Consent MRNO field is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void approvingAnOncologyConsentNeedsTheInvestigationsSeen() throws Exception {
        final Activity screen = detail("O");
        answer("consent/post_consent_sign", done("Consent approved."));

        screen.findViewById(R.id.btn_approve_consent).performClick();
        // With the investigations box unchecked, the approve click only shows a dialog with the
        // investigation-seen message; dismissing it leaves the screen open for a second try.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.msg_investigation_seen)));
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.cb_diag_invest_seen).performClick();
        screen.findViewById(R.id.btn_approve_consent).performClick();
        authorize();
        // The checked box is sent as P_DIAGNOSIS Y; P_PERSON_OBT_CONSENT is the list row's
        // PERSON_OBTAINING_CONSENT.
        assertEquals("Y", body("consent/post_consent_sign", "P_DIAGNOSIS"));
        assertEquals("501", body("consent/post_consent_sign", "P_FORM_SERIAL_NO"));
        assertEquals("40000000000004", body("consent/post_consent_sign", "P_PERSON_OBT_CONSENT"));
        assertEquals("Consent approved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingSendsTheResponsibleProfessional() throws Exception {
        final Activity screen = detail("S");
        answer("consent/post_consent_cancel", done("Consent cancelled."));

        screen.findViewById(R.id.btn_cancel_consent).performClick();
        authorize();
        // The health professional is the VALUE of the MRNO field in FIELDS.
        assertEquals("30000000000003", body("consent/post_consent_cancel", "P_HEALTH_PROFESSIONAL_MRNO"));
        assertEquals(USER, body("consent/post_consent_cancel", "P_CANCELLED_BY"));
        assertEquals("Consent cancelled.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sendingBackNeedsAReason() throws Exception {
        final Activity screen = detail("S");
        answer("consent/post_consent_send_back", done("Consent sent back."));

        screen.findViewById(R.id.btn_rollback_consent).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final EditText reason = dialog.findViewById(R.id.input_reason);
        // A click with an empty reason sets the error on the input instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter the reason", reason.getError().toString());

        reason.setText("Wrong procedure");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Wrong procedure", body("consent/post_consent_send_back", "P_SEND_BACK_REASON"));
        assertEquals("Consent sent back.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /**
     * Writes the bytes under files/ in the test folder, creating parent folders; the consent PDF
     * replies name these paths.
     */
    private void file(String name, byte[] bytes) throws Exception {
        final File file = new File(folder.getRoot(), "files/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    @Test
    public void aPocSignatureReloadsTheFileThatTheServerNames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        viewPdfsInTheApp();
        // The two files differ in size, 2000 and 3000 bytes, and in content, zeros and sevens, so
        // the final check tells which one was loaded.
        final byte[] unsigned = new byte[2000], signed = new byte[3000];
        Arrays.fill(signed, (byte) 7);
        file("CONSENT_501.pdf", unsigned);
        file("CONSENT_501_SIGNED.pdf", signed);
        answer("consent/get_digital_signature_queue", ok("[{\"CONSENT_SERIAL_NO\": \"501\", \"CONSENT_FORM_NAME\": \"SURGERY CONSENT\","
                + " \"PATIENT_MRNO\": \"20000000000002\", \"PATIENT_NAME\": \"SAMPLE PATIENT\", \"OBJECT_CODE\": \"S94CON00001\", \"REPORT_OBJECT_CODE\": \"S94REP00001\","
                + " \"POC_DIGITALLY_SIGNED\": \"N\", \"WIT_DIGITALLY_SIGNED\": \"N\", \"PAT_DIGITALLY_SIGNED\": \"N\"}]"));
        answer("consent/get_consent_pdf", ok("{\"FILE_NAME\": \"CONSENT_501.pdf\", \"FILE_PATH\": \"files/CONSENT_501.pdf\"}"));
        final Activity queue = route("consent", "pendingSignature", null);
        row(queue.findViewById(R.id.app_list), 0).performClick();
        idle();
        final ConsentViewActivity viewer = (ConsentViewActivity) started();

        // The second get_consent_pdf reply names the signed file, and it is set before signing so
        // the reload after update_consent gets it.
        answer("consent/update_consent", done("Consent signed."));
        answer("consent/get_consent_pdf", ok("{\"FILE_NAME\": \"CONSENT_501_SIGNED.pdf\", \"FILE_PATH\": \"files/CONSENT_501_SIGNED.pdf\"}"));
        viewer.findViewById(R.id.btn_poc).performClick();
        authorize();

        assertEquals("POC", body("consent/update_consent", "P_SIGN_TYPE"));
        // The PDF is requested with REPORT_OBJECT_CODE, not OBJECT_CODE.
        assertEquals("S94REP00001", query("consent/get_consent_pdf", "P_OBJECT_CODE"));
        // The last request is the download of the signed file's path.
        assertEquals("/files/CONSENT_501_SIGNED.pdf", server.requests.get(server.requests.size() - 1).path);
        assertArrayEquals(signed, Files.readAllBytes(FileUtils.getExistingFile(viewer, "CONSENT_501_SIGNED.pdf", false).toPath()));
        // The POC panel is hidden once POC has signed.
        assertEquals(View.GONE, viewer.findViewById(R.id.view_panel_poc).getVisibility());
        viewer.onBackPressed();
        // Going back sets result code 200.
        assertEquals(200, shadowOf(viewer).getResultCode());
    }
}
