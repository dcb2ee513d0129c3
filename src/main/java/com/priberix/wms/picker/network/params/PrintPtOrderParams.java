/*
 * Holds the device, operator id and name, and the list of print ids for printing orders.
 */
package com.priberix.wms.picker.network.params;

import java.util.List;

public class PrintPtOrderParams extends ApiParam {
    public String deviceId;
    public long userId;
    public String userName;
    /**
     * Kept as the caller's list reference.
     */
    public List<String> printIdList;

    public PrintPtOrderParams(String deviceId, long userId, String userName, List<String> printIdList) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userName;
        this.printIdList = printIdList;
    }
}
