/*
 * Answers whether manual input is allowed. It is true only when ConfigUtil.getAllowInputSafely
 * returns 1.
 */
package com.priberix.wms.picker.config;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;

public class StoreSetConfig {
    public boolean isAllowHandInput(){
        return ConfigUtil.getAllowInputSafely() == 1;
    }
}
