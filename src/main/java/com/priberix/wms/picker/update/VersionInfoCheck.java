package com.priberix.wms.picker.update;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * Answer of app/appVersion: whether a newer version than the installed one exists, and which.
 */
public class VersionInfoCheck extends BaseModel {

    public boolean hasUpdate;
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
