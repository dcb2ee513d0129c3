/*
 * Holds filters for a store lookup by vender id: excluded store type, open flag, valid status and
 * business types.
 */
package com.priberix.wms.picker.network.params;

/**
 * 复合查询门店信息请求参数
 */

public class QueryStoreBaseInfoByVenderIdParams extends ApiParam {
    public int venderId;
    /**
     * 排除的门店类型
     */
    public String excStoreType;
    /**
     * 门店开放状态
     */
    public int flagOpen;
    /**
     * 门店有效状态
     */
    public int status;
    /**
     * 业务类型
     */
    public String bussinessTypes;
    /**
     * 查询门店信息
     * @param venderId
     */
    public QueryStoreBaseInfoByVenderIdParams(int venderId) {
        this.venderId = venderId;
        // The one-argument form fixes the other filters: flagOpen and status are 1, store type "6"
        // is excluded, and business types is the comma-separated string "1,2"; other filters need
        // the five-argument constructor.
        this.flagOpen = 1;
        this.status = 1;
        this.excStoreType = "6";
        this.bussinessTypes = "1,2";
    }

    public QueryStoreBaseInfoByVenderIdParams(int venderId, String excStoreType, int flagOpen, int status, String bussinessTypes) {
        this.venderId = venderId;
        this.excStoreType = excStoreType;
        this.flagOpen = flagOpen;
        this.status = status;
        this.bussinessTypes = bussinessTypes;
    }
}
