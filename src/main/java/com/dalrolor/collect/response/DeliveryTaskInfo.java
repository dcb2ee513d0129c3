/*
 * Holds one delivery task as the app gets it: order and waybill status, pickup store, consignee,
 * packages and wares, task timestamps, intercept data and display flags. Most members are plain
 * accessors, but a few derive values: the remaining order timeout from orderTimeoutSeconds and
 * updateSeconds, a three-minute check against ServerTimeManager time, storage hints read from
 * string resources, and map points for the store or the consignee, with the consignee point cached
 * in mLatLng. Instances travel through the Parcelable pair writeToParcel and the Parcel
 * constructor, which must handle fields in exactly the same order. Equality and hashing use only
 * orderId and packageId.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrolor.collect.R;
import com.dalrolor.collect.core.time.ServerTimeManager;
import com.dalrolor.collect.util.CommonUtils;
import com.dalrolor.collect.model.OrderShipmentType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlevia.picker.common.AppManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Public fields and their getters and setters reach the same state, so a value set either way is
 * what the derived methods, the parcel and equals see. Instances are mutable and carry no locking.
 */
public class DeliveryTaskInfo implements Parcelable, Serializable {

    public static final String TAG = "DeliveryTaskInfo";

    public long id;
    public String orderId;
    //依靠服务器返回计算，update 和 order时间去判断
    public long orderTimeoutSeconds = -1;
    /**
     * Set to the current epoch second when the object is built, or restored from the parcel.
     * getLastOrderTimeoutSeconds subtracts the seconds since this moment from orderTimeoutSeconds,
     * so both must be refreshed together whenever a new timeout arrives. The timeout's default of
     * -1 keeps the derived value at -1.
     */
    public long updateSeconds = System.currentTimeMillis() / 1000;//秒级
    //发货单号
    public long deliveryId;
    public String waybillStatus;
    public int waybillStatusCode;
    public String waybillStatusDesc;
    public int orderPayType;

    /**
     * 站点信息
     */
    public long storeId;
    public String storeName;
    public String storeTel;
    public String storeAddr;
    public double storeAddrLat;
    public double storeAddrLon;
    public int packNum;// 门店总包裹数量

    /**
     * Defaults to 1 until set. isExchangeOrPick, isDeliveryOrder and getDoorServiceName all
     * compare or look up this value against OrderShipmentType ids.
     */
    public int shipmentType = 1; // 发货类型

    /**
     * 买家信息
     */
    public String consigneeName;
    public String consigneeRealName;
    public String consigneePhone;
    public String consigneeAddress;
    public double  consigneeAddrLat;
    public double  consigneeAddrLon;
    public long shipmentStartTime;
    public long shipmentEndTime;
    public String remark;
    public long leftTime;// 预计时间
    public String leftDistance;// 预计距离

    /**
     * 商品列表
     */
    public List<Ware> wares = null;

    /**
     * 包裹详情
     */
    public List<OrderPackageInfo> orderPackageInfoList;
    /**
     * Starts as an empty string, not null, and is the second key of equals and hashCode next to
     * orderId.
     */
    public String packageId = "";

    /**
     * 配送信息
     */
    public long distributeTime;

    /**
     * 配送员执行任务时间戳相关信息
     */
    public long confirmedTaskTime;
    public long alreadySendTaskTime;
    public long rejectionTaskTime;
    public long returnTaskTime;
    public long lastUpdateTime;
    public int uploadStatus;

    /**
     * May be null until getOperationRecords creates one on demand. setOperationRecordsDetail only
     * copies into an existing instance and never creates one.
     */
    public OperationRecords operationRecords;

    /**
     * Consignee point cached by getLatLng. It is written to the parcel as-is, including null.
     */
    public LatLng mLatLng;

    //是否被拦截
    public int intercept;
    public String interceptCode;
    public String interceptReason;

    // 归集码
    public String confluenceCode;
    public String roadAreaName;

    public double deliveredLng;
    public double deliveredLat;
    public double deliveredDist;
    public int inCusPos;

    /**
     * 配送员配送中需要的信息
     */
    public long venderId;
    public String venderName;
    public long acquisitionTime;//采集时间
    /**
     * Starts non-null, but the parcel constructor replaces it with whatever was written, which can
     * be null. getCusLevel, getCusLevelName and getCusLevelImg dereference it without a check.
     */
    public DeliveryExtendProperty extendProperty = new DeliveryExtendProperty();

