/*
 * Holds a package box code together with its order id and the order status as a code and a
 * description.
 */
package com.priberix.wms.picker.model;

/*
* 拣货中订单 包裹码信息
* */
public class PtDetailInfo extends BaseDto {
    public String boxCode;
    public String orderId;
    public int orderStatusCode;
    public String orderStatusDesc;
}
