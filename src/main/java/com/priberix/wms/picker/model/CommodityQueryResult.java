/*
 * Groups a commodity query's answer: matching produce orders, one produce ware, and a ware count
 * kept as a String.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class CommodityQueryResult extends BaseModel {
    public List<WmsProduceOrder> wmsProduceOrderList;
    public WmsProduceWare wmsProduceWare;
    public String wareCount;
}
