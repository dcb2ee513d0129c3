/*
 * Request parameters for reporting a container difference: store, container, reason text and its
 * dictionary code, report time, image map and shipment date.
 */
package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.Date;
import java.util.Map;

/**
 * 异常上报请求实体类
 */

public class ExceptionReportParams extends BaseAppProxyParam {
    public long erpStoreId;  //门店Id
    public String containerId;  //周转箱Id
    public String reason;  //差异原因
    public String dictCode; //字典编码
    public Date reportTime;  //上报时间
    public String imgUrl;  //商品图片地址路径
    public Map<String, String> imgUrlMap;
    public  Date shipmentDate;

    /**
     * Stores the given map and dates as they are, without copying them.
     */
    public ExceptionReportParams(long erpStoreId, String containerId, String reason, String dictCode, Date reportTime, Map<String, String> imgUrlMap, Date shipmentDate) {
        this.erpStoreId = erpStoreId;
        this.containerId = containerId;
        this.reason = reason;
        this.dictCode = dictCode;
        this.reportTime = reportTime;
        this.imgUrlMap = imgUrlMap;
        this.shipmentDate=shipmentDate;
    }
}
