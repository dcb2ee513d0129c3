/*
 * Holds one asset-return batch as a plain bean: who created it and when, where it goes, its print
 * status, the counted asset types it carries and the refund orders it covers. Every field uses a
 * boxed or reference type, so any value left unset reads as null rather than zero.
 * AssetsRefundOrder carries a list of these records.
 */
package com.priberix.wms.picker.assetback2stock;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;
import java.util.List;

public class AssetsRefundDetail extends BaseModel {
    //退仓单号
    private String batchNo;
    //创建时间
    private Date created;
    //创建者ID
    private Long creator;
    //创建者名称
    private String creatorName;
    //目标仓储id
    private Long destId;
    //目标仓储名称
    private String destName;
    //目标仓储类型
    private Integer destType;
    //打印状态
    private Integer printStatus;
    /**
     * Asset counts per asset type in this batch; each RefundAssets gives a type id, its name and a
     * count.
     */
    private List<RefundAssets> refundAssets;
    //退款单号
    private List<String> refundOrders;

    public String getBatchNo() {
        return this.batchNo;
    }

    public Date getCreated() {
        return this.created;
    }

    public Long getCreator() {
        return this.creator;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public Long getDestId() {
        return this.destId;
    }

    public String getDestName() {
        return this.destName;
    }

    public Integer getDestType() {
        return this.destType;
    }

    public Integer getPrintStatus() {
        return this.printStatus;
    }

    public List<RefundAssets> getRefundAssets() {
        return this.refundAssets;
    }

    public List<String> getRefundOrders() {
        return this.refundOrders;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDestId(Long destId) {
        this.destId = destId;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setDestType(Integer destType) {
        this.destType = destType;
    }

    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    public void setRefundAssets(List<RefundAssets> refundAssets) {
        this.refundAssets = refundAssets;
    }

    public void setRefundOrders(List<String> refundOrders) {
        this.refundOrders = refundOrders;
    }
}
