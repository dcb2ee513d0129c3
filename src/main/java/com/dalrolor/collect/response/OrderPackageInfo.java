/*
 * Describes one package of an order: label, order id, package id, count, type, pack status and
 * zone split data. It can be parceled or serialized. Identity rests only on orderId and packageId;
 * equals and hashCode ignore every other field, so two packages sharing that pair count as one in
 * sets and maps. Nullable wrapper fields are parceled with a presence byte before the value, and
 * the Parcel constructor reads them back in the same sequence.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class OrderPackageInfo implements Parcelable, Serializable {

    private String label;
    private Long orderId;
    private String packageId;
    private Integer packageNum;
    private Integer packageType;
    private Integer packagePackStatus;
    /**
     * New instances start with FALSE rather than null.
     */
    private Boolean zoneSplit =Boolean.FALSE;
    private String zoneCode;
    private String zoneName;

    public OrderPackageInfo() {
    }


    public String getLabel() {
        return label;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getPackageId() {
        return packageId;
    }

    public Integer getPackageNum() {
        return packageNum;
    }

    public Integer getPackagePackStatus() {
        return packagePackStatus;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }

    public Boolean getZoneSplit() {
        return zoneSplit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageNum(Integer packageNum) {
        this.packageNum = packageNum;
    }

    public void setPackagePackStatus(Integer packagePackStatus) {
        this.packagePackStatus = packagePackStatus;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneSplit(Boolean zoneSplit) {
        this.zoneSplit = zoneSplit;
    }

    @Override
    public String toString() {
        return "OrderPackageInfo{" +
                "orderId=" + orderId +
                ", packageId='" + packageId + '\'' +
                ", packageNum=" + packageNum +
                ", packageType=" + packageType +
                ", packagePackStatus=" + packagePackStatus +
                ", label='" + label + '\'' +
                ", label='" + zoneSplit + '\'' +
                ", zoneCode='" + zoneCode + '\'' +
                ", zoneName='" + zoneName + '\'' +
                '}';
    }


    //region 序列化相关方法
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence marker before the value: a null orderId writes only byte 0, while orderId 42
        // writes byte 1 and then long 42. The reader checks the marker before reading the value.
        if (orderId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(this.orderId);
        }
        // Strings such as packageId and label are written directly, because Parcel carries a null
        // String itself, so they need no marker.
        dest.writeString(this.packageId);
        if (packageNum == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.packageNum);
        }
        if (packageType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.packageType);
        }
        if (packagePackStatus == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.packagePackStatus);
        }
        dest.writeString(this.label);

        // zoneSplit also gets a marker, followed by 1 for true or 0 for false.
        if (zoneSplit == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt((byte) (zoneSplit ? 1 : 0));
        }
        dest.writeString(this.zoneCode);
        dest.writeString(this.zoneName);
    }

    /**
     * Reads each marker and, if it is nonzero, the value after it, in the same order writeToParcel
     * used.
     */
    protected OrderPackageInfo(Parcel in) {
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readLong();
        }
        this.packageId = in.readString();
        if (in.readByte() == 0) {
            packageNum = null;
        } else {
            packageNum = in.readInt();
        }
        if (in.readByte() == 0) {
            packageType = null;
        } else {
            packageType = in.readInt();
        }
        if (in.readByte() == 0) {
            packagePackStatus = null;
        } else {
            packagePackStatus = in.readInt();
        }
        this.label = in.readString();

        // A zero marker restores FALSE, not null, so a parceled copy never holds a null zoneSplit.
        if (in.readByte() == 0) {
            zoneSplit = Boolean.FALSE;
        } else {
            zoneSplit = in.readByte() != 0;
        }
        this.zoneCode = in.readString();
        this.zoneName = in.readString();
    }

    public static final Creator<OrderPackageInfo> CREATOR = new Creator<OrderPackageInfo>() {
        @Override
        public OrderPackageInfo createFromParcel(Parcel source) {
            return new OrderPackageInfo(source);
        }

        @Override
        public OrderPackageInfo[] newArray(int size) {
            return new OrderPackageInfo[size];
        }
    };
    //endregion

    @Override
    public boolean equals(Object o) {
        // Returns true at once when both sides are the same reference.
        if (this == o)
            return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals an
        // OrderPackageInfo.
        if (o == null || getClass() != o.getClass())
            return false;
        OrderPackageInfo that = (OrderPackageInfo) o;
        // Objects.equals treats two nulls as equal, so two instances whose orderId and packageId
        // are both null compare equal.
        return Objects.equals(orderId, that.orderId) && Objects.equals(packageId,
                that.packageId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(orderId, packageId);
    }


}
