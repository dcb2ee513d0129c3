package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.model.BaseDto;

/**
 * Response of createAssetsRefundOrder: the refund order made from the scanned assets.
 */
public class AssetsOrderInfo extends BaseDto {
    //退仓单号
    private String refundOrderId;

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }
}
