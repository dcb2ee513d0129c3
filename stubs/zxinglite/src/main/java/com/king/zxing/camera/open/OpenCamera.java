/*
 * Stand-in for com.king.zxing.camera.open.OpenCamera of jenly1314's ZXingLite 1.x, which no
 * registry here serves: an opened android.hardware.Camera with its index and sensor orientation.
 */
package com.king.zxing.camera.open;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public final class OpenCamera {
    private final int index;
    private final Camera camera;
    private final int orientation;

    public OpenCamera(int index, Camera camera, int orientation) {
        this.index = index;
        this.camera = camera;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getIndex() {
        return index;
    }

    public int getOrientation() {
        return orientation;
    }
}
