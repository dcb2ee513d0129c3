/*
 * Builds the common query scope for message requests from the caller's vendor and user ids, plus
 * the store id that LocalDataManager returns when the object is constructed.
 */
package com.priberix.wms.picker.messagecenter.model;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.network.params.ApiParam;

/**
 * 描述: 查询VO
 */
public class MessageReqVO extends ApiParam {
    public int appType;
    public int personType;
    public int venderId;
    public long userId;
    public long storeId;

    public MessageReqVO(int venderId,long userId) {
        this.venderId = venderId;
        this.appType = 2;
        this.personType = 2;
        this.userId = userId;
        this.storeId = LocalDataManager.getStoreId();
    }
}
