/*
 * Describes one ware line of an order: quantities, ids, name, storage temperature, image, material
 * and bar code. getCoolFlag turns the storage type into a padded, localized label using the
 * application context from AppManager. needCool answers whether any non-normal storage applies,
 * and wareToScanWare copies the scan-related fields into a ScanWare entity. writeToParcel and the
 * Parcel constructor must list the fields in the same order and with matching types, and CREATOR
 * routes unparcelling through that constructor, so a new field has to be added at the same
 * position in both.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrolor.collect.R;
import com.dalrolor.collect.db.entity.ScanWare;
import com.ixlevia.picker.common.AppManager;

import java.io.Serializable;

public class Ware implements Parcelable, Serializable {
    private int wareNum;  // Ware quantity
    private long skuId;    // SKU id
    private long wareId;  // Ware id
    private String wareName; // Ware name
    private int storageType;  // Storage temperature: 1 normal, 2 freeze, 3 cool
    /**
     * These are the codes storageType is compared against; values outside 1 to 3 are stored as
     * given, with no check.
     */
    public static final int normal_temperature = 1;
    public static final int freeze_temperature = 2;
    public static final int cool_temperature = 3;
    private String orderId; // Order id
    private String waybillid;  // Waybill id
    private String wareImgUrl;  // Ware image URL
    private String matnr;  // Material number
    private Integer pickupNum; // Pickup quantity
    private String wareWeight;  // Ware weight
    private String barCode; // Bar code
    private Integer wareType;  // Ware type

    public Ware() {

    }

    public String getBarCode() {
        return barCode;
    }

    /**
     * Returns the cool or freeze hint from string resources wrapped in single spaces, so
     * storageType 3 gives " " + cool text + " ". For 1 or any other value it returns an empty
     * string, so callers can append the result to a name unconditionally. AppManager's context
     * must be available when this runs.
     */
    public String getCoolFlag() {
        if (storageType == cool_temperature) {
            return " " + AppManager.Companion.getContext().getString(R.string.hint_cool)
                    + " ";
        } else if (storageType == freeze_temperature) {
            return " " + AppManager.Companion.getContext().getString(R.string.hint_freeze)
                    + " ";
        }
        return "";
    }

    public String getMatnr() {
        return matnr;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPickupNum() {
        return pickupNum;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getStorageType() {
        return storageType;
    }

    public long getWareId() {
        return wareId;
    }

    public String getWareImgUrl() {
        return wareImgUrl;
    }

    public String getWareName() {
        return wareName;
    }

    public int getWareNum() {
        return wareNum;
    }

    public Integer getWareType() {
        return wareType;
    }

    public String getWareWeight() {
        return wareWeight;
    }

    public String getWaybillid() {
        return waybillid;
    }

    /**
     * True for any storageType above 1, so freeze (2), cool (3) and any larger code count, while
     * 1, 0 or negatives give false. Unlike getCoolFlag, it does not limit itself to 2 and 3.
     */
    public boolean needCool() {
        return storageType > 1;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPickupNum(Integer pickupNum) {
        this.pickupNum = pickupNum;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void setWareId(long wareId) {
        this.wareId = wareId;
    }

    public void setWareImgUrl(String wareImgUrl) {
        this.wareImgUrl = wareImgUrl;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }

    public void setWareType(Integer wareType) {
        this.wareType = wareType;
    }

    public void setWareWeight(String wareWeight) {
        this.wareWeight = wareWeight;
    }

    public void setWaybillid(String waybillid) {
        this.waybillid = waybillid;
    }


    @Override
    public String toString() {
        return "Ware{"
                + "wareNum=" + wareNum
                + ", skuId=" + skuId
                + ", wareId=" + wareId
                + ", wareName='" + wareName + '\''
                + ", storageType=" + storageType
                + ", orderId='" + orderId + '\''
                + ", waybillid='" + waybillid + '\''
                + ", wareImgUrl='" + wareImgUrl + '\''
                + ", matnr='" + matnr + '\''
                + ", pickupNum=" + pickupNum
                + ", wareWeight='" + wareWeight + '\''
                + ", barCode='" + barCode + '\''
                + ", wareType=" + wareType
                + '}';
    }

    /**
     * Copies only the bar code, material number, order id, pickup quantity and ware quantity; the
     * other ScanWare fields keep whatever ScanWare's own constructor sets. pickupNum passes
     * through as a possibly null Integer.
     */
    public ScanWare wareToScanWare() {
        ScanWare scanWare = new ScanWare();
        scanWare.setBarCode(barCode);
        scanWare.setMatnr(matnr);
        scanWare.setOrderId(orderId);
        scanWare.setPickupNum(pickupNum);
        scanWare.setWareNum(wareNum);
        return scanWare;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wareNum);
        dest.writeLong(this.skuId);
        dest.writeLong(this.wareId);
        dest.writeString(this.wareName);
        dest.writeInt(this.storageType);
        dest.writeString(this.orderId);
        dest.writeString(this.waybillid);
        dest.writeString(this.wareImgUrl);
        dest.writeString(this.matnr);
        // writeValue is used for the boxed Integers so that a null pickupNum or wareType survives
        // the round trip.
        dest.writeValue(this.pickupNum);
        dest.writeString(this.wareWeight);
        dest.writeString(this.barCode);
        dest.writeValue(this.wareType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later read.
     */
    public Ware(Parcel in) {
        this.wareNum = in.readInt();
        this.skuId = in.readLong();
        this.wareId = in.readLong();
        this.wareName = in.readString();
        this.storageType = in.readInt();
        this.orderId = in.readString();
        this.waybillid = in.readString();
        this.wareImgUrl = in.readString();
        this.matnr = in.readString();
        // Reads back what writeValue stored, null included, and casts it to Integer.
        this.pickupNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wareWeight = in.readString();
        this.barCode = in.readString();
        this.wareType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Ware> CREATOR = new Parcelable.Creator<Ware>() {
        @Override
        public Ware createFromParcel(Parcel source) {
            return new Ware(source);
        }

        @Override
        public Ware[] newArray(int size) {
            return new Ware[size];
        }
    };
}
