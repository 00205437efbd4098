/*
 * Opens the first camera with the requested facing, picks the supported preview size and
 * frame-rate range closest to the requested ones, and streams NV21 preview frames to the detector.
 * onPreviewFrame, the camera callback, keeps only the newest buffer in pendingFrame. A worker
 * thread started by start() takes that buffer under lock, wraps it in a Frame, and runs the
 * detector outside the lock before handing the buffer back to the camera. Camera and frame state
 * is changed under lock. stop() ends the worker before releasing the camera.
 */
package org.qualavik.apputils.barcode;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.qualavik.apputils.utils.LogUtils;

/**
 * Runs the camera preview and hands each preview frame to a detector on a background thread.
 * Unlike the Play Services CameraSource it can switch the flash and zoom.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private final Context context;
    private final Detector<?> detector;
    /**
     * Guards camera, active, pendingFrame, processingThread and frameId, and is the monitor the
     * worker waits on.
     */
    private final Object lock = new Object();

    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private float requestedFps = 30.0f;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private String focusMode;
    /**
     * Kept while the camera is closed so openCamera applies it on the next start.
     */
    private String flashMode;

    private Camera camera;
    /**
     * Set by openCamera to the chosen preview size; used for the frame buffers and every Frame.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Quarter turns, 0 to 3, that the image is rotated against the screen, passed to each Frame.
     */
    private int rotation;
    private Thread processingThread;
    /**
     * Keeps the worker loop running; stop clears it to make the worker return.
     */
    private boolean active;
    /**
     * Newest buffer the worker has not yet taken, or null.
     */
    private byte[] pendingFrame;
    /**
     * Increases with each frame given to the detector and is not reset on restart.
     */
    private int frameId;

    /**
     * Each setter writes straight into the one CameraSource, and build returns that same instance.
     */
    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        /**
         * Targets only: openCamera chooses the supported size with the smallest sizeDistance.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedWidth = width;
            cameraSource.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        /** One of the Camera.Parameters.FOCUS_MODE_* values; ignored where unsupported. */
        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        /**
         * No checks happen here; a facing with no matching camera fails later, in start.
         */
        public CameraSource build() {
            return cameraSource;
        }
    }

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and starts feeding frames to
     * the detector. Does nothing when already started.
     */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            // A second start while the camera is open leaves the running camera and worker
            // untouched.
            if (camera != null) {
                return;
            }
            // Throws IOException when no camera has the requested facing; camera then stays null
            // and no thread starts.
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Set before the worker starts so its loop doesn't exit at once.
            active = true;
            processingThread = new Thread(this::processFrames);
            processingThread.start();
        }
    }

    public void stop() {
        Thread thread;
        synchronized (lock) {
            active = false;
            pendingFrame = null;
            // Wakes the worker from its wait so it sees active false and returns.
            lock.notifyAll();
            thread = processingThread;
            // The thread is joined outside the lock because the worker needs the lock to finish;
            // joining while holding it would deadlock.
            processingThread = null;
        }
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller; the camera is still released below.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (lock) {
            if (camera != null) {
                camera.stopPreview();
                // Detaching the callback before release stops further onPreviewFrame calls.
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
        }
    }

    /** Stops the camera and frees the detector; the source can't be started again. */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * One of the Camera.Parameters.FLASH_MODE_* values. Returns false when the camera is not
     * open or doesn't support the mode.
     */
    public boolean setFlashMode(String mode) {
        synchronized (lock) {
            // Stored first, so a mode that can't be applied now is tried again on the next start.
            flashMode = mode;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                // getSupportedFlashModes returns null on cameras without flash, hence the null
                // check.
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Zooms in for a scale above 1 (a stretch) and out below 1 (a pinch). Returns the new zoom
     * step, or 0 when zoom is unavailable.
     */
    public int zoom(float scale) {
        synchronized (lock) {
            if (camera == null) {
                return 0;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return 0;
            }
            int maxZoom = parameters.getMaxZoom();
            // The scale beyond 1 becomes a share of the zoom range added to the current zoom:
            // maxZoom 30, zoom 10, scale 1.1 gives 10 + 3 = 13; scale 0.9 gives 7.
            int step = Math.round(maxZoom * (scale - 1.0f)) + parameters.getZoom();
            // Clamped to the camera's range, 0 to maxZoom.
            step = Math.max(0, Math.min(maxZoom, step));
            parameters.setZoom(step);
            camera.setParameters(parameters);
            return step;
        }
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches is taken; info keeps that camera's data for the
        // rotation below.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            throw new IOException("No camera with the requested facing");
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();

        Camera.Size bestSize = null;
        // Ties keep the earlier size. Requested 1024x768: 1280x720 scores 256+48=304 and 960x720
        // scores 64+48=112, so 960x720 wins.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (bestSize == null || sizeDistance(size) < sizeDistance(bestSize)) {
                bestSize = size;
            }
        }
        // Relies on the camera listing at least one preview size.
        previewWidth = bestSize.width;
        previewHeight = bestSize.height;
        parameters.setPreviewSize(previewWidth, previewHeight);

        int[] bestRange = null;
        // Ranges are in thousandths of a frame per second: 30.0 becomes 30000; [15000, 30000]
        // scores 15000 and [30000, 30000] scores 0.
        int fps = (int) (requestedFps * 1000.0f);
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            if (bestRange == null || Math.abs(fps - range[0]) + Math.abs(fps - range[1])
                    < Math.abs(fps - bestRange[0]) + Math.abs(fps - bestRange[1])) {
                bestRange = range;
            }
        }
        if (bestRange != null) {
            parameters.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
        // NV21 matches the format given to every Frame and the buffer size below.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // The frame rotation tells the detector how the image is turned against the screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRotation gives 0 to 3 quarter turns; times 90 gives degrees.
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        int angle;
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Back camera with orientation 90 in portrait (0): angle 90, display 90. Front camera
            // with orientation 270 in portrait: angle 270, display 90, undoing the mirror.
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // 270 degrees becomes 3, the quarter turns a Frame takes.
        rotation = angle / 90;
        opened.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);

        if (focusMode != null && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        opened.setParameters(parameters);

        // NV21 uses 12 bits a pixel: 960x720 gives 960*720*12/8 = 1036800 bytes, plus one.
        int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // Four buffers circulate: the camera fills free ones, at most one waits in pendingFrame
        // and one is with the detector; the camera drops frames when no buffer is free.
        for (int i = 0; i < 4; i++) {
            opened.addCallbackBuffer(new byte[bufferSize]);
        }
        opened.setPreviewCallbackWithBuffer(this::onPreviewFrame);
        return opened;
    }

    private int sizeDistance(Camera.Size size) {
        // Sum of the width and height gaps from the requested size.
        return Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
    }

    /** Keeps only the newest frame; an older one not yet taken goes back to the camera. */
    private void onPreviewFrame(byte[] data, Camera source) {
        synchronized (lock) {
            // The older untaken buffer goes back to the camera for reuse, so the detector only
            // ever sees the newest frame.
            if (pendingFrame != null) {
                source.addCallbackBuffer(pendingFrame);
            }
            pendingFrame = data;
            lock.notifyAll();
        }
    }

    private void processFrames() {
        while (true) {
            byte[] data;
            Frame frame;
            synchronized (lock) {
                // Waits in a loop so a wakeup with nothing to do waits again.
                while (active && pendingFrame == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker.
                        return;
                    }
                }
                // After waking, stop wins over a pending frame.
                if (!active) {
                    return;
                }
                data = pendingFrame;
                pendingFrame = null;
                // Built under lock because previewWidth, rotation and frameId are shared;
                // ByteBuffer.wrap shares the camera's array, so the buffer can only go back to the
                // camera after detection.
                frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                        .setId(frameId++)
                        .setTimestampMillis(SystemClock.elapsedRealtime())
                        .setRotation(rotation)
                        .build();
            }
            try {
                // Runs outside the lock so camera callbacks and stop aren't held up during
                // detection.
                detector.receiveFrame(frame);
            } catch (Exception e) {
                // A failing frame is logged and the loop goes on with the next one.
                LogUtils.logException(e, this);
            } finally {
                synchronized (lock) {
                    // After stop has released the camera the buffer is dropped instead of
                    // returned.
                    if (camera != null) {
                        camera.addCallbackBuffer(data);
                    }
                }
            }
        }
    }
}
