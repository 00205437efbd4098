/*
 * Camera screen that scans either patient barcodes or asset QR codes, chosen by a boolean extra,
 * and opens the matching record. Setup runs in order. onBeforeCreate picks the layout and title
 * from the extra. onContentViewReady prepares the user, the loading dialog and the flash tag, then
 * either builds the camera source or asks for camera permission. onResume starts the preview.
 * Barcodes reach onBarcodeDetected from the trackers or are picked by a tap in onSingleTap. Both
 * routes go to handlePatientBarcode or handleAssetBarcode, whose lookups share the loading dialog,
 * which blocks a second lookup while it shows.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import org.qualavik.apputils.barcode.BarcodeGraphic;
import org.qualavik.apputils.barcode.BarcodeGraphicTracker;
import org.qualavik.apputils.barcode.BarcodeTrackerFactory;
import org.qualavik.apputils.barcode.CameraSource;
import org.qualavik.apputils.barcode.CameraSourcePreview;
import org.qualavik.apputils.barcode.GraphicOverlay;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.PermissionUtils;
import org.qualavik.apputils.utils.SnackBarUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.components.finance.data.webresources.GetAssetInfo;
import org.qualavik.medicareskm.components.finance.views.AssetInfoActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.data.webresources.GetPatient;
import org.qualavik.medicareskm.data.models.User;

public final class BarcodeActivity extends AppActivity implements BarcodeGraphicTracker.BarcodeUpdateListener {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;
    @BindView(R.id.switch_flash_mode)
    FloatingActionButton switch_flash_mode;
    @BindView(R.id.camera_preview)
    CameraSourcePreview camera_preview;
    @BindView(R.id.graphic_overlay)
    GraphicOverlay<BarcodeGraphic> graphic_overlay;

    private User user;
    private AlertDialog loadingDialog;

    private CameraSource cameraSource;

    /**
     * True for patient barcodes and false for asset QR codes; it is read once in onBeforeCreate.
     */
    private boolean barcodeMode;
    /**
     * Set while the flash button animation runs, so extra taps are ignored until updateFlashIcon
     * clears it.
     */
    private boolean flashBusy;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Opens the scanner only when camera permission is already held. Otherwise this call only asks
     * for permission and does not open the screen.
     */
    public static void launch(Activity activity, boolean barcodeMode) {
        if (PermissionUtils.hasCameraPermission(activity))
            activity.startActivity(new Intent(activity, BarcodeActivity.class)
                    .putExtra("org.qualavik.medicareskm.IsBarcode", barcodeMode));
        else PermissionUtils.requestCameraPermission(activity);
    }

    /**
     * Uses request code 2, the only code onRequestPermissionsResult handles.
     */
    private static void requestCameraPermission(Activity activity, String[] permissions, View view) {
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }

    /**
     * The on/off state lives in the button's tag as a Boolean. onContentViewReady sets it to false
     * first, because a tag that was never set would fail to unbox here.
     */
    public boolean isFlashOn() {
        return (boolean) switch_flash_mode.getTag();
    }

    public void toggleFlashTag() {
        switch_flash_mode.setTag(!isFlashOn());
    }

    /**
     * Runs as the end action of the rotation. It shows the icon for what the next tap does (the
     * flash-off icon while the torch is on), brings the button back and clears flashBusy.
     */
    private void updateFlashIcon() {
        switch_flash_mode.setImageResource(isFlashOn() ? R.drawable.ic_flash_off : R.drawable.ic_flash_on);
        switch_flash_mode.show();
        flashBusy = false;
    }

    /**
     * Hides the button and spins it to 360 degrees over 300 ms. switchFlashMode resets the
     * rotation to 0 first, so every toggle makes a full turn.
     */
    private void animateFlashButton() {
        switch_flash_mode.hide();
        switch_flash_mode.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300)
                .withEndAction(this::updateFlashIcon).start();
    }

    private void startCameraPreview() {
        // The Play services check only shows the error dialog, with request code 9001; the preview
        // is still attempted afterwards.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());

        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001).show();
        }

        // cameraSource stays null until permission is granted and setupCameraSource runs, and
        // again after a failed start; in either case no preview starts.
        if (cameraSource != null) {
            try {
                camera_preview.start(cameraSource, graphic_overlay);
            } catch (IOException e) {
                LogUtils.logException(e, this);
                // Releasing and clearing the source on failure makes later resumes skip the start.
                // A flash toggle then falls into its catch block.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    private void requestCameraPermissionWithRationale() {
        // We don't have permission so we'll explain and request it.
        LogUtils.logInfo(this, "Camera permission is not granted. Requesting permission");
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // When no rationale is needed, the system prompt is shown directly with request code 2.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        final Activity thisActivity = this;
        // Both the OK action of the indefinite snackbar and a click on the main content re-request
        // permission.
        View.OnClickListener listener = view -> requestCameraPermission(thisActivity, permissions, view);

        findViewById(R.id.content_main).setOnClickListener(listener);
        SnackBarUtils.makeSnackbarWithDuration(graphic_overlay, R.string.msg_barcode_permission, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.btn_ok, listener).show();
    }

    /**
     * Builds a barcode detector whose results go to per-barcode trackers from
     * BarcodeTrackerFactory; the trackers draw on graphic_overlay and report back to this
     * activity. The detector is then wrapped in a camera source with a 300 by 400 requested
     * preview, 15 fps and continuous-picture focus.
     */
    private void setupCameraSource() {
        Context context = getApplicationContext();
        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain graphics for each barcode on screen.
        // The factory is used by the multi-processor to create a separate tracker instance for each barcode.
        BarcodeDetector detector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory trackerFactory = new BarcodeTrackerFactory(graphic_overlay, this);
        detector.setProcessor(new MultiProcessor.Builder<>(trackerFactory).build());
        detector.setProcessor(new MultiProcessor.Builder<>(trackerFactory).build());

        // The source is still built when the detector is not yet operational; only low storage
        // produces a message.
        if (!detector.isOperational()) {
            LogUtils.logInfo(this, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be downloaded, so detection will not become operational.
            boolean hasLowStorage = registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) != null;

            // registerReceiver with a null receiver returns the sticky storage-low broadcast if
            // there is one, so a non-null result means storage is low. The message text depends on
            // the mode.
            if (hasLowStorage) {
                int text_id = barcodeMode ? R.string.error_barcode_storage : R.string.error_qrcode_storage;
                SnackBarUtils.makeSnackbar(graphic_overlay, text_id).show();
                LogUtils.logInfo(this, getString(text_id));
            }
        }

        cameraSource = new CameraSource.Builder(getApplicationContext(), detector)
                .setFacing(0)
                .setRequestedPreviewSize(300, 400)
                .setRequestedFps(15.0f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_patient_barcode;
        // The extra defaults to true, so an intent without it opens in patient barcode mode.
        barcodeMode = getIntent().getBooleanExtra("org.qualavik.medicareskm.IsBarcode", true);
        titleRes = barcodeMode ? R.string.title_barcode : R.string.title_qrcode;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        setupToolbar(app_toolbar);
        user = prefs.getUser();
        loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
        // Must run before any flash call, since isFlashOn unboxes this tag.
        switch_flash_mode.setTag(false);
        // Comes last because it shows snackbars on graphic_overlay. The source it builds is
        // started later by onResume.
        setupCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is only stopped on pause and released on destroy, so onResume can restart it
        // with the same camera source.
        if (camera_preview != null) camera_preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera_preview != null) camera_preview.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, which both permission requests here use, is handled; other codes go
        // to the superclass.
        if (requestCode != 2) {
            LogUtils.logInfo(this, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as from an interrupted request, counts as a denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.logInfo(this, "Camera permission granted - initialize the camera source");
            // We have permission, so create the camerasource
            setupCameraSource();
            return;
        }

        LogUtils.logInfo(this,
                "Permission not granted: results len = " + grantResults.length + " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
        // Without permission the screen cannot scan, so OK in this dialog finishes the activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(barcodeMode ? R.string.title_barcode : R.string.title_qrcode)
                .setMessage(barcodeMode ? R.string.error_barcode_permission : R.string.error_qrcode_permission).setPositiveButton(R.string.btn_ok, listener)
                .show();
    }

    //==============================================================================================
    // Graphic Tracker
    //==============================================================================================

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        // Detections from the trackers take the same route as taps, so the loading-dialog check
        // decides whether a lookup starts.
        if (barcodeMode) handlePatientBarcode(barcode);
        else handleAssetBarcode(barcode);
    }

    //==============================================================================================
    // Gesture Listener
    //==============================================================================================

    private void setupCapture() {
        // The gesture detectors and the hint snackbar are set up whether or not permission is
        // already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupCameraSource();
        } else {
            requestCameraPermissionWithRationale();
        }

        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        SnackBarUtils.makeTextSnackbar(graphic_overlay, "Tap to capture. Pinch/Stretch to zoom").show();
    }

    /**
     * Looks up the tapped barcode, or the one closest to the tap.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if a lookup was started for the barcode.
     */
    private boolean onSingleTap(float rawX, float rawY) {
        // Find tap point in preview frame coordinates.
        int[] location = new int[2];
        graphic_overlay.getLocationOnScreen(location);
        // Example: a raw x of 500 on an overlay whose left edge is at 100, with a width scale
        // factor of 2, maps to (500 - 100) / 2 = 200 in preview coordinates.
        float x = (rawX - location[0]) / graphic_overlay.getWidthScaleFactor();
        float y = (rawY - location[1]) / graphic_overlay.getHeightScaleFactor();

        // Find the barcode whose center is closest to the tapped point.
        Barcode best = null;
        float bestDistance = Float.MAX_VALUE;

        // With no graphics on the overlay, best stays null and the handler shows its capture error
        // and returns false.
        for (BarcodeGraphic graphic : graphic_overlay.getGraphics()) {
            Barcode barcode = graphic.getBarcode();

            if (barcode.getBoundingBox().contains((int) x, (int) y)) {
                // Exact hit, no need to keep looking.
                best = barcode;
                break;
            }

            float dx = x - barcode.getBoundingBox().centerX();
            float dy = y - barcode.getBoundingBox().centerY();
            // Squared distances compare in the same order as distances, so no square root is
            // needed.
            float distance = (dx * dx) + (dy * dy); // distance squared

            if (distance < bestDistance) {
                best = barcode;
                bestDistance = distance;
            }
        }

        // The result goes back to onSingleTapConfirmed, which falls back to default handling when
        // no lookup was started.
        return barcodeMode ? handlePatientBarcode(best) : handleAssetBarcode(best);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Each detector's result is stored separately so both see every event. A combined ||
        // expression would skip the gesture detector whenever scaling handled the event.
        boolean b = scaleDetector.onTouchEvent(e);
        boolean c = gestureDetector.onTouchEvent(e);
        return b || c || super.onTouchEvent(e);
    }

    @OnClick(R.id.switch_flash_mode)
    public void switchFlashMode(View view) {
        if (!flashBusy) {
            flashBusy = true;
            toggleFlashTag();
            switch_flash_mode.setRotation(0);
            switch_flash_mode.post(this::animateFlashButton);

            try {
                // Any failure here, including a null camera source, hides the flash button. By
                // then the tag has already been toggled.
                cameraSource.setFlashMode(isFlashOn() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            } catch (Exception e) {
                switch_flash_mode.hide();
            }
        }
    }

    private boolean handlePatientBarcode(Barcode barcode) {
        // While the loading dialog, which is handed to the lookup task, is showing, no new lookup
        // starts and the call returns false.
        if (!loadingDialog.isShowing()) {
            if (barcode != null) {
                // The raw barcode value is sent as the patient key together with the user's
                // location and MR number. openPatient receives the result.
                new GetPatient(loadingDialog, this::openPatient).fetchPatient(barcode.rawValue, user.getLocationId(), user.getMrNumber());
                return true;
            } else SnackBarUtils.makeSnackbar(graphic_overlay, R.string.error_barcode_capture).show();
        }

        return false;
    }

    private boolean handleAssetBarcode(Barcode barcode) {
        if (!loadingDialog.isShowing()) {
            // An empty scanned value is treated like a missed capture.
            if (barcode != null && !barcode.rawValue.isEmpty()) {
                new GetAssetInfo(loadingDialog, this::openAssetInfo).fetchByUniqueId(barcode.rawValue);
                return true;
            } else SnackBarUtils.makeSnackbar(graphic_overlay, R.string.error_qrcode_capture).show();
        }

        return false;
    }

    /**
     * A null patient means the barcode matched no patient, and the scanner stays open for another
     * try. A found patient opens its clinical menu and closes the scanner.
     */
    private void openPatient(Patient patient) {
        if (patient == null) SnackBarUtils.makeSnackbar(graphic_overlay, R.string.error_mr_number_invalid).show();
        else {
            patient.openClinicalMenu(appContext);
            finish();
        }
    }

    /**
     * Unlike openPatient, this leaves the scanner open behind the asset screen.
     */
    private void openAssetInfo(String assetId) {
        AssetInfoActivity.start(appContext, assetId);
    }

    /**
     * Listens for tap gestures
     */
    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onSingleTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    /**
     * onScale returns false, so the detector keeps measuring the pinch from where it began.
     * onScaleEnd then applies that one overall factor as a single zoom step.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Accepting the gesture here is what lets onScaleEnd be called.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (cameraSource != null) cameraSource.zoom(detector.getScaleFactor());
        }
    }
}
