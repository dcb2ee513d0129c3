/*
 * Plain holder for one ware's sku, status and lack reason, all set once by the constructor. It
 * does not extend ApiParam, so it has no paging fields and no toJson of its own.
 */
package com.priberix.wms.picker.network.params;

public class CancelOrderWareParams {
    public static final String TAG="CancelReasonParams";
    public long skuId;
    public int wareStatus;
    public String submitLackReasonCode;
    public String submitLackReason;

    public CancelOrderWareParams(long skuId, int wareStatus, String submitLackReasonCode, String submitLackReason) {
        this.skuId = skuId;
        this.wareStatus = wareStatus;
        this.submitLackReasonCode = submitLackReasonCode;
        this.submitLackReason = submitLackReason;
    }
}
