package org.qualavik.apputils.barcode;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes one tracker, with its own graphic on the overlay, for each barcode the detector finds.
 * Detections arrive on the detector thread; the listener is called on the main thread.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphicTracker.BarcodeUpdateListener listener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new BarcodeGraphicTracker(overlay, new BarcodeGraphic(overlay),
                detected -> overlay.post(() -> listener.onBarcodeDetected(detected)));
    }
}
