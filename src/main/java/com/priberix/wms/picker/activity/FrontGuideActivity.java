/*
 * Runs the launch screen: initViews hides the enter button, reads whether the guide has been shown
 * before and starts a permission check. Once every permission is granted, the push SDK is started
 * and the enter button appears after one second. On a first run the user taps it to continue. On
 * later runs an app update check runs instead, and updateState moves on by itself. navigateNext
 * records that the guide has been shown, then opens the login or main screen depending on the
 * stored login flag.
 */
package com.priberix.wms.picker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.getui.GetuiIntentService;
import com.priberix.wms.picker.getui.GetuiPushService;
import com.priberix.wms.picker.util.CoroutineUtils;
import com.priberix.wms.picker.util.SystemUtils;
import com.igexin.sdk.PushManager;
import com.rta.wms.picker.R;

public class FrontGuideActivity extends BaseFrontGuide {

    private LinearLayout enterLayout;
    private TextSwitcher enterSwitcher;
    /**
     * Persisted flag read in initViews; true switches the screen from waiting for a tap to
     * advancing on its own after the update check.
     */
    private boolean guideDisplayed;
    /**
     * Gates the enter tap; state 1 in updateState clears it, so a forced update blocks entry.
     */
    private boolean enterReady = false;

    private void navigateNext(long delay) {
        // The first navigation stores the flag, so the next launch takes the auto-advance path.
        if (!guideDisplayed) {
            ConfigManager.getGuideDisplayConfig().updateGuideState(true);
        }

        // A logged-in user gets all services started before the main screen opens; anyone else
        // goes to login.
        if (!ConfigManager.getLoginConfig().isLogin()) {
            startActivityDelayed(LoginActivity.class, delay);
        } else {
            PickerAppHelper.startAllServices();
            startActivityDelayed(MainActivity.class, delay);
        }
    }

    private void showGuideAfterInit() {
        // Once the button is visible, repeat calls neither re-initialize push nor schedule it
        // again; this guard only applies after the 1000 ms delay has run.
        if (enterLayout.getVisibility() != View.VISIBLE) {
            initPushSdk();
            postDelayed(FrontGuideActivity.this::showEnterButton, 1000);
        }
    }

    private void startActivityDelayed(Class activityClass, long delay) {
        final Intent intent = new Intent();
        intent.setClass(this, activityClass);

        // The delay is in milliseconds; finish() after starting the next screen takes the guide
        // off the back stack.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Below API 19 the base class leaves full screen before the next activity opens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    quitFullScreen(FrontGuideActivity.this);
                }

                startActivity(intent);
                finish();
            }
        }, delay);
    }

    private void initPushSdk() {
        Log.d("FrontGuideActivity", "initializing sdk...");
        PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
    }

    private void showEnterButton() {
        enterLayout.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_alpha_translate_in_animation);
        animation.setDuration(300);
        enterLayout.startAnimation(animation);

        // A first run waits for the user's tap; otherwise the wait label is shown and the update
        // check decides via updateState.
        if (!guideDisplayed) {
            enterReady = true;
            enterSwitcher.setText(getString(R.string.tv_front_guide_enter_label));
        } else {
            enterSwitcher.setText(getString(R.string.tv_front_guide_wait_label));
            checkAppUpdate();
        }
    }

    @Override
    protected void initListeners() {
        enterLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        enterSwitcher = (TextSwitcher) SystemUtils.find(this, R.id.enter_btn);
        enterLayout = (LinearLayout) SystemUtils.find(this, R.id.enter_layout);
        enterLayout.setVisibility(View.GONE);

        guideDisplayed = ConfigManager.getGuideDisplayConfig().getGuideState();
        getPermissionHelper().checkPermission();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.enter_layout:
                // Taps before enterReady is set, or while a forced update is pending, are ignored.
                if (enterReady) {
                    navigateNext(0);
                }
                break;
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network config fetch is triggered when there is no stored config or it lacks a pick
        // store section.
        if (com.priberix.wms.picker.POSPreScan.ConfigUtil.getConfigInfoFromDB() == null || com.priberix.wms.picker.POSPreScan.ConfigUtil.getConfigInfoFromDB().pickStoreConfig == null) {
            CoroutineUtils.Companion.getNetConfigInfo();
        }
    }

    /**
     * 权限全部允许时执行的动作
     */
    @Override
    public void onPermissionAllGranted() {
        showGuideAfterInit();
    }

    @Override
    public void updateState(int state, boolean success) {
        // Null while the views are not yet bound, so the update callback is dropped in that case.
        if (enterSwitcher != null) {
            switch (state) {
                // State 1 shows the force-update label and blocks entry.
                case 1:
                    enterReady = false;
                    enterSwitcher.setText(context.getResources().getString(R.string.tv_force_update_label));
                    break;
                case 2:
                    // On success a returning user moves on at once and a first-run user is allowed
                    // to tap; on failure only the label changes and enterReady keeps its value.
                    if (success) {
                        enterReady = true;
                        if (guideDisplayed) {
                            navigateNext(0);
                        } else {
                            enterSwitcher.setText(context.getResources().getString(R.string.tv_front_guide_enter_label));
                        }
                    } else {
                        enterSwitcher.setText(context.getResources().getString(R.string.tv_force_update_label_two));
                    }
                    break;
                case 3:
                    // State 3 behaves like success in state 2, except the enter label is set in
                    // both branches.
                    enterSwitcher.setText(context.getResources().getString(R.string.tv_front_guide_enter_label));
                    if (!guideDisplayed) {
                        enterReady = true;
                    } else {
                        navigateNext(0);
                    }
                    break;
            }
        }

    }
}
