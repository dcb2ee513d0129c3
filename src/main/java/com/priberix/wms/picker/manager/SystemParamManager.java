/*
 * Builds one shared instance lazily with double-checked locking and, at construction, copies the
 * SystemParams from the system-param config. Later lookups read that copy, not the config.
 */
package com.priberix.wms.picker.manager;

import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.SystemParams;

public class SystemParamManager {
    private static SystemParamManager sInstance;
    private SystemParams systemParams;

    private SystemParamManager() {
        systemParams = ConfigManager.getSystemParamConfig().getSystemParam();
    }

    public static SystemParamManager getManager() {
        if (null == sInstance) {
            synchronized (SystemParamManager.class) {
                if (null == sInstance) {
                    sInstance = new SystemParamManager();
                }
            }
        }
        return sInstance;
    }

    public String getSystemParams(String key){
        if(systemParams!=null && systemParams.getParams()!=null){
           // Returns null when the copy or its map is null; a stored value that is not a String
           // makes the cast throw.
           return (String) systemParams.getParams().get(key);
        }
        return null;
    }

    public boolean isCanHandInput(boolean isGoup) {
    // Returns true whatever the flag; isCanInputNationalCode does the same.
    return true;
    }


    public boolean isCanInputNationalCode(boolean isGoup){
    return true;
    }


}
