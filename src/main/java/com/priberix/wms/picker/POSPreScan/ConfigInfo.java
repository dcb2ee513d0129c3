/*
 * Persisted configuration record for a vendor, stored as an ObjectBox entity. The store, vendor
 * and code configuration objects are each written as a single String column through their
 * converter classes, while venderId and the code-configuration flag are plain columns.
 * pullMsgInterval and pickerConfig are transient and exist only in memory. When saving,
 * ConfigInfoCursor reads the converted fields directly and the plain ones through their getters.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.dao.converter.PickCodeConfigListConverter;
import com.priberix.wms.picker.dao.converter.PickStoreConfigConverter;
import com.priberix.wms.picker.dao.converter.PickVenderConfigConverter;
import com.priberix.wms.picker.model.DatabaseModel;
import com.ixlevia.picker.common.model.UserInfo;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;

import java.util.List;

/**
 * Description: <p> 配置信息
 */
@Entity
public class ConfigInfo extends DatabaseModel {

    private static final String TAG = "ConfigInfo";

    /**
     * Saved as a String column via PickStoreConfigConverter; when null, ConfigInfoCursor.put skips
     * the column instead of calling the converter.
     */
    @Convert(converter = PickStoreConfigConverter.class, dbType = String.class)
    public PickStoreConfig pickStoreConfig;

    @Convert(converter = PickVenderConfigConverter.class, dbType = String.class)
    public PickVenderConfig pickVenderConfig;

    /**
     * Persisted flag that ConfigInfoCursor stores as 1 or 0 through isHaveCodeConfig(); nothing
     * here keeps it in step with whether codeConfigList is null or empty.
     */
    private boolean isHaveCodeConfig;

    @Convert(converter = PickCodeConfigListConverter.class, dbType = String.class)
    public List<PickCodeConfig> codeConfigList;

    private long venderId;

    /**
     * Not persisted, so on an instance read back from the database it keeps its default 0 until
     * set in memory.
     */
    @Transient
    public int pullMsgInterval;


    /**
     * Also transient, so it is null on any instance read back from the database until assigned.
     */
    @Transient
    public UserInfo pickerConfig;

    public List<PickCodeConfig> getCodeConfigList() {
        return codeConfigList;
    }

    public PickStoreConfig getPickStoreConfig() {
        return pickStoreConfig;
    }

    public PickVenderConfig getPickVenderConfig() {
        return pickVenderConfig;
    }

    public long getVenderId() {
        return venderId;
    }

    public boolean isHaveCodeConfig() {
        return isHaveCodeConfig;
    }

    public void setCodeConfigList(List<PickCodeConfig> codeConfigList) {
        this.codeConfigList = codeConfigList;
    }

    public void setHaveCodeConfig(boolean haveCodeConfig) {
        isHaveCodeConfig = haveCodeConfig;
    }

    public void setPickStoreConfig(PickStoreConfig pickStoreConfig) {
        this.pickStoreConfig = pickStoreConfig;
    }

    public void setPickVenderConfig(PickVenderConfig pickVenderConfig) {
        this.pickVenderConfig = pickVenderConfig;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    /**
     * Null config parts print as empty text rather than "null"; the flag and the transient fields
     * are left out.
     */
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "venderId=" + venderId +
                ", pickStoreConfig=" + (pickStoreConfig != null ? pickStoreConfig.toString() : "")+
                ", pickVenderConfig=" + (pickVenderConfig != null ? pickVenderConfig.toString() : "")+
                ", codeConfigList=" + (codeConfigList != null ? codeConfigList.toString() : "")+
                '}';
    }
}
