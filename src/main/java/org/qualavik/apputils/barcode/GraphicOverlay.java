/*
 * Holds the graphics drawn over the preview and draws them in the order they were first added.
 * Graphics call back into the overlay for scale factors, mirroring and redraws. add, remove, clear
 * and setCameraInfo may come from other threads: they change state under lock and then post an
 * invalidate, and onDraw reads that state under the same lock. The scale factors are recomputed in
 * onDraw from the view size and the last preview size, and stay 1 until both preview sides are
 * nonzero.
 */
package org.qualavik.apputils.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A view drawn over the camera preview. Graphics are given in preview-frame coordinates and
 * scaled to the view by the factors set in setCameraInfo.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object lock = new Object();
    /**
     * A set, so adding the same graphic twice keeps one entry in its first place.
     */
    private final LinkedHashSet<T> graphics = new LinkedHashSet<>();
    private int previewWidth;
    private int previewHeight;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Updated in onDraw before the graphics draw, so graphics always scale with the current view
     * size.
     */
    private float widthScaleFactor = 1.0f;
    private float heightScaleFactor = 1.0f;

    public abstract static class Graphic {
        private final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /** The front camera image is mirrored. */
        public float translateX(float x) {
            // View width 1000, scale 1: x 100 maps to 900 for the front camera and stays 100 for
            // the back.
            return overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // Invalidation is posted after the lock is let go, from any thread.
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** A copy, so the caller may iterate while the detector thread adds and removes. */
    public List<T> getGraphics() {
        synchronized (lock) {
            return new ArrayList<>(graphics);
        }
    }

    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (previewWidth != 0 && previewHeight != 0) {
                // A view 1080 wide over a 720-wide preview gives 1.5.
                widthScaleFactor = (float) getWidth() / previewWidth;
                heightScaleFactor = (float) getHeight() / previewHeight;
            }
            // Drawn while holding the lock, so an add or remove from another thread waits until
            // the pass ends.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
