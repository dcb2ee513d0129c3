package com.priberix.wms.picker.assetback2stock;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * One undelivered refund batch of a store (unDeliverAssetsBatchList): batch number, refund order,
 * destination warehouse, creation and the assets it holds. Any field missing from the response
 * stays null.
 */
public class AssetsBatchDetail extends BaseModel {
    //批次号
    private String batchNo;
    //退仓单号
    private String refundOrder;
    //目标仓储名称
    private String destName;
    //创建时间
    private Date created;
    //创建者名称
    private String creatorName;
    //批次内的资产
    private List<AssetsCard> details;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getRefundOrder() {
        return refundOrder;
    }

    public void setRefundOrder(String refundOrder) {
        this.refundOrder = refundOrder;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public List<AssetsCard> getDetails() {
        return details;
    }

    public void setDetails(List<AssetsCard> details) {
        this.details = details;
    }
}
