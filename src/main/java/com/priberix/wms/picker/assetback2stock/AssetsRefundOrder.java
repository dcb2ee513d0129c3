/*
 * Response body that carries a list of undelivered return records under
 * unDeliverAssetsRefundOrderList. Its toString labels the list assetsRefundBatchList, the same
 * text AssetsRefundBatch prints, so log lines from the two look alike.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class AssetsRefundOrder extends BaseDto {
    private List<AssetsRefundDetail> unDeliverAssetsRefundOrderList;

    public List<AssetsRefundDetail> getUnDeliverAssetsRefundOrderList() {
        return unDeliverAssetsRefundOrderList;
    }

    public void setUnDeliverAssetsRefundOrderList(List<AssetsRefundDetail> unDeliverAssetsRefundOrderList) {
        this.unDeliverAssetsRefundOrderList = unDeliverAssetsRefundOrderList;
    }

    @Override
    public String toString() {
        return "assetsRefundBatchList{" +
                "assetsRefundBatchList=" + unDeliverAssetsRefundOrderList +
                '}';
    }
}
