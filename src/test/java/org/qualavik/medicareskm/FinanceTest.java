/*
 * Checks the finance hub in two ways: which tiles a signed-in user sees, and what each tile leads
 * to. Each test first sets the server's canned answer, then signs in with only the rights it
 * names, builds the hub and follows the screens it starts. Finally it checks both the screen that
 * opened and the path and query the server received. The ledger flow goes through an asset-id
 * dialog, and the QR flow goes through the barcode scanner into the asset info screen.
 */
package org.qualavik.medicareskm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.finance.views.AssetInfoActivity;
import org.qualavik.medicareskm.components.finance.views.FinanceMenuActivity;
import org.qualavik.medicareskm.components.physician.views.BarcodeActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The finance hub: the fixed-asset ledger and the asset looked up by QR code. */
public class FinanceTest extends ServerTest {

    /**
     * Idling the main looper after setup lets work the hub posted while being created run before a
     * test reads tile visibility.
     */
    private static Activity open(String... rights) throws Exception {
        signIn(rights);
        final Activity hub = Robolectric.buildActivity(FinanceMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return hub;
    }

    @Test
    public void eachTileShowsOnlyWithItsRight() throws Exception {
        // A second open signs in again with only the other right, so each pass proves that one
        // right shows one tile and hides the other.
        Activity hub = open(User.Right.FIXED_ASSETS_LEDGER);
        assertTrue(seen(hub.findViewById(R.id.fixed_asset_ledger)));
        assertFalse(hub.findViewById(R.id.asset_by_qrcode).isShown());
        hub = open(User.Right.ASSET_BY_QRCODE);
        assertTrue(seen(hub.findViewById(R.id.asset_by_qrcode)));
        assertFalse(hub.findViewById(R.id.fixed_asset_ledger).isShown());
    }

    @Test
    public void theLedgerOfAnAssetIdOpens() throws Exception {
        answer("employee_reports/get_path_fixed_assets_ledger", report("ledger.pdf"));
        final Activity hub = open(User.Right.FIXED_ASSETS_LEDGER);
        tap(hub.findViewById(R.id.fixed_asset_ledger));
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty field leaves the dialog up and puts the error on the field,
        // which is why the same dialog reference is used for the retry.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Please enter valid asset id.", ((EditText) dialog.findViewById(R.id.asset_id)).getError().toString());

        ((EditText) dialog.findViewById(R.id.asset_id)).setText("FA-1001");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DocumentViewActivity.class.getName(), started(hub).getComponent().getClassName());
        assertEquals("/rest/employee_reports/get_path_fixed_assets_ledger", server.requests.get(0).path);
        assertTrue(server.requests.get(0).query, server.requests.get(0).query.contains("P_ASSET_ID=FA-1001"));
        // The query carries the typed id and also a fixed object code, so both are checked on the
        // one request.
        assertTrue(server.requests.get(0).query.contains("P_OBJECT_CODE=S61REP00019"));
    }

    @Test
    public void aScannedQrCodeShowsTheAsset() throws Exception {
        answer("common/get_asset_info_v2", ok("\"Asset FA-1001: infusion pump, ward 3\""));
        // The camera permission is granted before the tap so the scanner screen can be started
        // with the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final Activity hub = open(User.Right.ASSET_BY_QRCODE);
        tap(hub.findViewById(R.id.asset_by_qrcode));
        final BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class, started(hub)).setup().get();
        final Barcode code = new Barcode();
        code.rawValue = "FA-1001";
        // Hands the scanner a decoded barcode directly, so no camera frames are needed to reach
        // the asset lookup.
        scanner.onBarcodeDetected(code);

        final Activity info = Robolectric.buildActivity(AssetInfoActivity.class, started(scanner)).setup().get();
        assertEquals("Asset FA-1001: infusion pump, ward 3", ((TextView) info.findViewById(R.id.asset_info_string)).getText().toString());
        assertEquals("/rest/common/get_asset_info_v2", server.requests.get(0).path);
        // The lookup sends only the scanned raw value as its item id, which makes the whole query
        // exactly this one parameter.
        assertEquals("P_ITEM_UNIQUE_ID=FA-1001", server.requests.get(0).query);
    }
}
