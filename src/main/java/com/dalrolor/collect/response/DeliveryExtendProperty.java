/*
 * Carries extra order details for a delivery: customer level, invoice fields, prices, fees, group
 * info and remark. It moves between Android components as a Parcelable or through Java
 * serialization. The Parcel constructor reads fields in the exact order writeToParcel writes them,
 * so the two must always change together. Getters and setters are plain, except getOrderRemark,
 * which substitutes a placeholder for a missing remark.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class DeliveryExtendProperty implements Parcelable, Serializable {

    public String invoiceContent;
    public String cusLevelName;
    /**
     * Prices and fees are stored as plain ints, with no scaling or conversion applied anywhere in
     * this class.
     */
    public int wareTotalPrice;
    public int totalPrice;
    public String externalStoreCode;
    public String orderRemark;
    public int cusLevel;
    /**
     * Fields ending in Yn are ints, not booleans, and are parceled with writeInt like the other
     * numbers.
     */
    public int overstepAreaYn;
    public int invoiceYn;
    public int splitTimes;
    public int areaId;
    public int cusId;
    public int freightFee;
    public String invoiceType;
    public int orderPrice;
    public String invoiceTitle;
    public String cusLevelImg;
    public String groupBatchNum;
    public String groupName;
    public String orderMarkType;
    /**
     * Static, so it is shared by all instances; it is neither written to the Parcel nor included
     * in Java serialization.
     */
    public static String L_AND_Y = "youngandlarge";

    /**
     * Only the no-arg constructor sets this default group name. The Parcel constructor overwrites
     * it with whatever was written, which may be null.
     */
    public DeliveryExtendProperty() {
        groupName = "示例总部社区拼团";
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCusId() {
        return cusId;
    }

    public int getCusLevel() {
        return cusLevel;
    }

    public String getCusLevelImg() {
        return cusLevelImg;
    }

    public String getCusLevelName() {
        return cusLevelName;
    }

    public String getExternalStoreCode() {
        return externalStoreCode;
    }

    public int getFreightFee() {
        return freightFee;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public int getInvoiceYn() {
        return invoiceYn;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getOrderRemark() {
        // Null and empty remarks both come back as "--", so callers never get an empty value from
        // this getter; setOrderRemark still stores the raw value.
        return TextUtils.isEmpty(orderRemark) ? "--" : orderRemark;
    }

    public int getOverstepAreaYn() {
        return overstepAreaYn;
    }

    public int getSplitTimes() {
        return splitTimes;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getWareTotalPrice() {
        return wareTotalPrice;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCusId(int cusId) {
        this.cusId = cusId;
    }

    public void setCusLevel(int cusLevel) {
        this.cusLevel = cusLevel;
    }

    public void setCusLevelImg(String cusLevelImg) {
        this.cusLevelImg = cusLevelImg;
    }

    public void setCusLevelName(String cusLevelName) {
        this.cusLevelName = cusLevelName;
    }

    public void setExternalStoreCode(String externalStoreCode) {
        this.externalStoreCode = externalStoreCode;
    }

    public void setFreightFee(int freightFee) {
        this.freightFee = freightFee;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceYn(int invoiceYn) {
        this.invoiceYn = invoiceYn;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOverstepAreaYn(int overstepAreaYn) {
        this.overstepAreaYn = overstepAreaYn;
    }

    public void setSplitTimes(int splitTimes) {
        this.splitTimes = splitTimes;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setWareTotalPrice(int wareTotalPrice) {
        this.wareTotalPrice = wareTotalPrice;
    }

    @Override
    public String toString() {
        // Prints the raw orderRemark, so a null remark shows as null here while getOrderRemark
        // gives "--".
        return "DeliveryExtendProperty{" +
                "invoiceContent='" + invoiceContent + '\'' +
                ", cusLevelName='" + cusLevelName + '\'' +
                ", wareTotalPrice=" + wareTotalPrice +
                ", totalPrice=" + totalPrice +
                ", externalStoreCode='" + externalStoreCode + '\'' +
                ", orderRemark='" + orderRemark + '\'' +
                ", cusLevel=" + cusLevel +
                ", overstepAreaYn=" + overstepAreaYn +
                ", invoiceYn=" + invoiceYn +
                ", splitTimes=" + splitTimes +
                ", areaId=" + areaId +
                ", cusId=" + cusId +
                ", freightFee=" + freightFee +
                ", invoiceType='" + invoiceType + '\'' +
                ", orderPrice=" + orderPrice +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", cusLevelImg='" + cusLevelImg + '\'' +
                ", groupBatchNum='" + groupBatchNum + '\'' +
                '}';
    }

    //region 序列化相关方法
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: strings and ints interleave exactly as the Parcel
        // constructor reads them. Adding a field means inserting it at the same position in both
        // methods, or every later value is read into the wrong field.
        dest.writeString(this.invoiceContent);
        dest.writeString(this.cusLevelName);
        dest.writeInt(this.wareTotalPrice);
        dest.writeInt(this.totalPrice);
        dest.writeString(this.externalStoreCode);
        dest.writeString(this.orderRemark);
        dest.writeInt(this.cusLevel);
        dest.writeInt(this.overstepAreaYn);
        dest.writeInt(this.invoiceYn);
        dest.writeInt(this.splitTimes);
        dest.writeInt(this.areaId);
        dest.writeInt(this.cusId);
        dest.writeInt(this.freightFee);
        dest.writeString(this.invoiceType);
        dest.writeInt(this.orderPrice);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.cusLevelImg);
        dest.writeString(this.groupBatchNum);
        // groupName and orderMarkType come last, after groupBatchNum, matching the final two
        // reads.
        dest.writeString(this.groupName);
        dest.writeString(this.orderMarkType);
    }

    /**
     * Rebuilds an instance by reading each value in write order. It bypasses the no-arg
     * constructor, so the default group name is not applied.
     */
    protected DeliveryExtendProperty(Parcel in) {
        this.invoiceContent = in.readString();
        this.cusLevelName = in.readString();
        this.wareTotalPrice = in.readInt();
        this.totalPrice = in.readInt();
        this.externalStoreCode = in.readString();
        this.orderRemark = in.readString();
        this.cusLevel = in.readInt();
        this.overstepAreaYn = in.readInt();
        this.invoiceYn = in.readInt();
        this.splitTimes = in.readInt();
        this.areaId = in.readInt();
        this.cusId = in.readInt();
        this.freightFee = in.readInt();
        this.invoiceType = in.readString();
        this.orderPrice = in.readInt();
        this.invoiceTitle = in.readString();
        this.cusLevelImg = in.readString();
        this.groupBatchNum = in.readString();
        this.groupName = in.readString();
        this.orderMarkType = in.readString();
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an instance and newArray
     * to allocate typed arrays.
     */
    public static final Creator<DeliveryExtendProperty> CREATOR = new Creator<DeliveryExtendProperty>() {
        @Override
        public DeliveryExtendProperty createFromParcel(Parcel source) {
            return new DeliveryExtendProperty(source);
        }

        @Override
        public DeliveryExtendProperty[] newArray(int size) {
            // Returns an array of nulls, sized to receive deserialized elements.
            return new DeliveryExtendProperty[size];
        }
    };
    //endregion

}
