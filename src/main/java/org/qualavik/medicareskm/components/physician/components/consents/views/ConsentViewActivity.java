/*
 * Shows a consent document and collects three kinds of signature: a patient fingerprint from a USB
 * reader, and point-of-care and witness sign-offs through a sign dialog. The fingerprint path runs
 * from a click, through the permission checks and the USB permission broadcast, to opening the
 * reader, showing a dialog and starting a background loop that keeps capturing, converting and
 * previewing the finger. The sign button encodes the latest capture, stops the loop and posts it
 * to the server. Every successful submission then re-downloads the consent PDF, writes it to a
 * file and reloads it into the viewer. The capture fields are shared between the loop thread and
 * the UI thread under the activity's lock, and `consentSigned` decides the result code returned on
 * back.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.DialogTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.digitalpersona.uareu.Engine;
import com.digitalpersona.uareu.Fid;
import com.digitalpersona.uareu.Fmd;
import com.digitalpersona.uareu.Reader;
import com.digitalpersona.uareu.ReaderCollection;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;
import com.digitalpersona.uareu.dpfpddusbhost.DPFPDDUsbException;
import com.digitalpersona.uareu.dpfpddusbhost.DPFPDDUsbHost;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.apputils.utils.PermissionUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Globals;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetConsentPdf;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.PostDigitallySignedConsent;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.PostUpdateConsent;
import org.qualavik.medicareskm.data.models.User;
import org.qualavik.medicareskm.views.AuthUtils;

public class ConsentViewActivity extends DocumentViewActivity {

    @BindView(R.id.scan_finger)
    FloatingActionButton scan_finger;

    @BindView(R.id.btn_poc)
    FloatingActionButton btn_poc;

    @BindView(R.id.btn_witness)
    FloatingActionButton btn_witness;

    @BindView(R.id.btn_panel_consents)
    View btn_panel_consents;

    @BindView(R.id.view_panel_witness)
    View view_panel_witness;

    @BindView(R.id.view_panel_poc)
    View view_panel_poc;

    @BindView(R.id.view_panel_fingerprint)
    View view_panel_fingerprint;

    /**
     * Set true when the capture loop starts and false only by resetCaptureState; while true,
     * openReader skips reopening and showFingerprintDialog skips starting a second thread.
     */
    private boolean capturing;
    private String captureError;   /* error of the last capture, empty on success */
    private boolean captureStopped;         /* has been stopped */
    /**
     * First taken from the reader collection to learn its name, then replaced in openReader by the
     * instance looked up by that name.
     */
    private Reader fingerprintReader;
    private Engine fingerprintEngine;
    private String readerName;
    private int imageWidth;
    private int imageHeight;
    /**
     * Raw pixel bytes of the first view of the latest capture, sent base64-encoded alongside the
     * JPEG.
     */
    private byte[] imageData;
    private Reader.CaptureResult captureResult;
    /**
     * Resolution from Globals.GetFirstDPI for the opened reader, passed to every Capture call.
     */
    private int imageDpi;

    /**
     * Preview of the latest capture; null means nothing has been captured yet, and the sign button
     * refuses to submit in that case.
     */
    private Bitmap fingerprintBitmap;

    /**
     * Template metadata from the latest capture, taken from its ANSI 378 FMD and sent with the
     * signature.
     */
    private int cbeffId;
    private int fmdWidth;
    private int fmdHeight;
    private int fmdResolution;
    private int fingerPosition;

    /**
     * Chooses the result code in onBackPressed.
     */
    private boolean consentSigned;  /* a signature has been submitted */
    private String patientMrNo;
    private String objectCode;
    private String consentSerialNo;
    /**
     * Flags from the intent are compared to "Y" ignoring case and passed unchanged to every PDF
     * request and Document.
     */
    private String patientDigitallySigned;
    private String witnessDigitallySigned;
    private String pocDigitallySigned;

    private ImageView fingerprintImageView;
    /**
     * Guards against stacking a second fingerprint dialog; cleared only by resetCaptureState.
     */
    private boolean dialogShowing;
    /**
     * Handle of the most recent tooltip, so onControlsHidden can dismiss it; each new tooltip
     * replaces the previous handle.
     */
    private Object pendingMessage;

    /**
     * Receives the answer to the USB permission request made in startFingerprintScan. It is
     * registered on appContext there and unregistered in stopCapture.
     */
    private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.digitalpersona.uareu.dpfpddusbhost.USB_PERMISSION".equals(intent.getAction())) {
                // Locks the receiver object, not the activity, so this does not exclude the
                // capture loop.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // Permission was granted but no device came with the intent, so the user
                        // sees the same message as when no reader is found.
                        if (null == device) {
                            pendingMessage = ContextUtils
                                    .showTooltipWithResource(scan_finger, R.string.no_fingerprint_device_found, Gravity.TOP);
                        } else {
                            openReaderAndShowDialog();
                        }
                    } else {
                        pendingMessage = ContextUtils
                                .showTooltipWithResource(scan_finger, R.string.msg_usb_permission, Gravity.TOP);
                    }
                }
            }
        }
    };

    @Override
    protected void onControlsHidden() {
        // Only the last shown tooltip can be dismissed here.
        if(null != pendingMessage){
            ContextUtils.dismissTooltip(pendingMessage);
        }
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);

        btn_panel_consents.setVisibility(View.VISIBLE);

        consentSerialNo = getIntent().getStringExtra("P_CONSENT_SERIAL_NO");
        objectCode = getIntent().getStringExtra("P_OBJECT_CODE");
        patientMrNo = getIntent().getStringExtra("P_PATIENT_MRNO");
        patientDigitallySigned = getIntent().getStringExtra("P_PAT_DIGITALLY_SIGNED");
        pocDigitallySigned = getIntent().getStringExtra("P_POC_DIGITALLY_SIGNED");
        witnessDigitallySigned = getIntent().getStringExtra("P_WIT_DIGITALLY_SIGNED");

        // The fingerprint panel needs Lollipop or later, USB host support and a patient not yet
        // signed. For example, "y" hides it and null shows it.
        if (!ContextUtils.isBeforeLollipop() && ContextUtils.hasUsbHostFeature(appContext)) {
            if (null != patientDigitallySigned && patientDigitallySigned.equalsIgnoreCase("Y")) {
                view_panel_fingerprint.setVisibility(View.GONE);
            } else {
                view_panel_fingerprint.setVisibility(View.VISIBLE);
            }
        } else {
            view_panel_fingerprint.setVisibility(View.GONE);
        }

        // The POC panel's visibility is not set here and keeps its layout value.
        if (null != witnessDigitallySigned && witnessDigitallySigned.equalsIgnoreCase("Y")) {
            view_panel_witness.setVisibility(View.GONE);
        } else {
            view_panel_witness.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // 200 reports that at least one signature was submitted in this session; 201 reports that
        // none was.
        if (consentSigned) {
            setResult(200);
        } else {
            setResult(201);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.scan_finger, R.id.btn_poc, R.id.btn_witness})
    void onClick(View view) {
        if (view.getId() == R.id.scan_finger) {
            // The scan waits for PermissionUtils' camera permission; if it is missing, the
            // request's answer arrives in onRequestPermissionsResult.
            if (PermissionUtils.hasCameraPermission(appContext)) {
                startFingerprintScan();
            } else {
                PermissionUtils.requestCameraPermission(this);
            }
        } else if (view.getId() == R.id.btn_poc) {
            // Both sign dialogs pass the chosen User to the matching submit method; only the
            // boolean differs.
            AuthUtils.showSignDialog(getPrefs(), R.string.title_poc_sign, true, this::submitPocSignature);
        } else if (view.getId() == R.id.btn_witness) {
            AuthUtils.showSignDialog(getPrefs(), R.string.title_witness_sign, false, this::submitWitnessSignature);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted answer resumes the scan that the click could not start.
        if (PermissionUtils.isRequestGranted(requestCode, grantResults)) {
            startFingerprintScan();
        } else {
            pendingMessage = ContextUtils.showTooltipWithResource(scan_finger, R.string.msg_fingerprint_permission, Gravity.TOP);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs every time the activity leaves the foreground: it ends the loop, closes the reader
        // and drops the USB receiver.
        stopCapture();
    }

    private void startFingerprintScan() {
        try {
            ReaderCollection readerCollection = UareUGlobal.GetReaderCollection(appContext);
            readerCollection.GetReaders();
            if (readerCollection.size() > 0) {
                // Only the first connected reader is ever used.
                fingerprintReader = readerCollection.get(0);
                readerName = fingerprintReader.GetDescription().name;
                // The broadcast is limited to this package. From Marshmallow on it is made mutable
                // so the system can add the device and grant extras the receiver reads.
                PendingIntent permissionIntent = PendingIntent
                        .getBroadcast(appContext, 0, new Intent("com.digitalpersona.uareu.dpfpddusbhost.USB_PERMISSION")
                                        .setPackage(appContext.getPackageName()),
                                ContextUtils.isBeforeMarshmallow() ? 0 : PendingIntent.FLAG_MUTABLE);
                IntentFilter filter = new IntentFilter("com.digitalpersona.uareu.dpfpddusbhost.USB_PERMISSION");
                appContext.registerReceiver(usbPermissionReceiver, filter);

                // True means permission is already held, so the reader opens at once; otherwise
                // the system asks the user and the receiver continues the flow.
                if (DPFPDDUsbHost.DPFPDDUsbCheckAndRequestPermissions(appContext, permissionIntent,
                        readerName)) {
                    openReaderAndShowDialog();
                }
            } else {
                pendingMessage = ContextUtils.showTooltipWithResource(scan_finger, R.string.no_fingerprint_device_found, Gravity.TOP);
            }
        } catch (UareUException | DPFPDDUsbException e) {
            e.printStackTrace();
            ContextUtils.makeToast(appContext, "Error while opening fingerprint reader").show();
        }
    }

    private void showFingerprintDialog() {
        if (dialogShowing) {
            return;
        }

        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_take_fingerprint, null);
        DialogTitle title = alertLayout.findViewById(R.id.title);
        fingerprintImageView = alertLayout.findViewById(R.id.finger_scan);

        title.setText(R.string.title_patient_sign);

        // A null positive listener keeps the default auto-dismiss off the sign button;
        // bindSignButtonListener installs the real one once the dialog is shown, so a click
        // without a capture leaves the dialog open.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext).setView(alertLayout)
                .setCancelable(false).setPositiveButton(R.string.btn_sign, null)
                .setNegativeButton(R.string.btn_back, this::onFingerprintDialogCancel)
                .setTitle(null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(this::bindSignButtonListener);
        dialogShowing = true;
        alertDialog.show();
        // Reopening the dialog while a loop still runs reuses that thread.
        if (!capturing) {
            startCaptureThread();
        }
    }

    private void onFingerprintDialogCancel(DialogInterface dialog, int whichButton) {
        // Capture stops before the state is reset, so the loop ends before `capturing` is cleared
        // for the next attempt.
        stopCapture();
        resetCaptureState();
        dialog.cancel();
    }

    private void startCaptureThread() {
        // The loop blocks inside Capture, so it runs off the UI thread.
        Thread captureThread = new Thread(ConsentViewActivity.this::captureFingerprintLoop);
        captureThread.start();
    }

    private void resetCaptureState() {
        fingerprintBitmap = null;
        capturing = false;
        dialogShowing = false;
    }

    private void bindSignButtonListener(DialogInterface dialogInterface) {
        final Button signButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
        signButton.setOnClickListener(view -> onSignConfirmClicked(dialogInterface, signButton, view));
    }

    /**
     * Uses the same lock as the loop's processing block, so the bitmap, raw bytes and FMD fields
     * all come from one capture.
     */
    private synchronized void onSignConfirmClicked(DialogInterface dialog, Button confirmButton, View view) {
        if (null != fingerprintBitmap) {
            // The preview is rotated a quarter turn before encoding; a 320×360 image becomes
            // 360×320.
            fingerprintBitmap = rotateBitmap90(fingerprintBitmap);
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            fingerprintBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
            byte[] byteArray = jpegStream.toByteArray();
            // NO_WRAP gives one line of base64 with no line breaks.
            String thumbImageData = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            thumbImageData = thumbImageData.trim();

            String thumbImageRawData = Base64.encodeToString(imageData, Base64.NO_WRAP);
            thumbImageRawData = thumbImageRawData.trim();

            // Capture is stopped and the state reset before the dialog closes and the upload
            // starts, so the reader is free and a new scan can start.
            stopCapture();
            resetCaptureState();
            dialog.dismiss();

            new PostDigitallySignedConsent(appContext,
                    ConsentViewActivity.this::downloadSignedConsentPdf)
                    .submitDigitalSignature(consentSerialNo, patientMrNo, thumbImageData,
                            thumbImageRawData, fmdWidth, fmdHeight, fmdResolution, fingerPosition, cbeffId,
                            prefs.getUser());
        } else {
            // With nothing captured yet, the tooltip is anchored to the sign button and the dialog
            // stays open.
            pendingMessage = ContextUtils.showTooltipWithResource(confirmButton, R.string.text_error_scan_fingerprint, Gravity.TOP);
        }
    }

    private Bitmap rotateBitmap90(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Passing `true` filters the pixels while rotating; the source bitmap is left as is.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void downloadSignedConsentPdf(String serialNumber) {
        // The request is built from the activity's fields, not from `serialNumber`.
        new GetConsentPdf(appContext, true, new ConsentPrinting.Data(patientMrNo, objectCode,
                consentSerialNo, patientDigitallySigned, pocDigitallySigned, witnessDigitallySigned),
                (fileName, pdfBytes) -> onSignedPdfDownloaded(serialNumber, fileName, pdfBytes))
                .fetchPdf(prefs.getUser());
    }

    /**
     * Besides reloading the PDF, hides the fingerprint panel and marks the consent signed so the
     * back result becomes 200.
     */
    private void onSignedPdfDownloaded(String serialNumber, String fileName, byte[] pdfBytes) {
        Document document =
                new Document(fileName, patientMrNo, objectCode, consentSerialNo,
                        patientDigitallySigned, pocDigitallySigned, witnessDigitallySigned);
        File file =
                FileUtils.writeFileIfMounted(appContext, document.getFileName(), pdfBytes, false);
        loadDocument(file);
        view_panel_fingerprint.setVisibility(View.GONE);
        consentSigned = true;
    }

    /**
     * Repeats until stopCapture sets `captureStopped`. Each pass waits in Capture (timeout
     * argument -1), then converts the result under the activity's lock and posts a UI refresh.
     */
    private void captureFingerprintLoop() {
        capturing = true;
        captureStopped = false;
        while (!captureStopped) {
            try {
                // capture sample
                captureResult = fingerprintReader
                        .Capture(Fid.Format.ANSI_381_2004, Globals.DefaultImageProcessing, imageDpi,
                                -1);
            } catch (
                    UareUException e) {
                e.printStackTrace();
                // A failed capture ends the loop through stopCapture unless a stop is already in
                // progress.
                if (!captureStopped)
                    stopCapture();
            }

            // A pass with no image, for example after a cancelled capture, gets no processing or
            // UI update.
            if (captureResult == null || captureResult.image == null) {
                continue;
            }

            // Cleared before processing, so an empty value tells updateFingerprintImage the pass
            // succeeded.
            captureError = "";
            synchronized (this) {
                try {
                    // Only the first view of the capture is used for the preview and the raw data.
                    imageData = captureResult.image.getViews()[0].getImageData();
                    imageWidth = captureResult.image.getViews()[0].getWidth();
                    imageHeight = captureResult.image.getViews()[0].getHeight();
                    fingerprintBitmap = Globals.GetBitmapFromRaw(imageData, imageWidth, imageHeight);
                    // A template in ANSI 378 format is built from the same capture to supply the
                    // metadata fields.
                    Fmd fmd = fingerprintEngine
                            .CreateFmd(captureResult.image, Fmd.Format.ANSI_378_2004);
                    cbeffId = fmd.getCbeffId();
                    fmdWidth = fmd.getWidth();
                    fmdHeight = fmd.getHeight();
                    fmdResolution = fmd.getResolution();
                    fingerPosition = fmd.getViews()[0].getFingerPosition();
                } catch (Exception e) {
                    // Any conversion failure is recorded for the UI toast and stops the loop.
                    captureError = e.toString();
                    if (!captureStopped) {
                        stopCapture();
                    }
                }
            }
            // Posted after each processed pass, including failed ones, so errors also reach the
            // user.
            runOnUiThread(this::updateFingerprintImage);
        }
    }

    private void updateFingerprintImage() {
        // Runs on the UI thread; the view or bitmap may still be null if no dialog or capture
        // exists yet.
        if (captureError.isEmpty()) {
            if (null != fingerprintImageView && null != fingerprintBitmap) {
                fingerprintImageView.setImageBitmap((fingerprintBitmap));
            }
        } else {
            ContextUtils.makeToast(appContext, "Error. Unable to read fingerprint.").show();
        }
    }

    private void stopCapture() {
        // The flag is set first so the loop exits once the pending Capture returns; CancelCapture
        // makes it return and Close releases the exclusive hold.
        captureStopped = true;
        try {

            if (null != fingerprintReader) {
                fingerprintReader.CancelCapture();
                fingerprintReader.Close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Safe to call repeatedly: unregistering a receiver that is not registered throws
            // IllegalArgumentException, which is ignored.
            appContext.unregisterReceiver(usbPermissionReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
    }

    private void openReaderAndShowDialog() {
        if (openReader()) {
            showFingerprintDialog();
        } else {
            ContextUtils.makeToast(appContext, "Error while opening fingerprint reader").show();
        }
    }

    private boolean openReader() {
        // An active loop means the reader is already open.
        if (capturing) {
            return true;
        }
        // Sets the shared default image processing that the capture loop reads.
        Globals.DefaultImageProcessing = Reader.ImageProcessing.IMG_PROC_DEFAULT;

        boolean opened = false;
        try {
            fingerprintReader = Globals.getInstance().getReader(readerName, appContext);
            // EXCLUSIVE priority reserves the reader for this app until Close in stopCapture.
            fingerprintReader.Open(Reader.Priority.EXCLUSIVE);
            fingerprintEngine = UareUGlobal.GetEngine();

            imageDpi = Globals.GetFirstDPI(fingerprintReader);
            opened = true;
        } catch (UareUException e) {
            e.printStackTrace();
        }

        // False on any SDK error, which openReaderAndShowDialog reports with a toast.
        return opened;
    }

    private void submitPocSignature(User user) {
        // Records a POC sign-off under the signing user's MR number and, on success, reloads the
        // PDF.
        new PostUpdateConsent(appContext,
                message -> onPocConsentUpdated(message))
                .submitUpdate(consentSerialNo, patientMrNo, "POC", user.getMrNumber(),
                        user);
    }

    /**
     * Marks the consent signed, reloads the PDF and hides the POC panel.
     */
    private void onPocConsentUpdated(String message) {
        consentSigned = true;
        downloadConsentPdf(message);
        view_panel_poc.setVisibility(View.GONE);
    }

    private void submitWitnessSignature(User user) {
        new PostUpdateConsent(appContext,
                message -> onWitnessConsentUpdated(message))
                .submitUpdate(consentSerialNo, patientMrNo, "WIT", user.getMrNumber(),
                        user);
    }

    /**
     * Same flow as the POC path, but hides the witness panel.
     */
    private void onWitnessConsentUpdated(String message) {
        consentSigned = true;
        downloadConsentPdf(message);
        view_panel_witness.setVisibility(View.GONE);
    }

    /**
     * Same download as the fingerprint path, but the result only reloads the viewer and leaves the
     * panels unchanged.
     */
    private void downloadConsentPdf(String serialNumber) {
        new GetConsentPdf(appContext, true,
                new ConsentPrinting.Data(patientMrNo, objectCode, consentSerialNo,
                        patientDigitallySigned, pocDigitallySigned, witnessDigitallySigned),
                (fileName, pdfBytes) -> saveConsentPdf(serialNumber, fileName, pdfBytes))
                .fetchPdf(prefs.getUser());
    }

    private void saveConsentPdf(String serialNumber, String fileName, byte[] pdfBytes) {
        Document document =
                new Document(fileName, patientMrNo, objectCode, consentSerialNo,
                        patientDigitallySigned, pocDigitallySigned, witnessDigitallySigned);
        File file =
                FileUtils.writeFileIfMounted(appContext, document.getFileName(), pdfBytes, false);
        // Shows the file written just above in the viewer.
        loadDocument(file);
    }
}
