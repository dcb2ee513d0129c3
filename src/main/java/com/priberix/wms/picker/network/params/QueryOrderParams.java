/*
 * Builds a query for a list of pick tasks, adding the picker, store and vendor ids from local and
 * session data.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;
import com.ixlevia.picker.common.session.UserSession;

import java.util.List;

/**
 * 查询拣货任务请求
 */

public class QueryOrderParams extends ApiParam {

    /**
     * 拣货任务id列表
     */
    public List<Long> taskIds;
    /**
     * 拣货员id
     */
    public long pickerId;

    /**
     * 门店id
     */
    public long erpStoreId;

    /**
     * 对应不同货主
     */
    public long venderId;

    /**
     * The task id list is kept as given; the other three ids are read once here.
     */
    public QueryOrderParams(List<Long> taskIds) {
        this.taskIds = taskIds;
        this.pickerId = LocalDataManager.getUserId();
        this.erpStoreId = LocalDataManager.getStoreId();
        this.venderId = UserSession.getVenderId();
    }


}
