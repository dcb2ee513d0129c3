/*
 * One replenishment-list entry: an item code, its place in the warehouse, and an Integer ranking
 * that may be null.
 */
package com.priberix.wms.picker.network.params;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 补货列表 热点区域
 */

public class WareSortingVo extends BaseModel{

    //商品码
    public  String itemCode;

    //当前商品所在仓的位置
    public String placeInfo;

    //商品排货规则
    public Integer  ranking;

    //无参构造器
    public WareSortingVo(){

    }

    public WareSortingVo(String itemCode, String placeInfo, Integer ranking) {
        this.itemCode = itemCode;
        this.placeInfo = placeInfo;
        this.ranking = ranking;
    }

}
