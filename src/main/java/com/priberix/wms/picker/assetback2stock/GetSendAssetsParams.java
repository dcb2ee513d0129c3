package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.network.params.ApiParam;

import java.util.List;

public class GetSendAssetsParams extends ApiParam {
    public static final String TAG = "GetSendAssetsParams";

    //待发货的退还批次号
    public List<String> batchNos;

    /**
     * Request body delivering the given refund batches (deliverAssetsRefundOrder).
     */
    public void setBatchNos(List<String> batchNos) {
        this.batchNos = batchNos;
    }
}
