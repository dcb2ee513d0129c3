/*
 * Stand-in for com.king.zxing.OnCaptureCallback of jenly1314's ZXingLite 1.x
 * (com.king.zxing:zxing-lite), which no registry here serves.
 */
package com.king.zxing;

public interface OnCaptureCallback {
    /**
     * Called with each decoded code. Return true to take it over; false lets CaptureHelper return it
     * to the caller under "SCAN_RESULT" and finish the activity.
     */
    boolean onResultCallback(String result);
}
