/*
 * Describes a shelf print job: device id, print type, user id and name, and a list of PrintOrderVo
 * entries, each wrapping one order id.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class ShelfPrintParams extends ApiParam {

    public String deviceId;
    public int printType;
    public long userId;
    public String userName;
    public List<PrintOrderVo> printOrderVoList;

    public ShelfPrintParams(String deviceId, int printType, long userId, String userName,
                            List<PrintOrderVo> printOrderVoList) {
        this.deviceId = deviceId;
        this.printType = printType;
        this.userId = userId;
        this.userName = userName;
        this.printOrderVoList = printOrderVoList;
    }

    /**
     * Holder for a single order id; besides the public field it has a getter and setter, so it can
     * be read or written either way.
     */
    public static class PrintOrderVo {
        public long orderId;

        public PrintOrderVo(long orderId) {
            this.orderId = orderId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }
}
