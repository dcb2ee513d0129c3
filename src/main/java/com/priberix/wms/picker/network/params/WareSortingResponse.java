/*
 * Holds a replenishment-list reply: vendor and store ids, a sort type, WareSortingVo entries for
 * the main warehouse, WareReplenishInfo entries for the forward warehouse, and a replenish flag.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 补货列表返回
 */


public class WareSortingResponse  extends BaseModel{

    //配送商ID
    public Long  vendorId;

    //门店ID
    public Long erpStoreId;

    //查询分类
    public Integer sortType;

    //总仓货品排货数据
    public List<WareSortingVo> wareSortingInfos;

    //补货标识
    public int pickReplenishFlag;
    //前置仓货品排货数据
    public List<WareReplenishInfo> leadHouseWareSortingInfos;

    /**
     * After this constructor the boxed fields and lists are null and pickReplenishFlag is 0.
     */
    public  WareSortingResponse(){

    }

    public WareSortingResponse(Long vendorId, Long erpStoreId, Integer sortType, List<WareSortingVo> wareSortingInfos, int pickReplenishFlag, List<WareReplenishInfo> leadHouseWareSortingInfos) {
        this.vendorId = vendorId;
        this.erpStoreId = erpStoreId;
        this.sortType = sortType;
        this.wareSortingInfos = wareSortingInfos;
        this.pickReplenishFlag = pickReplenishFlag;
        this.leadHouseWareSortingInfos = leadHouseWareSortingInfos;
    }

}
