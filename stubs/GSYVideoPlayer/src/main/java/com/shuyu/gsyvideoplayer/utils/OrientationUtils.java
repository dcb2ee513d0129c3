/*
 * Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), which no registry serves: a video player
 * view over android.widget.VideoView. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Turns the activity between portrait and landscape for the player: on a tap (resolveByClick)
 * and, while enabled, when the device is turned. After a tap the device has to reach the tapped
 * orientation before turning it takes over again.
 */
public class OrientationUtils {

    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private final OrientationEventListener listener;

    private boolean enable = true;
    /** Orientation chosen by the last tap, until the device matches it. */
    private int clickedOrientation = -1;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        this.listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceRotated(degrees);
            }
        };
        listener.enable();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /** Switches to landscape from portrait and back. */
    public void resolveByClick() {
        int target = isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        clickedOrientation = target;
        activity.setRequestedOrientation(target);
    }

    /** Goes back to portrait when in landscape. */
    public void backToProtVideo() {
        if (isLandscape()) {
            clickedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Stops following the device; call when the screen goes away. */
    public void releaseListener() {
        listener.disable();
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void onDeviceRotated(int degrees) {
        if (!enable || degrees == OrientationEventListener.ORIENTATION_UNKNOWN || activity.isFinishing()) {
            return;
        }
        int device;
        if (degrees <= 30 || degrees >= 330) {
            device = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 240 && degrees <= 300) {
            device = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 60 && degrees <= 120) {
            device = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        if (clickedOrientation != -1) {
            boolean clickedLand = clickedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            boolean deviceLand = device != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (clickedLand != deviceLand) {
                return;
            }
            clickedOrientation = -1;
        }
        if (activity.getRequestedOrientation() != device) {
            activity.setRequestedOrientation(device);
        }
    }
}
