/*
 * Response body for the undelivered-batch list request; loadRefundBatches reads its list, which is
 * null when the reply sets none, and toString prints it for logging.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class AssetsRefundBatch extends BaseDto {
    private List<AssetsBatchDetail> assetsRefundBatchList;

    public List<AssetsBatchDetail> getAssetsRefundBatchList() {
        return assetsRefundBatchList;
    }

    public void setAssetsRefundBatchList(List<AssetsBatchDetail> assetsRefundBatchList) {
        this.assetsRefundBatchList = assetsRefundBatchList;
    }

    @Override
    public String toString() {
        return "assetsRefundBatchList{" +
                "assetsRefundBatchList=" + assetsRefundBatchList +
                '}';
    }
}
