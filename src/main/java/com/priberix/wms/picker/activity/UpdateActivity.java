/*
 * Shows the installed version, checks for and downloads app updates through AppUpdateManager, and
 * switches the picker between two stored modes. Update results come back through updateCallback,
 * which toggles the state and no-update buttons. A check runs on every resume until an update has
 * been found. A mode switch asks for confirmation, wipes four local tables after a 1 s delay, and
 * then hands over to handler. handler saves the other mode, relabels the button, and broadcasts so
 * pick lists elsewhere reload.
 */
package com.priberix.wms.picker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.update.AppUpdateManager;
import com.priberix.wms.picker.update.UpdateCallback;
import com.priberix.wms.picker.util.DialogUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.material.widget.PaperButton;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.AppManager;

public class UpdateActivity extends BaseActivity {
    private TextView currentVersionView;
    private PaperButton stateButton;
    private PaperButton notUpdateButton;
    private PaperButton versionSwitchButton;
    private AppUpdateManager updateManager;
    /**
     * Current mode read from ChooseConfig. Only 1 and 2 are handled. Any other value hides the
     * switch button and makes the switch a no-op.
     */
    private int chooseType;
    private String versionSwitchText = null;

    /**
     * Runs only after the local tables are cleared. It flips the mode 2→1 or 1→2, saves the new
     * mode, and sets the label to the opposite option, the one the next tap would switch to.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            if (chooseType == 2) {
                ConfigManager.getChooseConfig().saveChooseType(1);
                versionSwitchText = getString(R.string.qp_scan_version_switch);
                chooseType = 1;
            } else if (chooseType == 1) {
                ConfigManager.getChooseConfig().saveChooseType(2);
                versionSwitchText = getString(R.string.qp_normal_version_switch);
                chooseType = 2;
            }
            versionSwitchButton.setText(versionSwitchText);
            // 更新本地待拣选列表
            Intent refreshIntent = new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH");
            // Two broadcasts follow, so that listeners for the pick-task list and for picked tasks
            // both reload from the now-empty tables.
            sendBroadcast(refreshIntent);
            Intent broadcastIntent = new Intent("com.priberix.wms.picker.UPDATE_HAVE_PICKED_TASK_ACTION");
            sendBroadcast(broadcastIntent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.update_layout;
    }

    private UpdateCallback updateCallback = new UpdateCallback() {
        @Override
        public void onUpdateCheck(boolean hasUpdate, boolean forceUpdate) {
            dismissDialog();
            if (hasUpdate) {
                stateButton.setText(getResources().getString(R.string.update_found_new));
                stateButton.setVisibility(View.VISIBLE);
                notUpdateButton.setVisibility(View.GONE);
            } else {
                stateButton.setVisibility(View.GONE);
                notUpdateButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUpdateSkip(boolean forceUpdate) {
            // When a forced update is skipped, every activity is closed, so the app cannot keep
            // running on the old version.
            if(forceUpdate){
                AppManager.Companion.exitAllActivity();
            }
        }
    };

    @Override
    protected void initData() {
        updateManager = new AppUpdateManager(UpdateActivity.this, 30, updateCallback);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.left_title_back).setOnClickListener(this);
        versionSwitchButton.setOnClickListener(this);
        stateButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        currentVersionView = (TextView) findViewById(R.id.about_cur_version);
        stateButton = (PaperButton) findViewById(R.id.about_version_state);
        notUpdateButton = (PaperButton) findViewById(R.id.about_version_notupate);

        versionSwitchButton = (PaperButton) SystemUtils.find(this, R.id.app_version_switch);
        chooseType = ConfigManager.getChooseConfig().getChooseType();
        if (chooseType == 2) {
            versionSwitchText = getString(R.string.qp_normal_version_switch);
        } else if (chooseType == 1) {
            versionSwitchText = getString(R.string.qp_scan_version_switch);
        }
        if (!StringUtil.isEmpty(versionSwitchText)) {
            versionSwitchButton.setText(versionSwitchText);
        } else {
            versionSwitchButton.setVisibility(View.GONE);
        }

        String sVersion = SystemUtils.getAppVersionName(context);
        if (!TextUtils.isEmpty(sVersion)) {
            currentVersionView.setText(getResources().getString(R.string.update_version_info, sVersion));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_back:
                finish();
                break;
            case R.id.about_version_state:
                // The same button either starts the download once an update is known, or runs a
                // new check. While a download is running, a tap only shows a toast, so a second
                // download cannot start.
                if (updateManager.isDownloadingUpdate()) {
                    ToastUtils.showLong(R.string.update_downloading_wait);
                    return;
                }
                if (updateManager.hasUpdate()) {
                    updateManager.downLoadUpdate();
                } else {
                    showNewDialog();
                    updateManager.checkUpdate();
                }
                break;
            case R.id.app_version_switch:
                DialogUtil.showCommonNoticeDialog(UpdateActivity.this, R.string.system_tips,
                    R.string.qp_version_switch_notice, R.string.dialog_negative, R.string.dialog_positive, new DialogUtil.ClickCallback() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            showDialog(UpdateActivity.this.getString(R.string.qp_version_switching_notice), false);
                            // The table wipe is delayed 1000 ms and runs on the main thread
                            // through handler. Sending message 0 afterwards triggers the mode flip
                            // only once the deletes have returned.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DaoProvider.getTaskDao().deleteAllDatas();
                                    DaoProvider.getWareDao().deleteAllDatas();
                                    DaoProvider.getPickTaskDao().deleteAllDatas();
                                    DaoProvider.getWareCodeDao().deleteAllDatas();
                                    // 清空完毕
                                    handler.sendEmptyMessage(0);
                                }
                            }, 1000);
                        }
                    });
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(1, R.id.lin_update_layout);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending wipe runnable and the mode-flip message, so neither runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again each time the screen returns to the front, unless an update is already
        // known. The callback then closes the progress dialog.
        if (!updateManager.hasUpdate()) {
            showNewDialog();
            updateManager.checkUpdate();
        }
    }
}
