/*
 * Stand-in for com.king.zxing.camera.CameraManager of jenly1314's ZXingLite 1.x, which no registry
 * here serves: opens the back camera (android.hardware.Camera) on a SurfaceHolder, turns the
 * preview to the display, and hands out single preview frames.
 */
package com.king.zxing.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.king.zxing.camera.open.OpenCamera;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Activity activity;
    private OpenCamera openCamera;
    private boolean previewing;
    private boolean portrait;

    public CameraManager(Activity activity) {
        this.activity = activity;
    }

    /** Null while no camera is open. */
    public synchronized OpenCamera getOpenCamera() {
        return openCamera;
    }

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    /** True when the preview is turned by 90 or 270 degrees, so frames are sideways on screen. */
    public synchronized boolean isPortrait() {
        return portrait;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (openCamera != null) {
            return;
        }
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }
        Camera.getCameraInfo(index, info);
        Camera camera = Camera.open(index);
        if (camera == null) {
            throw new IOException("Camera " + index + " could not be opened");
        }
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0; break;
        }
        int displayOrientation = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(displayOrientation);
        portrait = displayOrientation == 90 || displayOrientation == 270;
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // The supported preview size nearest 1280x720 keeps frames sharp but quick to decode.
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width * size.height - 1280 * 720)
                    < Math.abs(best.width * best.height - 1280 * 720)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Some drivers refuse a combination; the defaults still give a working preview.
        }
        camera.setPreviewDisplay(holder);
        openCamera = new OpenCamera(index, camera, info.orientation);
    }

    public synchronized void startPreview() {
        if (openCamera != null && !previewing) {
            openCamera.getCamera().startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (openCamera != null && previewing) {
            openCamera.getCamera().setOneShotPreviewCallback(null);
            openCamera.getCamera().stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to callback, once. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (openCamera != null && previewing) {
            openCamera.getCamera().setOneShotPreviewCallback(callback);
        }
    }

    public synchronized void closeDriver() {
        if (openCamera != null) {
            stopPreview();
            openCamera.getCamera().release();
            openCamera = null;
        }
    }
}
