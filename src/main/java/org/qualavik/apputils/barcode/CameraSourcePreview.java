/*
 * Hosts a SurfaceView filling the view and starts the CameraSource on it once start() has been
 * called and the surface exists, in either order: both start() and surfaceCreated call
 * startIfReady. startRequested is cleared after a successful start, so each request starts the
 * camera once. On start the overlay gets the preview size turned to the screen orientation and the
 * camera facing, and old graphics are cleared. stop() only stops the camera; release() also frees
 * the detector and drops the source.
 */
package org.qualavik.apputils.barcode;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import org.qualavik.apputils.utils.LogUtils;

/**
 * Shows the camera preview of a CameraSource. The camera starts once both start() was called and
 * the surface exists, whichever comes last.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    LogUtils.logException(e, CameraSourcePreview.this);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag changes; the camera keeps running until stop or release is called.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        // A null source leaves no start pending.
        startRequested = cameraSource != null;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The preview size is in the camera's landscape terms; in portrait it is turned.
                int longSide = Math.max(cameraSource.getPreviewWidth(), cameraSource.getPreviewHeight());
                int shortSide = Math.min(cameraSource.getPreviewWidth(), cameraSource.getPreviewHeight());
                boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // A 960x720 preview in portrait is given to the overlay as 720 wide and 960 tall,
                // matching the turned image.
                overlay.setCameraInfo(portrait ? shortSide : longSide, portrait ? longSide : shortSide, cameraSource.getCameraFacing());
                overlay.clear();
            }
            // Not reached when start throws, so the request stays pending and the next
            // surfaceCreated tries again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills the whole view, in coordinates relative to this view.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
