/*
 * Records one delivery operation on a waybill: reject or redeliver reason with its key, redelivery
 * slot, processing time, consignee, comment, offline flag, photos, signature, driver, recycle bags
 * and coupon recipient phone. It passes between components as a Parcelable or Serializable. The
 * package-private Parcel constructor reads values in exactly the order writeToParcel writes them.
 * Accessors are plain get/set pairs with no checks.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class OperationRecords implements Parcelable, Serializable {

    /**
     * Each reason is stored as display text plus an int key. The two are set independently, and
     * nothing here keeps them consistent.
     */
    private String rejectReason;
    private int rejectReasonKey;
    private String redeliverReason;
    private int redeliverReasonKey;
    private String redeliverTime;
    private String redeliverDate;
    /**
     * Held as a long and parceled with writeLong; no conversion happens in this class.
     */
    private long processTime;
    private int consignee;
    private String comment;
    /**
     * Exposed through isOffline and setOffline, the JavaBean naming for a boolean property.
     */
    private boolean isOffline;
    private List<String> deliveredPhotos;
    private String deliveredSignature;
    private long driverId;
    /**
     * Parceled as a typed list through RecycleBag.CREATOR, so each bag writes and reads its own
     * fields.
     */
    private List<RecycleBag> recycleBags;
    private String couponRecipientPhone;
    private List<String> recyclePhotos;


    public OperationRecords() {
    }

    public String getComment() {
        return comment;
    }

    public int getConsignee() {
        return consignee;
    }

    public String getCouponRecipientPhone() {
        return couponRecipientPhone;
    }

    public List<String> getDeliveredPhotos() {
        return deliveredPhotos;
    }

    public String getDeliveredSignature() {
        return deliveredSignature;
    }

    public long getDriverId() {
        return driverId;
    }

    public long getProcessTime() {
        return processTime;
    }

    public List<RecycleBag> getRecycleBags() {
        return recycleBags;
    }

    public List<String> getRecyclePhotos() {
        return recyclePhotos;
    }

    public String getRedeliverDate() {
        return redeliverDate;
    }

    public String getRedeliverReason() {
        return redeliverReason;
    }

    public int getRedeliverReasonKey() {
        return redeliverReasonKey;
    }

    public String getRedeliverTime() {
        return redeliverTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getRejectReasonKey() {
        return rejectReasonKey;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConsignee(int consignee) {
        this.consignee = consignee;
    }

    public void setCouponRecipientPhone(String couponRecipientPhone) {
        this.couponRecipientPhone = couponRecipientPhone;
    }

    public void setDeliveredPhotos(List<String> deliveredPhotos) {
        this.deliveredPhotos = deliveredPhotos;
    }

    public void setDeliveredSignature(String deliveredSignature) {
        this.deliveredSignature = deliveredSignature;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    public void setRecycleBags(List<RecycleBag> recycleBags) {
        this.recycleBags = recycleBags;
    }

    public void setRecyclePhotos(List<String> recyclePhotos) {
        this.recyclePhotos = recyclePhotos;
    }

    public void setRedeliverDate(String redeliverDate) {
        this.redeliverDate = redeliverDate;
    }

    public void setRedeliverReason(String redeliverReason) {
        this.redeliverReason = redeliverReason;
    }

    public void setRedeliverReasonKey(int redeliverReasonKey) {
        this.redeliverReasonKey = redeliverReasonKey;
    }

    public void setRedeliverTime(String redeliverTime) {
        this.redeliverTime = redeliverTime;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRejectReasonKey(int rejectReasonKey) {
        this.rejectReasonKey = rejectReasonKey;
    }


    @Override
    public String toString() {
        return "OperationRecords{" +
                "rejectReason='" + rejectReason + '\'' +
                ", rejectReasonKey=" + rejectReasonKey +
                ", redeliverReason='" + redeliverReason + '\'' +
                ", redeliverReasonKey=" + redeliverReasonKey +
                ", redeliverTime='" + redeliverTime + '\'' +
                ", redeliverDate='" + redeliverDate + '\'' +
                ", processTime=" + processTime +
                ", consignee=" + consignee +
                ", comment='" + comment + '\'' +
                ", isOffline=" + isOffline +
                ", deliveredPhotos=" + deliveredPhotos +
                ", deliveredSignature='" + deliveredSignature + '\'' +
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
        // The write order is the wire format, and the Parcel constructor mirrors it one value at a
        // time. Inserting or reordering a write without the matching read shifts every later
        // field.
        dest.writeString(this.rejectReason);
        dest.writeInt(this.rejectReasonKey);
        dest.writeString(this.redeliverReason);
        dest.writeInt(this.redeliverReasonKey);
        dest.writeString(this.redeliverTime);
        dest.writeString(this.redeliverDate);
        dest.writeLong(this.processTime);
        dest.writeInt(this.consignee);
        dest.writeString(this.comment);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        // writeList tags each element with its type, which lets readArrayList restore the strings
        // without a typed creator.
        dest.writeList(this.deliveredPhotos);
        dest.writeString(this.deliveredSignature);
        dest.writeLong(this.driverId);
        // writeTypedList writes a length, then each bag's fields without a class name. A null list
        // is written as length -1, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.recycleBags);
        dest.writeString(this.couponRecipientPhone);
        dest.writeList(this.recyclePhotos);
    }

    /**
     * Package-private, so code outside this package rebuilds instances only through CREATOR.
     */
    OperationRecords(Parcel in) {
        this.rejectReason = in.readString();
        this.rejectReasonKey = in.readInt();
        this.redeliverReason = in.readString();
        this.redeliverReasonKey = in.readInt();
        this.redeliverTime = in.readString();
        this.redeliverDate = in.readString();
        this.processTime = in.readLong();
        this.consignee = in.readInt();
        this.comment = in.readString();
        // Any nonzero byte restores true, matching the 1 or 0 written.
        this.isOffline = in.readByte() != 0;
        this.deliveredPhotos = in.readArrayList(List.class.getClassLoader());
        this.deliveredSignature = in.readString();
        this.driverId = in.readLong();
        this.recycleBags = in.createTypedArrayList(RecycleBag.CREATOR);
        this.couponRecipientPhone = in.readString();
        this.recyclePhotos = in.readArrayList(List.class.getClassLoader());
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates typed arrays.
     */
    public static final Creator<OperationRecords> CREATOR = new Creator<OperationRecords>() {
        @Override
        public OperationRecords createFromParcel(Parcel source) {
            return new OperationRecords(source);
        }

        @Override
        public OperationRecords[] newArray(int size) {
            // Returns an array of nulls, sized to receive deserialized elements.
            return new OperationRecords[size];
        }
    };
//endregion


}
