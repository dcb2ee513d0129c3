/*
 * Carries per-order data shown during batch picking, with a plain getter and setter for each
 * field. The fields cover the order id, change, exception and outbound flags, sale type, vendor
 * and store ids, colour tag, unique-code count and list, tips, storage codes, scan count, ranking,
 * production type, place info and box codes. The int flags start at 0 and nothing checks their
 * values. toString prints only part of the fields.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 批量其他需要展示的信息
 * <p>
 * BeanName：BatchAttachWareInfo
 */
public class BatchAttachWareInfo extends BaseModel {

    /**
     * Holds the class name as a constant; no member of this class reads it.
     */
    public static final String TAG = "BatchAttachWareInfo";

    /**
     * The accessors keep this spelling, getOrdreId and setOrdreId, so callers must use it as
     * written.
     */
    private long ordreId;//订单号
    private int batchChangeType = 0;//批量波内订单加点标志(1加点;2减点)
    private int exptionStatus = 0;//1异常 0普通
    private int orderStatus = 0;//波内订单出库状态 0未出库;2已出库
    private int orderSaleType = 0;//01京东 02天猫 03普通 04拼多多 05苏宁 06乐惠 07自营电子券 08达人会员单 09同城宅配
    private long venderId;
    private long erpStoreId;
    private int orderColorTag;
    /**
     * Stored separately from wareCodes, so nothing keeps this count equal to the list size.
     */
    private int wareCodecount;//多少个唯一码
    private long orderStartTime;//拣货开始时间
    private int pickReplenishFlag;//需要补货数量标志`1/0 1需要 0不需要
    /**
     * Null until setWareCodes is called; the setter stores the given list reference as it is.
     */
    private List<WareCode> wareCodes;
    private String lactTipStr;//品牌提示`如果有会有提示
    private String houseCodeStr;//间存码
    private WareHouseCode itemHouseCode;//本店存码
    /**
     * Set independently of wareCodecount and wareCodes; no code here derives one from the other.
     */
    private int waitScanCount;//实际排序需要扫码数量
    /**
     * Boxed Integer, unlike the int fields, so it stays null until set, and unboxing it without a
     * check throws a NullPointerException.
     */
    private Integer ranking;//：自由拣货排序号或接力拣货位置
    private int orderProductionType;//批量生鲜单需要知道类型
    private String placeInfo;//货位号


    public int getBatchChangeType() {
        return batchChangeType;
    }

    public void setBatchChangeType(int batchChangeType) {
        this.batchChangeType = batchChangeType;
    }

    public long getOrdreId() {
        return ordreId;
    }

    public void setOrdreId(long ordreId) {
        this.ordreId = ordreId;
    }

    public int getExptionStatus() {
        return exptionStatus;
    }

    public void setExptionStatus(int exptionStatus) {
        this.exptionStatus = exptionStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderSaleType(int orderSaleType) {
        this.orderSaleType = orderSaleType;
    }

    public int getOrderSaleType() {
        return orderSaleType;
    }

    public long getVenderId() {
        return venderId;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public long getErpStoreId() {
        return erpStoreId;
    }

    public void setErpStoreId(long erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public int getOrderColorTag() {
        return orderColorTag;
    }

    public void setOrderColorTag(int orderColorTag) {
        this.orderColorTag = orderColorTag;
    }

    public int getWareCodecount() {
        return wareCodecount;
    }

    public void setWareCodecount(int wareCodecount) {
        this.wareCodecount = wareCodecount;
    }

    public List<WareCode> getWareCodes() {
        return wareCodes;
    }

    public void setWareCodes(List<WareCode> codes) {
        this.wareCodes = codes;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(long time) {
        this.orderStartTime = time;
    }

    public String getLactTipStr() {
        return lactTipStr;
    }

    public void setLactTipStr(String lactTipStr) {
        this.lactTipStr = lactTipStr;
    }

    public String getHouseCodeStr() {
        return houseCodeStr;
    }

    public void setHouseCodeStr(String houseCodeStr) {
        this.houseCodeStr = houseCodeStr;
    }

    public WareHouseCode getItemHouseCode() {
        return itemHouseCode;
    }

    public void setItemHouseCode(WareHouseCode itemHouseCode) {
        this.itemHouseCode = itemHouseCode;
    }

    public int getWaitScanCount() {
        return waitScanCount;
    }

    public void setWaitScanCount(int waitScanCount) {
        this.waitScanCount = waitScanCount;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public int getPickReplenishFlag() {
        return pickReplenishFlag;
    }

    public void setPickReplenishFlag(int pickReplenishFlag) {
        this.pickReplenishFlag = pickReplenishFlag;
    }

    public int getOrderProductionType() {
        return orderProductionType;
    }

    public void setOrderProductionType(int orderProductionType) {
        this.orderProductionType = orderProductionType;
    }

    public String getPlaceInfo() {
        return placeInfo;
    }

    public void setPlaceInfo(String placeInfo) {
        this.placeInfo = placeInfo;
    }

    /**
     * A single string holding the box numbers.
     */
    private String boxCodes;//胶箱编号

    public String getBoxCodes() {
        return boxCodes;
    }

    public void setBoxCodes(String boxCodes) {
        this.boxCodes = boxCodes;
    }

    /**
     * Leaves out pickReplenishFlag, ranking, orderProductionType, placeInfo and boxCodes, so
     * logged output will not show them; orderStartTime is printed inside quotes although it is a
     * long.
     */
    @Override
    public String toString() {
        return "BatchAttachWareInfo{" +
                "ordreId=" + ordreId +
                ", batchChangeType=" + batchChangeType +
                ", exptionStatus=" + exptionStatus +
                ", orderStatus=" + orderStatus +
                ", orderSaleType=" + orderSaleType +
                ", venderId=" + venderId +
                ", erpStoreId=" + erpStoreId +
                ", orderColorTag=" + orderColorTag +
                ", wareCodecount=" + wareCodecount +
                ", orderStartTime='" + orderStartTime + '\'' +
                ", wareCodes=" + wareCodes +
                ", lactTipStr='" + lactTipStr + '\'' +
                ", houseCodeStr='" + houseCodeStr + '\'' +
                ", itemHouseCode=" + itemHouseCode +
                ", waitScanCount=" + waitScanCount +
                '}';
    }
}
