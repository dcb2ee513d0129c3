/*
 * Holds app-wide settings in the "global_config" store: the last login account, push registration
 * ids, version-check info, scan device type and a set of per-user values. Per-user keys are built
 * by prefixing the current LocalDataManager user id, so each user gets separate values; for user
 * id 42, canPick reads "42_can_pick". The user id is read at each call, so values written before a
 * user switch stay under the old id. Keys without the prefix are shared by every user of the
 * device.
 */
package com.priberix.wms.picker.config;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.base.LocalDataManager;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.SharedPrefHelper;

public class GlobalConfig extends SharedPrefHelper {

    public GlobalConfig() {
        super("global_config", true);
    }

    public void setLastLoginAccount(String account) {
        // The key is spelled "last_login_accout". Changing that spelling would leave accounts
        // saved under the old key unreadable.
        putString("last_login_accout", account);
    }

    public String getLastLoginAccount() {
        return getString("last_login_accout", "");
    }

    public String getCanPickDate() {
        // This value is per-user and is an empty string until setCanPickDate has been called for
        // the current user.
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_can_pick_date", "");
    }

    public void setCanPickDate(String portalOrderId) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_can_pick_date", portalOrderId);
    }

    public boolean needNotifyCanPick() {
        // This flag is shared by all users, unlike the per-user can-pick value below.
        return getBoolean("need_notify_can_pick", false);
    }

    public void setNeedNotifyCanPick(boolean need) {
        putBoolean("need_notify_can_pick", need);
    }

    public boolean canPick() {
        return getBoolean(String.valueOf(LocalDataManager.getUserId()) + "_can_pick", false);
    }

    public void setCanPick(boolean can) {
        putBoolean(String.valueOf(LocalDataManager.getUserId()) + "_can_pick", can);
    }

    public String getLastTimeOptionDesc() {
        // Falls back to the localized today string resource, so a user with no saved choice gets
        // that label.
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_desc",
                PickerAppHelper.getString(R.string.today));
    }

    public void setLastTimeOptionDesc(String lastTime) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_desc", lastTime);
    }

    public String getLastTimeOption() {
        // Returns "1" when this user has saved no option.
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option", "1");
    }

    public void setLastTimeOption(String lastTime) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option", lastTime);
    }

    public String getLastTimeOptionTimestamp() {
        // Unlike the other time-option values, this one defaults to null, so callers must handle a
        // missing timestamp.
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_timestamp", null);
    }

    public void setLastTimeOptionTimestamp(String timestamp) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_timestamp", timestamp);
    }

    public String getLastTimeOptionPagenum() {
        // Paging values are stored as strings. They default to page "1" and a page size of "15".
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_pagenum", "1");
    }

    public void setLastTimeOptionPagenum(String pagenum) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_pagenum", pagenum);
    }

    public String getLastTimeOptionPagesize() {
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_pagesize",
                "15");
    }

    public void setLastTimeOptionPagesize(String pagesize) {
        putString(String.valueOf(LocalDataManager.getUserId()) + "_last_time_option_pagesize", pagesize);
    }

    public String getAchievementLastTimeOptionDesc() {
        // This value has its own per-user key, so it and getLastTimeOptionDesc never overwrite
        // each other.
        return getString(String.valueOf(LocalDataManager.getUserId()) + "_achievement_last_time_option_desc",
                PickerAppHelper.getString(R.string.today));
    }

    public void setAchievementLastTimeOptionDesc(String achievementLastTimeOptionDesc) {
        putString(
                String.valueOf(LocalDataManager.getUserId()) + "_achievement_last_time_option_desc",
                achievementLastTimeOptionDesc);
    }

    public void saveLastCheckVersionInfo(String checkInfo) {
        putString("last_check_version_info", checkInfo);
    }

    public String getLastCheckVersionInfo() {
        return getValue("last_check_version_info");
    }

    public boolean needShowNewVersionSign() {
        return getBoolean("need_show_new_version_sign");
    }

    public void setNeedShowNewVersionSign(boolean need) {
        putBoolean("need_show_new_version_sign", need);
    }

    public void setTurnoverBoxList(String code) {
        putString("turnover_box_list", code);
    }

    public String getTurnoverBoxList() {
        return getValue("turnover_box_list");
    }



    public String getRegistrationId() {
        // The two registration ids are kept under separate shared keys, and both default to an
        // empty string.
        return getString("registration_id", "");
    }

    public void setRegistrationId(String regId) {
        putString("registration_id", regId);
    }

    public String getGetuiRegistrationId() {
        return getString("getui_registration_id", "");
    }

    public void setGetuiRegistrationId(String regId) {
        putString("getui_registration_id", regId);
    }

    public void setGetuiBinded(boolean isBinded) {
        putBoolean("getui_binded", isBinded);
    }

    public boolean isGetuiBinded() {
        return getBoolean("getui_binded");
    }

    public void setUUID(String uuid) {
        putString("uuid", uuid);
    }

    public String getUUID() {
        return getString("uuid", "");
    }


    public boolean isNotiEnable() {
        // The notification, sound and vibrate switches are per-user and default to true, so a new
        // user starts with all three on. The sound getter isSoundEnable pairs with the setter
        // setNotiSoundEnable.
        return getBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable", true);
    }

    public void setNotiEnable(boolean enable) {
        putBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable", enable);
    }

    public boolean isSoundEnable() {
        return getBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable_sound", true);
    }

    public void setNotiSoundEnable(boolean enable) {
        putBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable_sound", enable);
    }

    public boolean isVibrateEnable() {
        return getBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable_vibrate", true);
    }

    public void setNotiVibrateEnable(boolean enable) {
        putBoolean(String.valueOf(LocalDataManager.getUserId()) + "_noti_enable_vibrate", enable);
    }

    public long getLastTimeRefreshHP() {
        // Per-user refresh time as a long; it is 0 when never set.
        return getLong(String.valueOf(LocalDataManager.getUserId()) + "_last_time_refresh_hp", 0);
    }

    public void setLastTimeRefreshHP(long lastRefreshTime) {
        putLong(String.valueOf(LocalDataManager.getUserId()) + "_last_time_refresh_hp", lastRefreshTime);
    }


    public void setScanDeviceType(final int deviceType) {
        putInt("scan_device_type", deviceType);
    }

    public int getScanDeviceType() {
        // Defaults to 1 when unset, so on first use isScanByEnterKey is true and isScanByBroadcast
        // is false. Any stored value other than 0 or 1 makes both checks false.
        return getInt("scan_device_type", 1);
    }

    public boolean isScanByBroadcast() {
        return getScanDeviceType() == 0;
    }

    public boolean isScanByEnterKey() {
        return getScanDeviceType() == 1;
    }



    /**
     * All about UpVersion Interface ClickCountCache
     */
    public void saveUpVersionClickCache(final int clickCache){
        // Stored under the literal key "1.0.0". getUpVersionClickCache reads the same key and
        // returns 0 when nothing is there.
        putInt("1.0.0", clickCache);
    }

    public void resetTurnoverBoxList(){
        // Writes null under the same key setTurnoverBoxList fills, rather than removing that key.
        putString("turnover_box_list", null);
    }

    public int getUpVersionClickCache(){
        return getInt("1.0.0", 0);
    }


}
