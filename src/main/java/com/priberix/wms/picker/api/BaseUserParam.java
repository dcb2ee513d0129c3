/*
 * Parameter base holding store, picker and vendor ids, either given explicitly or read from the
 * session.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.network.params.ApiParam;
import com.ixlevia.picker.common.session.UserSession;

/**
 * 包含了常用的用户参数，继承使用或者不用都行
 */
public class BaseUserParam extends ApiParam {

    public long erpStoreId;
    public long pickerId;
    public long venderId;

    public BaseUserParam(long erpStoreId, long pickerId, long venderId) {
        this.erpStoreId = erpStoreId;
        this.pickerId = pickerId;
        this.venderId = venderId;
    }

    /**
     * Reads the session once, so the values stay fixed even if the user or store changes later.
     */
    public BaseUserParam() {
        this.venderId = UserSession.getVenderId();
        this.erpStoreId = LocalDataManager.getStoreId();
        this.pickerId = LocalDataManager.getUserId();
    }

}
