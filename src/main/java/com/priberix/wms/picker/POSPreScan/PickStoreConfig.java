/*
 * Holds the picking settings of one vendor store: vendor and store identity, forced out-of-stock
 * picking, the o2o order sort type and how many orders to grab. It also holds the pick, print and
 * pack strategies, back-room ware sorting, and whether container picks need packing or shelving.
 * Values are kept as set, with no validation and no defaults beyond Java's zero values. toString
 * gives a one-line text dump of most of them.
 */
package com.priberix.wms.picker.POSPreScan;

import com.ixlevia.picker.common.model.BaseModel;

public class PickStoreConfig extends BaseModel {

    // 供应商id
    private long venderId;

    // 供应商名称
    private String venderName;

    // 门店id
    private long erpStoreId;

    // 门店名称
    private String erpStoreName;

    // 强制缺货拣货
    private long forceOosSign;

    // o2o订单拣货顺序
    private int o2oOrderSortType;

    // 订单抓取数量
    private int grabOrderNum;

    // 拣货策略
    private int pickStrategy;

    // 打印策略
    private int printStrategy;

    // 打包策略
    private int packStrategy;

    /**
     * This field and the three int fields after it carry no comment of their own and read 0 until
     * their setters run.
     */
    private int grabCategorySum;

    private int pushTimeInterval;

    private int allowInput;

    private int priberixBackHouse;

    // 后场商品排序
    private int backHouseWareSort;

    // 周转箱拣货是否需要打包
    private int containerPackStore;

    // 周转箱拣货是否需要上架
    private int needPackShelves;

    /**
     * A boolean, so its getter takes the JavaBean form isOpenHeadPrint rather than
     * getOpenHeadPrint; it defaults to false.
     */
    private boolean openHeadPrint;

    public int getAllowInput() {
        return allowInput;
    }

    public int getBackHouseWareSort() {
        return backHouseWareSort;
    }

    public int getContainerPackStore() {
        return containerPackStore;
    }

    public int getPriberixBackHouse() {
        return priberixBackHouse;
    }

    /**
     * erpStoreId is a long, like venderId, so ids beyond the int range survive a round trip
     * through these accessors.
     */
    public long getErpStoreId() {
        return erpStoreId;
    }

    public String getErpStoreName() {
        return erpStoreName;
    }

    public long getForceOosSign() {
        return forceOosSign;
    }

    public int getGrabCategorySum() {
        return grabCategorySum;
    }

    public int getGrabOrderNum() {
        return grabOrderNum;
    }

    public int getNeedPackShelves() {
        return needPackShelves;
    }

    public int getO2oOrderSortType() {
        return o2oOrderSortType;
    }

    public int getPackStrategy() {
        return packStrategy;
    }

    public int getPickStrategy() {
        return pickStrategy;
    }

    public int getPrintStrategy() {
        return printStrategy;
    }

    public int getPushTimeInterval() {
        return pushTimeInterval;
    }

    public long getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public boolean isOpenHeadPrint() {
        return openHeadPrint;
    }

    public void setAllowInput(int allowInput) {
        this.allowInput = allowInput;
    }

    public void setBackHouseWareSort(int backHouseWareSort) {
        this.backHouseWareSort = backHouseWareSort;
    }

    public void setContainerPackStore(int containerPackStore) {
        this.containerPackStore = containerPackStore;
    }

    public void setPriberixBackHouse(int priberixBackHouse) {
        this.priberixBackHouse = priberixBackHouse;
    }

    public void setErpStoreId(long erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setErpStoreName(String erpStoreName) {
        this.erpStoreName = erpStoreName;
    }

    /**
     * forceOosSign is a long here, while PickVenderConfig stores its own forceOosSign as an int.
     * Copying the vendor value into this one widens implicitly, but copying this one back needs an
     * explicit cast.
     */
    public void setForceOosSign(long forceOosSign) {
        this.forceOosSign = forceOosSign;
    }

    public void setGrabCategorySum(int grabCategorySum) {
        this.grabCategorySum = grabCategorySum;
    }

    public void setGrabOrderNum(int grabOrderNum) {
        this.grabOrderNum = grabOrderNum;
    }

    public void setNeedPackShelves(int needPackShelves) {
        this.needPackShelves = needPackShelves;
    }

    public void setO2oOrderSortType(int o2oOrderSortType) {
        this.o2oOrderSortType = o2oOrderSortType;
    }

    public void setOpenHeadPrint(boolean openHeadPrint) {
        this.openHeadPrint = openHeadPrint;
    }

    public void setPackStrategy(int packStrategy) {
        this.packStrategy = packStrategy;
    }

    public void setPickStrategy(int pickStrategy) {
        this.pickStrategy = pickStrategy;
    }

    public void setPrintStrategy(int printStrategy) {
        this.printStrategy = printStrategy;
    }

    public void setPushTimeInterval(int pushTimeInterval) {
        this.pushTimeInterval = pushTimeInterval;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null name prints as 'null'; numbers print as
        // their plain decimal value.
        return "PickStoreConfig{" +
                "venderId=" + venderId +
                ", venderName='" + venderName + '\'' +
                ", erpStoreId=" + erpStoreId +
                ", erpStoreName='" + erpStoreName + '\'' +
                ", forceOosSign=" + forceOosSign +
                ", o2oOrderSortType=" + o2oOrderSortType +
                ", grabOrderNum=" + grabOrderNum +
                ", grabCategorySum=" + grabCategorySum +
                ", pushTimeInterval=" + pushTimeInterval +
                ", allowInput=" + allowInput +
                ", priberixBackHouse=" + priberixBackHouse +
                ", backHouseWareSort=" + backHouseWareSort +
                ", containerPackStore=" + containerPackStore +
                ", needPackShelves==" + needPackShelves +
                '}';
    }
}
