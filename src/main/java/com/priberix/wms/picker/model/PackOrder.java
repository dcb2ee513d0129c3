package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * Description:  生成箱单条码请求参数类
 */
public class PackOrder extends BaseModel {
    //    出库单id | 分拨任务id
    public Long taskId;

    //出库单号
    public String barCode;

    //箱单合包策略: 0-合包(默认), 1-不合包
    public Integer mergeStrategy;

    //是否合包:1-合包，2-不合包
    public Integer merged;

    //装车类型:1-一般箱，2-塑料筐
    public Integer shipmentType;

    //条码类型:1-箱单码，2-塑料筐码
    public Integer barCodeType;
}
