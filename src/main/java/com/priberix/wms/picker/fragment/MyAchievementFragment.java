/*
 * Runs the settings tab. onInitView makes this fragment the click listener of every row in ROWS
 * and binds three switches to stored notification flags. onClick dispatches on the view id to
 * start a screen, open the language choice or log out.
 */
package com.priberix.wms.picker.fragment;

import android.content.ComponentName;
import android.view.View;
import android.widget.CompoundButton;

import com.priberix.i18n.LanguageManager;
import com.priberix.wms.picker.activity.ChangePhonePart1Activity;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.activity.MyAchievementActivity;
import com.priberix.wms.picker.activity.NetworkCheckActivity;
import com.priberix.wms.picker.activity.StoreChangeActivity;
import com.priberix.wms.picker.activity.UpdateActivity;
import com.priberix.wms.picker.activity.UpdatePasswordActivity;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.LogoutLogic;
import com.rta.wms.picker.R;

/**
 * The "my" tab: a settings page whose rows open the picker's own screens (achievement, network
 * check, password, store change, update, phone number, language), switch the new-order
 * notification, sound and vibration, and log out.
 */
public class MyAchievementFragment extends PickBaseFragment {

    /**
     * Every id listed here must exist in fragment_my_setting, or findViewById returns null and
     * setting the listener throws. An id that has no branch in onClick would be clickable but do
     * nothing.
     */
    private static final int[] ROWS = {R.id.setting_my_achievement, R.id.setting_networkcheck, R.id.setting_pwd,
            R.id.setting_store_change, R.id.setting_update, R.id.setting_personal, R.id.rl_multi_lang, R.id.logout_btn};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_setting;
    }

    @Override
    protected void onInitView(View rootView) {
        for (int id : ROWS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        CompoundButton notification = rootView.findViewById(R.id.setting_notification_enable);
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write the flag back.
        notification.setChecked(LocalDataManager.isNotiEnable());
        // Each toggle writes its flag at once; there is no separate save step.
        notification.setOnCheckedChangeListener((button, checked) -> LocalDataManager.setNotiEnable(checked));
        CompoundButton sound = rootView.findViewById(R.id.setting_sound_enable);
        sound.setChecked(LocalDataManager.isNotiSoundEnable());
        sound.setOnCheckedChangeListener((button, checked) -> LocalDataManager.setNotiSoundEnable(checked));
        CompoundButton vibrate = rootView.findViewById(R.id.setting_vibrate_enable);
        vibrate.setChecked(LocalDataManager.isNotiVibrateEnable());
        vibrate.setOnCheckedChangeListener((button, checked) -> LocalDataManager.setNotiVibrateEnable(checked));
    }

    @Override
    public void onClick(View v) {
        // A tap that arrives while the fragment has no activity is ignored.
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.setting_my_achievement) {
            BaseActivity.startAction(activity, MyAchievementActivity.class);
        } else if (id == R.id.setting_networkcheck) {
            NetworkCheckActivity.actionToNetWorkCheck(activity);
        } else if (id == R.id.setting_pwd) {
            BaseActivity.startAction(activity, UpdatePasswordActivity.class);
        } else if (id == R.id.setting_store_change) {
            BaseActivity.startAction(activity, StoreChangeActivity.class);
        } else if (id == R.id.setting_update) {
            BaseActivity.startAction(activity, UpdateActivity.class);
        } else if (id == R.id.setting_personal) {
            ChangePhonePart1Activity.Companion.start(activity);
        } else if (id == R.id.rl_multi_lang) {
            LanguageManager.ins().chooseLanguage(activity, new ComponentName(activity, MainActivity.class));
        } else if (id == R.id.logout_btn) {
            // The lambda supplies the activity that was current when the tap was handled.
            new LogoutLogic(() -> activity).logout(false);
        }
    }
}
