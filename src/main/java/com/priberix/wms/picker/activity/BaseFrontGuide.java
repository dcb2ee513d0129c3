/*
 * Base for guide screens that run an app update check and map its callbacks to updateState codes
 * the subclass displays. The codes are 1 for a forced new version, 2 for an optional one or a
 * failed or skipped optional download, and 3 for no new version. The class also turns scanning on
 * by broadcast, clears the dialog show count, and asks for a second back press before exiting.
 */
package com.priberix.wms.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.update.AppUpdateManager;
import com.priberix.wms.picker.update.UpdateCallback;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.AppManager;
import com.ixlevia.picker.common.VenderSession;

public abstract class BaseFrontGuide extends BaseActivity{

    /**
     * Clears the fullscreen flag from the window attributes and then the no-limits layout flag, so
     * the window leaves full-screen layout.
     */
    public static void quitFullScreen(Activity activity) {
        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public abstract void updateState(int state, boolean btnVisibility);

    @Override
    protected int getLayoutResId() {
        return R.layout.front_guide_layout;
    }

    @Override
    protected void startScanService() {
        sendBroadcast(new Intent("com.android.scanservice.scan.on"));
        VenderSession.getDialogShowState().clearShowCount();
    }

    protected void checkAppUpdate() {
        AppUpdateManager appUpdate = new AppUpdateManager(this, 20, updateListener);
        appUpdate.checkUpdate();
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always only shows the toast. A second
        // press within 2000 ms, for example 1500 ms later, exits; one 2500 ms later shows the
        // toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime  = System.currentTimeMillis();
            ToastUtils.showLong(R.string.press_again_to_exit);
            return;
        }
        super.onBackPressed();
    }

    private UpdateCallback updateListener = new UpdateCallback() {
        @Override
        public void onUpdateCheck(boolean hasNewVersion, boolean isForceUpdate) {
            if (hasNewVersion) {
                if (isForceUpdate) {
                    updateState(1, false);
                } else {
                    updateState(2, false);
                }
            } else {
                updateState(3, true);
            }
        }

        @Override
        public void onDownloadUpdateError() {
            // Sets the new-version sign flag in global config before reporting state 2.
            ConfigManager.getGlobalConfig().setNeedShowNewVersionSign(true);
            updateState(2, true);
        }

        @Override
        public void onDownloadUpdateComplete() {
            finish();
        }

        @Override
        public void onUpdateSkip(boolean isForcedUpdate) {
            if (isForcedUpdate) {
                // Skipping a forced update closes every activity through AppManager instead of
                // leaving the app usable.
                AppManager.Companion.exitAllActivity();
            } else {
                ConfigManager.getGlobalConfig().setNeedShowNewVersionSign(true);
                updateState(2, true);
            }
        }
    };

}
