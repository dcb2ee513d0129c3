/*
 * Holds the user id and store id used to set the default printer.
 */
package com.priberix.wms.picker.network.params;

/**
 * 设置默认打印机
 */

public class DefPrintParams extends ApiParam {
    public static final String TAG = "DefPrintParams";
    public long userId;

    public long storeId;

    public DefPrintParams(long userId, long storeId) {
        this.userId = userId;
        this.storeId = storeId;
    }
}
