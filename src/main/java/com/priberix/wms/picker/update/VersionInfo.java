/*
 * Model for one version entry returned by the version check. Fields are set and read through plain
 * accessors, except that isForcedUpdate turns the int flag into a boolean.
 */
package com.priberix.wms.picker.update;

import com.ixlevia.picker.common.model.BaseModel;

public class VersionInfo extends BaseModel {

    private long appTypeEnum;
    private String channel; // 生效渠道
    private String description; // 描述
    /**
     * The download thread opens this as a URL, so it must be a complete absolute URL.
     */
    private String downloadPath; // 下载路径
    /**
     * Only the value 1 counts as forced in isForcedUpdate. 0 and any other value count as not
     * forced.
     */
    private int forcedUpdate; // 是否强制更新 0 否  1 是
    private String info; // 升级文案
    /**
     * Kept as a raw int with no boolean helper. Callers compare it themselves.
     */
    private int nextForce; // 下个版本是否强制更新
    private String nextVersion; // 下一版本号
    private int platform; // 平台
    private int silence; // 是否静默升级
    private int storeVenderUp; // 是否前提是供应商库房升级
    /**
     * A numeric code, kept separate from the display string in versionName.
     */
    private int versionCode; // 版本号
    /**
     * Appended to the download notification title while the APK is downloading.
     */
    private String versionName; // 版本名称

    public long getAppTypeEnum() {
        return appTypeEnum;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public String getInfo() {
        return info;
    }

    public int getNextForce() {
        return nextForce;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSilence() {
        return silence;
    }

    public int getStoreVenderUp() {
        return storeVenderUp;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppTypeEnum(long appTypeEnum) {
        this.appTypeEnum = appTypeEnum;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate == 1;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNextForce(int nextForce) {
        this.nextForce = nextForce;
    }

    public void setNextVersion(String nextVersion) {
        this.nextVersion = nextVersion;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSilence(int silence) {
        this.silence = silence;
    }

    public void setStoreVenderUp(int storeVenderUp) {
        this.storeVenderUp = storeVenderUp;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