    /**
     * 存储方式名称
     */
    public String storageTypeName;

    /**
     * 设置存储方式 0-常温，(1-冷藏/冷冻)，(2-冷藏)，(3-冷冻)
     */
    public int storageType;
    public String deviceNo;// 操作设备唯一硬件编码
    public String deviceInfo;//操作设备名字
    public int isBinding;// 0:未绑定 1:已绑定
    public boolean isSendSms;

    public String orderIcon;//订单图标

    public String tradeType;// 交易情况标志

    public int productionType; // 配送订单类型
    // 图片列表
    public String imageList;
    public int orderOrigin;
    public String orderOriginExtDesc;
    //主订单号
    public String groupCode;

    /**
     * 售后说明备注
     */
    public String afterSalesRemark;
    public String shipmentTime;
    public String shipmentDate;

    /**
     * -1 is the initial value, kept until a caller sets another order.
     */
    public int sortByManualOperation = -1;//加塞

    public int numCallStatus;//虚拟号状态

    // 红包码
    public String couponPhone;

    /**
     * Starts as an empty list. After a parcel round trip it is whatever createTypedArrayList
     * returns, so a null written list comes back as null.
     */
    public List<RecycleBag> recycleBags = new ArrayList<>();//回收袋

    // 转运单状态
    public int transferStatus = -1;

    public List<String> relateOrders = new ArrayList<>();// 关联单号
    public String parentId;
    public String associateOrderId;

    /**
     * 包裹扫码信息
     */
    public List<PackageCheckInfo> packageCheckInfoList = new ArrayList<>();

    /**
     * Only the value 1 makes belongContainerSignal return true; 0 and any other value count as no
     * signal.
     */
    public int containerSignal = 0;// 0 无信号，1 强容器信号

    /**
     * 区域分拣标识
     */
    public Boolean zoneSplit = false;

    /**
     * 一公里门店信息
     */
    public int firstMileStatus; //是否是一公里
    public long fulfillmentStoreId;
    public String fulfillmentStoreName;
    public String fulfillmentStoreAddress;
    public String fulfillmentStorePhone;

    /**
     * Neither map has a default, so both are null until set.
     */
    public Map<String, Integer> waitPickPackageTypeCount;//退货入库包裹等待数量
    public Map<String, Integer> finishPickPackageTypeCount;//退货入库包裹完成数量

    /**
     * 是否反单防刷
     */
    public boolean canDoWell(){
        // 大于3分钟
        return ServerTimeManager.getInstance().getServerTime() - getConfirmedTaskTime() > 3 * 60 * 1000;
    }

    public boolean belongContainerSignal() {
        // Compares with exactly 1, so a value such as 2 reads as no signal.
        return containerSignal == 1;
    }

    /**
     * The marker position goes through getLatLng, so the same caching applies.
     */
    public MarkerOptions getAmapMarker(boolean isConsignee) {
        // The position comes from getLatLng, so with isConsignee true the marker uses the cached
        // consignee point, not the current consignee coordinates.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(getLatLng(isConsignee));
        return markerOptions;
    }

    /**
     * True for storageType 0 and 1 and for any negative value; 2 and 3 return false, and those are
     * the two values for which getCoolFlag gives a hint.
     */
    public boolean needNotCool() {
        return storageType <= 1;
    }

    /**
     * Leaves every field at its initializer: shipmentType 1, orderTimeoutSeconds -1, packageId "",
     * the current second in updateSeconds and a new DeliveryExtendProperty.
     */
    public DeliveryTaskInfo() {
    }

    /**
     * Sets only orderId. equals and equalsOrderId call orderId.equals, so orderId must not be null
     * when those run.
     */
    public DeliveryTaskInfo(String orderId) {
        this.orderId = orderId;
    }

    public double getDeliveredDist() {
        return deliveredDist;
    }

    public void setDeliveredDist(double deliveredDist) {
        this.deliveredDist = deliveredDist;
    }

    public double getDeliveredLng() {
        return deliveredLng;
    }

    public void setDeliveredLng(double deliveredLng) {
        this.deliveredLng = deliveredLng;
    }
    public double getDeliveredLat() {
        return deliveredLat;
    }

