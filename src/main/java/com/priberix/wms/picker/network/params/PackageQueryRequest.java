/*
 * Builds a package print list query for one barcode, filling store and operator from local login
 * data and setting fixed source values.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

/**
 * 查询包装打印列表请求
 */

public class PackageQueryRequest extends ApiParam {
    public String barCode;
    /**
     * Boxed types, but the constructor always sets them, so they stay non-null unless reassigned.
     */
    public Long erpStoreId;
    public Long optId;
    public String optName;
    /**
     * Fixed default; the constructor does not change it.
     */
    public String appTag = "TASK";
    public Integer reqSource;

    public PackageQueryRequest(String barCode) {
        this.barCode = barCode;
        this.erpStoreId = LocalDataManager.getStoreId();
        this.optId = LocalDataManager.getUserId();
        this.optName = LocalDataManager.getUserName();
        // Always 0 after construction.
        this.reqSource = 0;
    }
}
