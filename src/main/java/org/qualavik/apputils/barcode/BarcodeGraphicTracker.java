/*
 * Follows one barcode through the detector's tracker callbacks. On first sight the barcode goes to
 * the graphic, if there is one, and to the listener. On each later update the graphic is refreshed
 * and put on the overlay, and when the barcode goes missing or tracking ends it is taken off. With
 * the one-argument constructor the overlay and graphic stay null, so only the listener is reached.
 */
package org.qualavik.apputils.barcode;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tells the listener of each barcode that comes into view, and keeps its graphic on the overlay
 * while it stays in view.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final BarcodeUpdateListener listener;
    private GraphicOverlay<BarcodeGraphic> overlay;
    private BarcodeGraphic graphic;

    public BarcodeGraphicTracker(BarcodeUpdateListener listener) {
        this.listener = listener;
    }

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeUpdateListener listener) {
        this(listener);
        this.overlay = overlay;
        this.graphic = graphic;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        if (graphic != null) {
            graphic.updateItem(item);
        }
        // Called for every new item without a null check, so the listener must be non-null.
        listener.onBarcodeDetected(item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        if (overlay != null) {
            graphic.updateItem(item);
            // Added on every update; the overlay keeps graphics in a set, so repeated adds leave
            // one entry.
            overlay.add(graphic);
        }
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        if (overlay != null) {
            // A later onUpdate adds the graphic again, so the outline disappears only while the
            // barcode is out of view.
            overlay.remove(graphic);
        }
    }

    @Override
    public void onDone() {
        if (overlay != null) {
            overlay.remove(graphic);
        }
    }
}
