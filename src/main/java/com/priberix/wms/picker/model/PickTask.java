/*
 * Holds one picking task as an ObjectBox entity: a flat record of picker, batch, consignee, store,
 * invoice, payment, shipment, blocking and status values, most of them plain getter and setter
 * pairs over a primitive or String field. Two nested values, the extension fields and the amount
 * fields, live in memory as small Serializable objects and are written to the store as String
 * columns through their converters, while the ware lines are held only in memory. A few accessors
 * derive their result instead of returning a field: the batch colour tag reads the in-batch
 * sequence number, the hide-number use type reads through the extension object, and the add-ware,
 * change-order and warehouse-type checks compare stored codes with fixed values. Because each
 * nested object is stored whole, a change made inside one reaches the database only when the task
 * itself is written again.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.OrderAmountFieldConverter;
import com.priberix.wms.picker.dao.converter.OrderExtendFieldConverter;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.model.BaseModel;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;
import io.objectbox.annotation.Uid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
@Entity
public class PickTask extends DatabaseModel {
    /**
     * Log tag; being static, it is not stored as an entity property.
     */
    private static final String TAG = "PickTask";
    /**
     * 拣货员id
     */
    private long pickerId;
    /**
     * 拣货员名称
     */
    @Uid(2913063716884915713l)
    private String pickerName;
    /**
     * 接受订单时间
     */
    @Uid(5206624569070640164l)
    private long affirmTime;

    /**
     * 分配时间
     */
    @Uid(6233827831574489486l)
    private long allotTime;

    /**
     * 已付金额
     */
    private long alreadyPay;

    /**
     * 批次色号
     */
    private int batchColorTag;

    /**
     * 批内序号
     */
    private int seqNo;

    /**
     * 批次号
     */
    private String batchCode;


    /**
     * 关联框号
     */
    private String boxCodes;

    /**
     * 批次状态
     */
    private int batchStatus;

    /**
     * SKU分类总数
     */
    private int categorySum;

    /**
     * 收货人手机号
     */
    private String consigneePhone;

    /**
     * 收货人地址前缀
     */
    private String consigneeAddressPrefix;

    /**
     * 收货人的名字
     */
    private String consigneeName;

    /**
     * 收货人的地址
     */
    private String consigneeAddress;

    /**
     * 店铺id
     */
    private long storeId;

    /**
     * 店铺名称
     */
    private String storeName;

    /**
     * 预产时间
     */
    private String expectedProductionTime;

    /**
     * 发票内容
     */
    private String invoiceContent;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 是否开发票
     */
    private int invoiceFlag;

    /**
     * 店铺等级图片
     */
    private String levelImg;

    /**
     * 店铺等级名称
     */
    private String levelName;

    /**
     * 店铺等级
     */
    private int level;

    /**
     * 拣货任务id
     */
    private long taskId;

    /**
     * 订单状态
     */
    private int orderStatus;

    /**
     * 订单存储类型
     */
    private int orderStorageType;

    /**
     * 支付方式
     */
    private int paymentType;

    /**
     * 订单开始时间
     */
    @Uid(1263884534784775673l)
    private long startTime;

    /**
     * 订单结束时间
     */
    @Uid(3767819978573337652l)
    private long endTime;

    /**
     * 拣货状态
     */
    private int pickStatus;

    /**
     * 生产类型
     */
    private int productionType;

    /**
     * 订单备注
     */
    private String remarks;

    /**
     * 销售类型
     */
    private int saleType;

    /**
     * 配送开始时间
     */
    private long shipmentBeginTime;

    /**
     * 配送结束时间
     */
    private long shipmentEndTime;

    /**
     * 配送类型
     */
    private int shipmentType;

    /**
     * 要货次数
     */
    private int sortSerialNum;

    /**
     * 订单状态
     */
    private int statusCode;

    /**
     * 店铺图片
     */
    private String storeImg;

    /**
     * 供应商名称
     */
    private String vendorName;

    /**
     * 供应商id
     */
    private long vendorId;

    /**
     * 商品总数
     */
    private int wareSum;

    /**
     * 商品行
     */
    @Transient
    private List<Ware> wares;

    /**
     * 额外字段
     */
    @Convert(converter = OrderExtendFieldConverter.class, dbType = String.class)
    private OrderExtendField extendFields;

    /**
     * 金额详细字段
     */
    @Convert(converter = OrderAmountFieldConverter.class, dbType = String.class)
    private OrderAmountField orderAmountFields;

    /**
     * 异常状态
     */
    private int exceptionStatus;

    /**
     * 拣货库位
     */
    private String locationCode;

    /**
     * 差额
     */
    private long differenceAmount;

    /**
     * 待付金额
     */
    private long waitPay;

    /**
     * 是否修改
     */
    private int isModifying;

    /**
     * 是否同步
     */
    private int sync = 0;

    /**
     * 区域
     */
    private String zone;

    /**
     * 拣货数量
     */
    private int pickedCount;

    /**
     * 拦截码
     */
    private int blockCode;

    /**
     * 拦截原因
     */
    private String blockReason;

    /**
     * 额外拦截码
     */
    private int interceptBlockCode;

    /**
     * 额外拦截原因
     */
    private String interceptBlockReason;

    /**
     * 波次批量筛选标记
     */
    private int batchOps = 0;

    /**
     * 拣货打包收货打勾标记
     */
    private int printCheck;

    /**
     * 乳挂提示
     */
    private int lactTip;

    /**
     * 拣货提示内容
     */
    private String lackTipStr;

    /**
     * 加单状态
     */
    private int addWareState;

    /**
     * 改单状态
     */
    private int changeOrderState;

    /**
     * 隐藏号码
     */
    private String hideNum;

    /**
     * 截止时间
     */
    private String cutDeadline;

    /**
     * 订单来源
     */
    private int orderOrigin;

    /**
     * 订单状态码
     */
    private int orderStatusCode;

    /**
     * 订单状态描述
     */
    private String orderStatusDesc;

    /**
     * 订单合流码
     */
    private String confluenceCode;

    /**
     * 交易类型
     */
    @Uid(618576201756500119l)
    private String tradeType;

    /**
     * 交易类型描述
     */
    private String tradeTypeDesc;

    /**
     * 订单标签
     */
    private String orderTag;

    /**
     * 继续拣货时间
     */
    private long continuePickingTime;

    /**
     * Has no doc comment; like the other int codes it starts at 0 and is only read and written
     * through getPickSuspend and setPickSuspend, which apply no range checks.
     */
    private int pickSuspend;

    /**
     * 接单来源
     */
    private int allotSource;

    /**
     * 抢单截止时间
     */
    private long grabOverTime;

    public int getAddWareState() {
        return addWareState;
    }

    public long getAffirmTime() {
        return affirmTime;
    }

    public int getAllotSource() {
        return allotSource;
    }

    public long getAllotTime() {
        return allotTime;
    }

    public long getAlreadyPay() {
        return alreadyPay;
    }

    public String getBatchCode() {
        return batchCode;
    }

    /**
     * The batchColorTag field is never consulted, so after setSeqNo(4) this returns 4 whatever
     * colour value is stored; no setter in this class writes batchColorTag.
     */
    public int getBatchColorTag() {
        // 使用批内序号作为颜色标签
        return seqNo;
    }

    public int getBatchOps() {
        return batchOps;
    }

    public int getBatchStatus() {
        return batchStatus;
    }

    public int getBlockCode() {
        return blockCode;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public String getBoxCodes() {
        return boxCodes;
    }

    public int getCategorySum() {
        return categorySum;
    }

    public int getChangeOrderState() {
        return changeOrderState;
    }

    public String getConfluenceCode() {
        return confluenceCode;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeAddressPrefix() {
        return consigneeAddressPrefix;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public long getContinuePickingTime() {
        return continuePickingTime;
    }

    /**
     * Returned exactly as stored, with no normalisation, unlike getExpectedProductionTime, so the
     * result may be null.
     */
    public String getCutDeadline() {
        return cutDeadline;
    }

    public long getDifferenceAmount() {
        return differenceAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    /**
     * When StringUtil.isEmpty reports the value as empty, the field itself is overwritten with the
     * empty string, so later reads and toString see that value instead of the original one.
     */
    public String getExpectedProductionTime() {
        if (StringUtil.isEmpty(expectedProductionTime)) {
            expectedProductionTime = "";
        }
        return expectedProductionTime;
    }

    public OrderExtendField getExtendFields() {
        return extendFields;
    }

    public long getGrabOverTime() {
        return grabOverTime;
    }

    public String getHideNum() {
        return hideNum;
    }

    /**
     * Reads through the extension object: with extendFields null it answers 0, and otherwise it
     * returns whatever hideNumUseType that object holds, which also defaults to 0, so a 0 result
     * cannot tell a missing extension from a stored 0.
     */
    public int getHideNumUseType() {
        if (extendFields != null) {
            return extendFields.hideNumUseType;
        }
        return 0;
    }

    public int getInterceptBlockCode() {
        return interceptBlockCode;
    }

    public String getInterceptBlockReason() {
        return interceptBlockReason;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public int getInvoiceFlag() {
        return invoiceFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public int getIsModifying() {
        return isModifying;
    }

    public String getLackTipStr() {
        return lackTipStr;
    }

    public int getLactTip() {
        return lactTip;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public OrderAmountField getOrderAmountFields() {
        return orderAmountFields;
    }

    /**
     * orderId is declared at the bottom of the class after the nested types, together with
     * printStatus, pickBoxNum and orderOriginExtDesc; these four are ordinary persisted fields
     * like the rest despite their position.
     */
    public long getOrderId() {
        return orderId;
    }

    public int getOrderOrigin() {
        return orderOrigin;
    }

    public String getOrderOriginExtDesc() {
        return orderOriginExtDesc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderStatusCode() {
        return orderStatusCode;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getOrderStorageType() {
        return orderStorageType;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Autoboxes the int field, so the result is never null; a count that was never set comes back
     * as 0.
     */
    public Integer getPickBoxNum() {
        return pickBoxNum;
    }

    public int getPickStatus() {
        return pickStatus;
    }

    public int getPickSuspend() {
        return pickSuspend;
    }

    public int getPickedCount() {
        return pickedCount;
    }

    public long getPickerId() {
        return pickerId;
    }

    public String getPickerName() {
        return pickerName;
    }

    public int getPrintCheck() {
        return printCheck;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    /**
     * Boxes the int field, so callers get 0 rather than null when no production type was set.
     */
    public Integer getProductionType() {
        return productionType;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public long getShipmentBeginTime() {
        return shipmentBeginTime;
    }

    public long getShipmentEndTime() {
        return shipmentEndTime;
    }

    public int getShipmentType() {
        return shipmentType;
    }

    public int getSortSerialNum() {
        return sortSerialNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getSync() {
        return sync;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeTypeDesc() {
        return tradeTypeDesc;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public long getWaitPay() {
        return waitPay;
    }

    public int getWareSum() {
        return wareSum;
    }

    public List<Ware> getWares() {
        return wares;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Only the exact code 1 counts: a state of 0 or 2, for example, both give false.
     */
    public boolean isAddWare() {
        return addWareState == 1;
    }

    /**
     * Same rule as isAddWare, applied to changeOrderState: only 1 gives true.
     */
    public boolean isChangeOrder() {
        return changeOrderState == 1;
    }

    public void setAddWareState(int addWareState) {
        this.addWareState = addWareState;
    }

    public void setAffirmTime(long affirmTime) {
        this.affirmTime = affirmTime;
    }

    public void setAllotSource(int allotSource) {
        this.allotSource = allotSource;
    }

    public void setAllotTime(long allotTime) {
        this.allotTime = allotTime;
    }

    public void setAlreadyPay(long alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setBatchOps(int batchOps) {
        this.batchOps = batchOps;
    }

    public void setBatchStatus(int batchStatus) {
        this.batchStatus = batchStatus;
    }

    public void setBlockCode(int blockCode) {
        this.blockCode = blockCode;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    public void setBoxCodes(String boxCodes) {
        this.boxCodes = boxCodes;
    }

    public void setCategorySum(int categorySum) {
        this.categorySum = categorySum;
    }

    public void setChangeOrderState(int changeOrderState) {
        this.changeOrderState = changeOrderState;
    }

    public void setConfluenceCode(String confluenceCode) {
        this.confluenceCode = confluenceCode;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsigneeAddressPrefix(String consigneeAddressPrefix) {
        this.consigneeAddressPrefix = consigneeAddressPrefix;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setContinuePickingTime(long continuePickingTime) {
        this.continuePickingTime = continuePickingTime;
    }

    public void setCutDeadline(String cutDeadline) {
        this.cutDeadline = cutDeadline;
    }

    public void setDifferenceAmount(long differenceAmount) {
        this.differenceAmount = differenceAmount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExceptionStatus(int exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public void setExpectedProductionTime(String expectedProductionTime) {
        this.expectedProductionTime = expectedProductionTime;
    }

    /**
     * Replaces the whole extension object, so a hideNumUseType written earlier through
     * setHideNumUseType goes away with the old object unless the new one carries it.
     */
    public void setExtendFields(OrderExtendField extendFields) {
        this.extendFields = extendFields;
    }

    public void setGrabOverTime(long grabOverTime) {
        this.grabOverTime = grabOverTime;
    }

    public void setHideNum(String hideNum) {
        this.hideNum = hideNum;
    }

    /**
     * Writes into the extension object rather than a field of this class; when extendFields is
     * null the call does nothing and getHideNumUseType still returns 0, so setExtendFields must
     * run first for the value to take effect, and it is stored only when the task is put again.
     */
    public void setHideNumUseType(int hideNumUseType) {
        if (extendFields != null) {
            extendFields.hideNumUseType = hideNumUseType;
        }
    }

    public void setInterceptBlockCode(int interceptBlockCode) {
        this.interceptBlockCode = interceptBlockCode;
    }

    public void setInterceptBlockReason(String interceptBlockReason) {
        this.interceptBlockReason = interceptBlockReason;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceFlag(int invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setIsModifying(int isModifying) {
        this.isModifying = isModifying;
    }

    public void setLackTipStr(String lackTipStr) {
        this.lackTipStr = lackTipStr;
    }

    public void setLactTip(int lactTip) {
        this.lactTip = lactTip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * Stored as one String column through OrderAmountFieldConverter; the reference is kept, so
     * later edits to its payment list are seen by this task and written on the next put.
     */
    public void setOrderAmountFields(OrderAmountField orderAmountFields) {
        this.orderAmountFields = orderAmountFields;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderOrigin(int orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public void setOrderOriginExtDesc(String orderOriginExtDesc) {
        this.orderOriginExtDesc = orderOriginExtDesc;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusCode(int orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderStorageType(int orderStorageType) {
        this.orderStorageType = orderStorageType;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Takes an Integer but stores an int: a null argument throws NullPointerException on unboxing,
     * and any other value is kept as a plain number.
     */
    public void setPickBoxNum(Integer boxNum) {
        this.pickBoxNum = boxNum;
    }

    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
    }

    public void setPickSuspend(int pickSuspend) {
        this.pickSuspend = pickSuspend;
    }

    public void setPickedCount(int pickedCount) {
        this.pickedCount = pickedCount;
    }

    public void setPickerId(long pickerId) {
        this.pickerId = pickerId;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public void setPrintCheck(int printCheck) {
        this.printCheck = printCheck;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    /**
     * Boxed overload: a plain int argument resolves to the int overload further down, while an
     * Integer lands here and is unboxed, so passing null throws NullPointerException.
     */
    public void setProductionType(Integer type) {
        this.productionType = type;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setShipmentBeginTime(long shipmentBeginTime) {
        this.shipmentBeginTime = shipmentBeginTime;
    }

    public void setShipmentEndTime(long shipmentEndTime) {
        this.shipmentEndTime = shipmentEndTime;
    }

    public void setShipmentType(int shipmentType) {
        this.shipmentType = shipmentType;
    }

    public void setSortSerialNum(int sortSerialNum) {
        this.sortSerialNum = sortSerialNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * sync starts at 0 for a new task, and in this class only this setter changes it.
     */
    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeTypeDesc(String tradeTypeDesc) {
        this.tradeTypeDesc = tradeTypeDesc;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setWaitPay(long waitPay) {
        this.waitPay = waitPay;
    }

    public void setWareSum(int wareSum) {
        this.wareSum = wareSum;
    }

    /**
     * The list lives only on this in-memory instance, and wareSum and categorySum are separate
     * stored counts that this setter leaves unchanged.
     */
    public void setWares(List<Ware> wares) {
        this.wares = wares;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        // Builds a single-line dump straight from the fields, not through getters, so it shows the
        // raw batchColorTag instead of seqNo, and whatever expectedProductionTime currently holds;
        // nulls print as the text null. orderId, printStatus, pickBoxNum, orderOriginExtDesc,
        // zone, tradeTypeDesc, continuePickingTime, pickSuspend, allotSource and grabOverTime are
        // left out.
        return "PickTask{" +
                "pickerId=" + pickerId +
                ", pickerName='" + pickerName + '\'' +
                ", affirmTime=" + affirmTime +
                ", allotTime=" + allotTime +
                ", alreadyPay=" + alreadyPay +
                ", batchColorTag=" + batchColorTag +
                ", seqNo=" + seqNo +
                ", batchCode='" + batchCode + '\'' +
                ", boxCodes='" + boxCodes + '\'' +
                ", batchStatus=" + batchStatus +
                ", categorySum=" + categorySum +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", consigneeAddressPrefix='" + consigneeAddressPrefix + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneeAddress='" + consigneeAddress + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeId=" + storeId +
                ", expectedProductionTime='" + expectedProductionTime + '\'' +
                ", invoiceContent='" + invoiceContent + '\'' +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", invoiceFlag=" + invoiceFlag +
                ", levelImg='" + levelImg + '\'' +
                ", levelName='" + levelName + '\'' +
                ", level=" + level +
                ", taskId=" + taskId +
                ", orderStatus=" + orderStatus +
                ", orderStorageType=" + orderStorageType +
                ", paymentType=" + paymentType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pickStatus=" + pickStatus +
                ", productionType=" + productionType +
                ", remarks='" + remarks + '\'' +
                ", saleType=" + saleType +
                ", shipmentBeginTime=" + shipmentBeginTime +
                ", shipmentEndTime=" + shipmentEndTime +
                ", shipmentType=" + shipmentType +
                ", sortSerialNum=" + sortSerialNum +
                ", statusCode=" + statusCode +
                ", storeImg=" + storeImg +
                ", vendorName='" + vendorName + '\'' +
                ", vendorId=" + vendorId +
                ", wareSum=" + wareSum +
                ", wares=" + wares +
                ", extendFields=" + extendFields +
                ", orderAmountFields=" + orderAmountFields +
                ", exceptionStatus=" + exceptionStatus +
                ", locationCode='" + locationCode + '\'' +
                ", differenceAmount=" + differenceAmount +
                ", waitPay=" + waitPay +
                ", isModifying=" + isModifying +
                ", sync=" + sync +
                ", pickedCount=" + pickedCount +
                ", blockCode=" + blockCode +
                ", blockReason='" + blockReason + '\'' +
                ", interceptBlockCode=" + interceptBlockCode +
                ", interceptBlockReason='" + interceptBlockReason + '\'' +
                ", batchOps=" + batchOps +
                ", printCheck=" + printCheck +
                ", lactTip=" + lactTip +
                ", lackTipStr='" + lackTipStr + '\'' +
                ", addWareState=" + addWareState +
                ", changeOrderState=" + changeOrderState +
                ", hideNum='" + hideNum + '\'' +
                ", cutDeadline='" + cutDeadline + '\'' +
                ", orderOrigin=" + orderOrigin +
                ", orderStatusCode=" + orderStatusCode +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", confluenceCode='" + confluenceCode + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", orderTag=" + orderTag +
                '}';
    }

    /**
     * Maps productionType to one of two codes: exactly 11 gives 0 and every other value gives 1,
     * so a task whose productionType was never set (0) gets 1, as does 12.
     */
    public int warehouseType() {
        if (productionType == 11) {
            return 0;
        }
        return 1;
    }

    /**
     * A plain int argument such as 11 resolves to this overload and makes warehouseType return 0.
     */
    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    /**
     * Nested type with a single storeTag int; unlike its Serializable siblings it extends
     * BaseModel.
     */
    public static class OrderTag extends BaseModel {
        /**
         * 店铺标签
         */
        public int storeTag;
    }

    /**
     * One payment entry, carrying only its proType code; OrderAmountField collects these in a
     * list.
     */
    public static class PaymentDetail implements Serializable {
        /**
         * 支付类型
         */
        public int proType;
    }

    /**
     * Travels inside the task's amount column through OrderAmountFieldConverter; paymentDetail has
     * no initializer, so it stays null until something assigns a list.
     */
    public static class OrderAmountField implements Serializable {
        public ArrayList<PaymentDetail> paymentDetail;
    }

    /**
     * Consignee extras reached through OrderExtendField.orderConsigneeProperties; both values are
     * public Strings with no checks.
     */
    public static class OrderConsigneeProperties implements Serializable {
        /**
         * 团员名称
         */
        public String groupMemName;
        /**
         * 团员电话
         */
        public String groupMemPhone;
    }

    /**
     * Box counts by temperature class plus a bulky count, each a public int defaulting to 0;
     * reached through OrderExtendField.boxInfo, which stays null until something assigns it.
     */
    public static class BoxInfo implements Serializable {
        /**
         * 冷冻数量
         */
        public int Frozen;
        /**
         * 冷藏数量
         */
        public int Chilled;
        /**
         * 常温数量
         */
        public int Ambient;
        /**
         * 大件
         */
        public int Bulky;
    }

    /**
     * Stored as one String column of the task through OrderExtendFieldConverter; all its members
     * are public and mutable, so any code holding the object, setHideNumUseType included, edits it
     * in place.
     */
    public static class OrderExtendField implements Serializable {
        /**
         * 隐藏号码使用类型
         */
        public int hideNumUseType;

        /**
         * 箱数统计
         */
        public BoxInfo boxInfo;

        /**
         * Plain mark-type string; nothing in this class reads or compares it.
         */
        public String orderMarkType;

        /**
         * Static, so it belongs to the class rather than to any one task's extension object and is
         * not part of any stored instance value.
         */
        public static String L_AND_Y = "youngandlarge";

        /**
         * 收货人扩展信息
         */
        public OrderConsigneeProperties orderConsigneeProperties;
    }

    /**
     * 订单id
     */
    private long orderId;

    /**
     * 打印状态
     */
    private int printStatus;

    /**
     * 拣货箱数
     */
    private int pickBoxNum;

    /**
     * 来源扩展描述
     */
    private String orderOriginExtDesc;
}