    public void setDeliveredLat(double deliveredLat) {
        this.deliveredLat = deliveredLat;
    }


    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String masterOrderId) {
        this.groupCode = masterOrderId;
    }

    public int getOrderOrigin() {
        return orderOrigin;
    }

    public void setOrderOrigin(int orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public String getOrderOriginExtDesc() {
        return orderOriginExtDesc;
    }

    public void setOrderOriginExtDesc(String orderOriginExtDesc) {
        this.orderOriginExtDesc = orderOriginExtDesc;
    }

    public boolean hasInvoiceInfo() {
        // Checks extendProperty for null first, so this returns false rather than throwing when
        // the property block is missing. Any invoiceYn above 0 counts.
        return extendProperty != null && extendProperty.invoiceYn > 0;
    }

    // 判断是否是取件
    // 判断是反单操作
    public boolean isExchangeOrPick() {
        // True when shipmentType equals either the SHIPMENT_BARTER id or the SHIPMENT_PICK id;
        // every other type, including delivery, gives false.
        return shipmentType == OrderShipmentType.SHIPMENT_BARTER.id || shipmentType == OrderShipmentType.SHIPMENT_PICK.id;
    }

    public int getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(int shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public int getWaybillStatusCode() {
        return waybillStatusCode;
    }

    public void setWaybillStatusCode(int waybillStatusCode) {
        this.waybillStatusCode = waybillStatusCode;
    }

    public String getWaybillStatusDesc() {
        return waybillStatusDesc;
    }

    public void setWaybillStatusDesc(String waybillStatusDesc) {
        this.waybillStatusDesc = waybillStatusDesc;
    }

    public int getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(int orderPayType) {
        this.orderPayType = orderPayType;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns the primitive field boxed as a Long, so it never returns null. An unset store gives
     * 0.
     */
    public Long  getFulfillmentStoreId(){
        return fulfillmentStoreId;
    }

    /**
     * Unboxes its argument, so a null Long throws NullPointerException. A call with a primitive
     * long resolves to the overload below instead.
     */
    public void setFulfillmentStoreId(Long id){
        this.fulfillmentStoreId = id;
    }

    public void setFulfillmentStoreId(long fulfillmentStoreId) {
        this.fulfillmentStoreId = fulfillmentStoreId;
    }


    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public double getStoreAddrLat() {
        return storeAddrLat;
    }

    public void setStoreAddrLat(double storeAddrLat) {
        this.storeAddrLat = storeAddrLat;
    }

    public double getStoreAddrLon() {
        return storeAddrLon;
    }

    public void setStoreAddrLon(double storeAddrLon) {
        this.storeAddrLon = storeAddrLon;
    }

    public int getPackNum() {
        return packNum;
    }

    public void setPackNum(int packNum) {
        this.packNum = packNum;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeRealName() {
        return consigneeRealName;
    }

    public void setConsigneeRealName(String consigneeRealName) {
        this.consigneeRealName = consigneeRealName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public double getConsigneeAddrLat() {
        return consigneeAddrLat;
    }

    public void setConsigneeAddrLat(double consigneeAddrLat) {
        this.consigneeAddrLat = consigneeAddrLat;
    }

    public double getConsigneeAddrLon() {
        return consigneeAddrLon;
    }

    public void setConsigneeAddrLon(double consigneeAddrLon) {
        this.consigneeAddrLon = consigneeAddrLon;
    }

    public long getShipmentStartTime() {
        return shipmentStartTime;
    }

    public void setShipmentStartTime(long shipmentStartTime) {
        this.shipmentStartTime = shipmentStartTime;
    }

    public long getShipmentEndTime() {
        return shipmentEndTime;
    }

    public void setShipmentEndTime(long shipmentEndTime) {
        this.shipmentEndTime = shipmentEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public String getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(String leftDistance) {
        this.leftDistance = leftDistance;
    }

    public List<Ware> getWares() {
        return wares;
    }

    public void setWares(List<Ware> wares) {
        this.wares = wares;
    }

    public List<OrderPackageInfo> getOrderPackageInfoList() {
        return orderPackageInfoList;
    }

    public void setOrderPackageInfoList(List<OrderPackageInfo> orderPackageInfoList) {
        this.orderPackageInfoList = orderPackageInfoList;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getDistributeTime() {
        return distributeTime;
    }

    public void setDistributeTime(long distributeTime) {
        this.distributeTime = distributeTime;
    }

    public long getConfirmedTaskTime() {
        return confirmedTaskTime;
    }

    public void setConfirmedTaskTime(long confirmedTaskTime) {
        this.confirmedTaskTime = confirmedTaskTime;
    }

    public long getAlreadySendTaskTime() {
        return alreadySendTaskTime;
    }

    public void setAlreadySendTaskTime(long alreadySendTaskTime) {
        this.alreadySendTaskTime = alreadySendTaskTime;
    }

    public long getRejectionTaskTime() {
        return rejectionTaskTime;
    }

    public void setRejectionTaskTime(long rejectionTaskTime) {
        this.rejectionTaskTime = rejectionTaskTime;
    }

    public long getReturnTaskTime() {
        return returnTaskTime;
    }

    public void setReturnTaskTime(long returnTaskTime) {
        this.returnTaskTime = returnTaskTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setOperationRecordsDetail(OperationRecords operationRecords) {
        // Copies ten fields one by one into the instance already held, keeping its identity and
        // any field not listed. If either the held or the incoming records object is null, nothing
        // changes at all, so a first call on a task with no records is a no-op. Use
        // setOperationRecords to replace the reference.
        if (this.operationRecords != null && operationRecords != null) {
            this.operationRecords.setOffline(operationRecords.isOffline());
            this.operationRecords.setComment(operationRecords.getComment());
            this.operationRecords.setConsignee(operationRecords.getConsignee());
            this.operationRecords.setProcessTime(operationRecords.getProcessTime());
            this.operationRecords.setRedeliverDate(operationRecords.getRedeliverDate());
            this.operationRecords.setRedeliverReason(operationRecords.getRedeliverReason());
            this.operationRecords.setRedeliverReasonKey(operationRecords.getRedeliverReasonKey());
            this.operationRecords.setRedeliverTime(operationRecords.getRedeliverTime());
            this.operationRecords.setRejectReason(operationRecords.getRejectReason());
            this.operationRecords.setRejectReasonKey(operationRecords.getRejectReasonKey());
        }
    }

    /**
     * Replaces the reference outright, null included, unlike setOperationRecordsDetail which
     * merges into the existing object.
     */
    public void setOperationRecords(OperationRecords operationRecords) {
        this.operationRecords = operationRecords;
    }

    public OperationRecords getOperationRecords() {
        // Lazily creates an empty OperationRecords and stores it, so callers never get null. The
        // first get on a bare task therefore also mutates it, and that new object is what the
        // parcel then carries.
        if (operationRecords == null) {
            operationRecords = new OperationRecords();
        }
        return operationRecords;
    }

    /**
     * Same effect as setOperationRecords: the given object, null included, replaces the held one.
     */
    public void fillOperationRecords(OperationRecords operationRecords) {
        this.operationRecords = operationRecords;
    }


    public int getIntercept() {
        return intercept;
    }

    public void setIntercept(int intercept) {
        this.intercept = intercept;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInterceptCode() {
        return interceptCode;
    }

    public void setInterceptCode(String interceptCode) {
        this.interceptCode = interceptCode;
    }

    public String getInterceptReason() {
        return interceptReason;
    }

    public void setInterceptReason(String interceptReason) {
        this.interceptReason = interceptReason;
    }

    /**
     * The store point is made on each call. The consignee point is cached by the first call that
     * asks for it, until setmLatLng replaces it. mLatLng is also parcelled, so the cache survives a
     * round trip. Coordinates that are still unset when this first runs get cached as (0, 0).
     */
    public LatLng getLatLng(boolean isConsignee) {
        // The store branch never touches mLatLng, so store and consignee points do not share the
        // cache.
        if (!isConsignee) {
            return new LatLng(storeAddrLat, storeAddrLon);
        }
        // The null test is the only cache check. Changing consigneeAddrLat or consigneeAddrLon
        // afterwards does not refresh the point; call setmLatLng(null) to force a rebuild from the
        // current coordinates.
        if (mLatLng == null) {
            mLatLng = new LatLng(consigneeAddrLat, consigneeAddrLon);
        }
        return mLatLng;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    /**
     * Passing null clears the cache, and the next getLatLng(true) builds a new point from the
     * consignee coordinates.
     */
    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    @Override
    public String toString() {
        // Prints six identifying fields only. deliveryId is a long but is shown in quotes like the
        // string fields.
        return "DeliveryTaskInfo{"
                + "id=" + id
                + ", orderId='" + orderId + '\''
                + ", deliveryId='" + deliveryId + '\''
                + ", confluenceCode='" + confluenceCode + '\''
                + ", parentId='" + parentId + '\''
                + ", associateOrderId='" + associateOrderId + '\''
                + '}';
    }

    public int getInCusPos() {
        return inCusPos;
    }

    public void setInCusPos(int inCusPos) {
        this.inCusPos = inCusPos;
    }

    public long getVenderId() {
        return venderId;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getRoadAreaName() {
        return roadAreaName;
    }

    public void setRoadAreaName(String roadAreaName) {
        this.roadAreaName = roadAreaName;
    }

    public String getConfluenceCode() {
        return confluenceCode;
    }

    public void setConfluenceCode(String confluenceCode) {
        this.confluenceCode = confluenceCode;
    }

    public DeliveryExtendProperty getExtendProperty() {
        return extendProperty;
    }

    public void setExtendProperty(DeliveryExtendProperty extendProperty) {
        this.extendProperty = extendProperty;
    }


    /**
     * Reads straight from extendProperty, so it throws NullPointerException when that property is
     * null, for example after a parcel that carried a null extendProperty.
     */
    public int getCusLevel() {
        return extendProperty.cusLevel;
    }

    public String getCusLevelName() {
        return extendProperty.cusLevelName;
    }

    public String getCusLevelImg() {
        return extendProperty.cusLevelImg;
    }

    public long getAcquisitionTime() {
        return acquisitionTime;
    }

    public void setAcquisitionTime(long acquisitionTime) {
        this.acquisitionTime = acquisitionTime;
    }

    /**
     * Only the SHIPMENT_DELIVERY id matches; pick and barter tasks give false here.
     */
    public boolean isDeliveryOrder(){
        return shipmentType == OrderShipmentType.SHIPMENT_DELIVERY.id;
    }

    /**
     * The display name comes entirely from OrderShipmentType.getNameById for the current
     * shipmentType.
     */
    public String getDoorServiceName() {
        return OrderShipmentType.getNameById(shipmentType);
    }

    public String getStorageTypeName() {
        return storageTypeName;
    }

    public void setStorageTypeName(String storageTypeName) {
        this.storageTypeName = storageTypeName;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }


    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public boolean isSendSms() {
        return isSendSms;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public void setSendSms(boolean sendSms) {
        isSendSms = sendSms;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public int getProductionType() {
        return productionType;
    }

    public void setProductionType(int productionType) {
        this.productionType = productionType;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getAfterSalesRemark() {
        return afterSalesRemark;
    }

    public void setAfterSalesRemark(String afterSalesRemark) {
        this.afterSalesRemark = afterSalesRemark;
    }

    public String getShipmentTime() {
        return shipmentTime;
    }

    public void setShipmentTime(String shipmentTime) {
        this.shipmentTime = shipmentTime;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    /**
     * Treats shipmentDate as epoch milliseconds in a string and formats it as yyyy-MM-dd in the
     * device's default time zone, then appends a space and shipmentTime as stored.
     */
    public String getShipmentAllTime() {
        try {
            // Long.parseLong throws NumberFormatException for a null, empty or non-numeric date
            // such as "abc". The catch turns that into the fallback below. A null shipmentTime
            // does not fail; it is appended as the text "null".
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(getShipmentDate()))) + " " + getShipmentTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
         // Returned for any exception from the parse or format, after the stack trace is printed.
         return "unknown";
    }

    public int getSortByManualOperation() {
        return sortByManualOperation;
    }

    public void setSortByManualOperation(int sortByManualOperation) {
        this.sortByManualOperation = sortByManualOperation;
    }

    public int getNumCallStatus() {
        return numCallStatus;
    }

    public void setNumCallStatus(int numCallStatus) {
        this.numCallStatus = numCallStatus;
    }

    public String getCoolFlag() {
        // 2 gives the cool hint and 3 the freeze hint, both read through the application context
        // from AppManager. Any other storageType, including 0 and 1, gives an empty string, never
        // null.
        if (storageType == 2) {
            return AppManager.Companion.getContext().getString(R.string.hint_cool);
        } else if (storageType == 3) {
            return AppManager.Companion.getContext().getString(R.string.hint_freeze);
        }
        return "";
    }

    public long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    /**
     * 获取父单号
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 关联单号
     */
    public List<String> getRelateOrders() {
        return relateOrders;
    }

    public void setRelateOrders(List<String> relateOrders) {
        this.relateOrders = relateOrders;
    }

    /**
     * A plain equality test against waybillStatusCode; the waybillStatus string and the
     * description are not consulted.
     */
    public boolean isTaskStatus(int status) {
        return waybillStatusCode == status;
    }

    /**
     * Calls equals on this task's orderId, so it throws NullPointerException when orderId is null;
     * a null argument only returns false.
     */
    @NotNull
    public boolean equalsOrderId(@NotNull String orderId) {
        return this.orderId.equals(orderId);
    }

    public String getAssociateOrderId() {
        return associateOrderId;
    }

    public void setAssociateOrderId(String associateOrderId) {
        this.associateOrderId = associateOrderId;
    }

    /**
     * Exact match against uploadStatus; no ordering between status values is implied.
     */
    public boolean isUploadStatus(int status) {
        return status == uploadStatus;
    }

    public List<PackageCheckInfo> getPackageCheckInfoList() {
        return packageCheckInfoList;
    }

    public void setPackageCheckInfoList(List<PackageCheckInfo> packageCheckInfoList) {
        this.packageCheckInfoList = packageCheckInfoList;
    }

    /**
     * Remaining seconds equal the timeout minus the seconds elapsed since updateSeconds, floored
     * at -1. With orderTimeoutSeconds 300 and updateSeconds set 100 s ago it returns 200. At 400 s
     * it would be -100 and returns -1. The default timeout of -1 always returns -1.
     */
    public long getLastOrderTimeoutSeconds() {
        return Math.max(-1 , orderTimeoutSeconds - (System.currentTimeMillis() / 1000 - updateSeconds));
    }

    /**
     * Accepts null, but writeToParcel unboxes this field, so it must be non-null by the time the
     * task is parcelled.
     */
    public void setZoneSplit(Boolean zoneSplit) {
        this.zoneSplit = zoneSplit;
    }

    public Boolean getZoneSplit() {
        return zoneSplit;
    }

    public int getFirstMileStatus() {
        return firstMileStatus;
    }

    public void setFirstMileStatus(int firstMileStatus) {
        this.firstMileStatus = firstMileStatus;
    }

    public String getFulfillmentStoreName() {
        return fulfillmentStoreName;
    }

    public void setFulfillmentStoreName(String fulfillmentStoreName) {
        this.fulfillmentStoreName = fulfillmentStoreName;
    }

    public String getFulfillmentStoreAddress() {
        return fulfillmentStoreAddress;
    }

    public void setFulfillmentStoreAddress(String fulfillmentStoreAddress) {
        this.fulfillmentStoreAddress = fulfillmentStoreAddress;
    }

    public String getFulfillmentStorePhone() {
        return fulfillmentStorePhone;
    }

    public void setFulfillmentStorePhone(String fulfillmentStorePhone) {
        this.fulfillmentStorePhone = fulfillmentStorePhone;
    }

    public Map<String, Integer> getWaitPickPackageTypeCount() {
        return waitPickPackageTypeCount;
    }

    public void setWaitPickPackageTypeCount(Map<String, Integer> waitPickPackageTypeCount) {
        this.waitPickPackageTypeCount = waitPickPackageTypeCount;
    }

    public Map<String, Integer> getFinishPickPackageTypeCount() {
        return finishPickPackageTypeCount;
    }

    public void setFinishPickPackageTypeCount(Map<String, Integer> finishPickPackageTypeCount) {
        this.finishPickPackageTypeCount = finishPickPackageTypeCount;
    }

    /**
     * No file descriptors are written, so this reports 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and the Parcel constructor reads it back field
        // by field in the same order. A new field must be written here and read there at the same
        // position, or every later read shifts onto the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.orderId);
        dest.writeLong(this.orderTimeoutSeconds);
        dest.writeLong(this.updateSeconds);
        dest.writeString(this.waybillStatus);
        dest.writeInt(this.waybillStatusCode);
        dest.writeString(this.waybillStatusDesc);
        dest.writeInt(this.orderPayType);
        dest.writeLong(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.storeTel);
        dest.writeString(this.storeAddr);
        dest.writeDouble(this.storeAddrLat);
        dest.writeDouble(this.storeAddrLon);
        dest.writeInt(this.packNum);
        dest.writeInt(this.shipmentType);
        dest.writeString(this.consigneeName);
        dest.writeString(this.consigneeRealName);
        dest.writeString(this.consigneePhone);
        dest.writeString(this.consigneeAddress);
        dest.writeDouble(this.consigneeAddrLat);
        dest.writeDouble(this.consigneeAddrLon);
        dest.writeLong(this.shipmentStartTime);
        dest.writeLong(this.shipmentEndTime);
        dest.writeString(this.remark);
        dest.writeLong(this.leftTime);
        dest.writeString(this.leftDistance);
        dest.writeTypedList(this.wares);
        dest.writeTypedList(this.orderPackageInfoList);
        dest.writeString(this.packageId);
        dest.writeLong(this.distributeTime);
        dest.writeLong(this.confirmedTaskTime);
        dest.writeLong(this.alreadySendTaskTime);
        dest.writeLong(this.rejectionTaskTime);
        dest.writeLong(this.returnTaskTime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.uploadStatus);
        // writeParcelable records a null marker for a null value, so a null operationRecords or
        // mLatLng comes back as null, not as a new empty object.
        dest.writeParcelable(this.operationRecords, flags);
        dest.writeParcelable(this.mLatLng, flags);
        dest.writeInt(this.intercept);
        dest.writeString(this.interceptCode);
        dest.writeString(this.interceptReason);
        dest.writeString(this.confluenceCode);
        dest.writeString(this.roadAreaName);
        dest.writeDouble(this.deliveredLng);
        dest.writeDouble(this.deliveredLat);
        dest.writeDouble(this.deliveredDist);
        dest.writeInt(this.inCusPos);
        dest.writeLong(this.venderId);
        dest.writeString(this.venderName);
        dest.writeLong(this.acquisitionTime);
        dest.writeParcelable(this.extendProperty, flags);
        dest.writeString(this.storageTypeName);
        dest.writeInt(this.storageType);
        dest.writeString(this.deviceNo);
        dest.writeString(this.deviceInfo);
        dest.writeInt(this.isBinding);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isSendSms ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderIcon);
        dest.writeString(this.tradeType);
        dest.writeInt(this.productionType);
        dest.writeString(this.imageList);
        dest.writeInt(this.orderOrigin);
        dest.writeString(this.groupCode);
        dest.writeString(this.afterSalesRemark);
        dest.writeString(this.shipmentTime);
        dest.writeString(this.shipmentDate);
        dest.writeInt(this.sortByManualOperation);
        dest.writeInt(this.numCallStatus);
        dest.writeString(this.couponPhone);
        dest.writeTypedList(this.recycleBags);
        dest.writeInt(this.transferStatus);
        dest.writeInt(this.containerSignal);
        dest.writeString(this.parentId);
        dest.writeString(this.associateOrderId);
        dest.writeTypedList(this.packageCheckInfoList);
        // Unboxes the Boolean field, so a null zoneSplit throws NullPointerException here. After
        // reading back it is always true or false.
        dest.writeByte(this.zoneSplit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.firstMileStatus);
        dest.writeLong(this.fulfillmentStoreId);
        dest.writeString(this.fulfillmentStoreName);
        dest.writeString(this.fulfillmentStoreAddress);
        dest.writeString(this.fulfillmentStorePhone);
    }

    /**
     * Called only through CREATOR. It rebuilds the task in exactly the write order of
     * writeToParcel. Fields that are never read keep their initializers, and updateSeconds is
     * overwritten with the stored second, so timeout math continues from the original moment.
     */
    protected DeliveryTaskInfo(Parcel in) {
        this.id = in.readLong();
        this.orderId = in.readString();
        this.orderTimeoutSeconds = in.readLong();
        this.updateSeconds = in.readLong();
        this.waybillStatus = in.readString();
        this.waybillStatusCode = in.readInt();
        this.waybillStatusDesc = in.readString();
        this.orderPayType = in.readInt();
        this.storeId = in.readLong();
        this.storeName = in.readString();
        this.storeTel = in.readString();
        this.storeAddr = in.readString();
        this.storeAddrLat = in.readDouble();
        this.storeAddrLon = in.readDouble();
        this.packNum = in.readInt();
        this.shipmentType = in.readInt();
        this.consigneeName = in.readString();
        this.consigneeRealName = in.readString();
        this.consigneePhone = in.readString();
        this.consigneeAddress = in.readString();
        this.consigneeAddrLat = in.readDouble();
        this.consigneeAddrLon = in.readDouble();
        this.shipmentStartTime = in.readLong();
        this.shipmentEndTime = in.readLong();
        this.remark = in.readString();
        this.leftTime = in.readLong();
        this.leftDistance = in.readString();
        // Each list is rebuilt with its element type's CREATOR into a new ArrayList, or null if
        // null was written, so the object graph is copied, not shared.
        this.wares = in.createTypedArrayList(Ware.CREATOR);
        this.orderPackageInfoList = in.createTypedArrayList(OrderPackageInfo.CREATOR);
        this.packageId = in.readString();
        this.distributeTime = in.readLong();
        this.confirmedTaskTime = in.readLong();
        this.alreadySendTaskTime = in.readLong();
        this.rejectionTaskTime = in.readLong();
        this.returnTaskTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.uploadStatus = in.readInt();
        this.operationRecords = in.readParcelable(OperationRecords.class.getClassLoader());
        this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.intercept = in.readInt();
        this.interceptCode = in.readString();
        this.interceptReason = in.readString();
        this.confluenceCode = in.readString();
        this.roadAreaName = in.readString();
        this.deliveredLng = in.readDouble();
        this.deliveredLat = in.readDouble();
        this.deliveredDist = in.readDouble();
        this.inCusPos = in.readInt();
        this.venderId = in.readLong();
        this.venderName = in.readString();
        this.acquisitionTime = in.readLong();
        this.extendProperty = in.readParcelable(DeliveryExtendProperty.class.getClassLoader());
        this.storageTypeName = in.readString();
        this.storageType = in.readInt();
        this.deviceNo = in.readString();
        this.deviceInfo = in.readString();
        this.isBinding = in.readInt();
        // Mirrors the byte written for isSendSms: zero is false and any other value is true.
        this.isSendSms = in.readByte() != 0;
        this.orderIcon = in.readString();
        this.tradeType = in.readString();
        this.productionType = in.readInt();
        this.imageList = in.readString();
        this.orderOrigin = in.readInt();
        this.groupCode = in.readString();
        this.afterSalesRemark = in.readString();
        this.shipmentTime = in.readString();
        this.shipmentDate = in.readString();
        this.sortByManualOperation = in.readInt();
        this.numCallStatus = in.readInt();
        this.couponPhone = in.readString();
        this.recycleBags = in.createTypedArrayList(RecycleBag.CREATOR);
        this.transferStatus = in.readInt();
        this.containerSignal = in.readInt();
        this.parentId = in.readString();
        this.associateOrderId = in.readString();
        this.packageCheckInfoList = in.createTypedArrayList(PackageCheckInfo.CREATOR);
        // Assigns a primitive boolean into the Boolean field by autoboxing, so zoneSplit is never
        // null after a read.
        this.zoneSplit = in.readByte() != 0;
        this.firstMileStatus = in.readInt();
        this.fulfillmentStoreId = in.readLong();
        this.fulfillmentStoreName = in.readString();
        this.fulfillmentStoreAddress = in.readString();
        this.fulfillmentStorePhone = in.readString();
    }

    /**
     * The Android framework finds this static CREATOR by name to unparcel instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array with
     * every slot null.
     */
    public static final Parcelable.Creator<DeliveryTaskInfo> CREATOR = new Parcelable.Creator<DeliveryTaskInfo>() {
        @Override
        public DeliveryTaskInfo createFromParcel(Parcel source) {
            return new DeliveryTaskInfo(source);
        }

        @Override
        public DeliveryTaskInfo[] newArray(int size) {
            return new DeliveryTaskInfo[size];
        }
    };

    /**
     * Passes consigneePhone unchanged to CommonUtils.getHidingTel, which does the masking, so the
     * result depends entirely on that helper.
     */
    public String getCustomerHidingTel() {
        return CommonUtils.getHidingTel(consigneePhone);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is compared rather than instanceof, so a subclass instance is never equal to a
        // plain DeliveryTaskInfo, even with the same keys.
        if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            DeliveryTaskInfo that = (DeliveryTaskInfo) o;
            // Equal only when orderId and packageId both match. orderId is compared with equals on
            // this object's value, so it must be non-null, while packageId goes through
            // Objects.equals and may be null on either side. For example, orderId "A" with
            // packageIds "1" and "2" gives false.
            return !orderId.equals(that.orderId) || !Objects.equals(packageId, that.packageId) ? false : true;
        }
    }

    /**
     * Hashes the same two fields equals compares, keeping the two consistent. Changing orderId or
     * packageId while the task sits in a hash set or map key leaves it under the old hash, where
     * lookups no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(orderId, packageId);
    }
}
