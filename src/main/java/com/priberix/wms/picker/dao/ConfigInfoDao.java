/*
 * Looks up the ConfigInfo record for a vender id and reads parts of it: whether any code configs
 * exist, the vender config, the store push interval, and the code configs for one code length.
 * Each reader first calls findConfigByVenderId. Any exception while walking the record is printed
 * and replaced by a fallback value of false, null or 0.
 */
package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.POSPreScan.ConfigInfo;
import com.priberix.wms.picker.POSPreScan.ConfigInfo_;
import com.priberix.wms.picker.POSPreScan.PickCodeConfig;
import com.priberix.wms.picker.POSPreScan.PickVenderConfig;
import com.priberix.wms.picker.util.FilterUtil;

import io.objectbox.Property;

import java.util.List;

public class ConfigInfoDao extends BaseDao<ConfigInfo> {

    @Override
    protected Property<ConfigInfo> getIdProperty() {
        return ConfigInfo_.__ID_PROPERTY;
    }

    /**
     * True only when a config exists and its code config list has at least one entry; a null list
     * throws inside the try, and the result is false.
     */
    public boolean configHaveValue(long venderId) {
        ConfigInfo configInfo = findConfigByVenderId(venderId);
        if (configInfo != null) {
            try {
                return configInfo.getCodeConfigList().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * There is no null check here: a missing config makes the getter throw, which is caught, and
     * null is returned.
     */
    public PickVenderConfig findBaseByVenderId(long venderId) {
        ConfigInfo configInfo = findConfigByVenderId(venderId);
        try {
            return configInfo.getPickVenderConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ConfigInfo findConfigByVenderId(long venderId) {
        return getBox().query().equal(ConfigInfo_.venderId, venderId)
                .build()
                .findFirst();
    }

    /**
     * A missing config or store config throws inside the try, so callers get 0 rather than an
     * exception; this is the same value as a stored interval of 0.
     */
    public int findRemindInterval(long venderId) {
        ConfigInfo configInfo = findConfigByVenderId(venderId);
        try {
            return configInfo.getPickStoreConfig().getPushTimeInterval();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Passes the code config list to FilterUtil.filterRemove with a predicate that matches entries
     * whose code length equals length. With no config, or on any exception, the result is null,
     * not an empty list.
     */
    public List<PickCodeConfig> findVerifyByVenderId(long venderId, int length) {
        ConfigInfo configInfo = findConfigByVenderId(venderId);
        if (configInfo != null) {
            try {
                return FilterUtil.filterRemove(configInfo.getCodeConfigList(), new FilterUtil.Predicate<PickCodeConfig>() {
                    @Override
                    public boolean hook(PickCodeConfig obj) {
                        return obj.getCodeLength() == length;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
