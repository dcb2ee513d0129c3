/*
 * Holds three receive counters (received, total and unreceived) as boxed Longs, reached through
 * getters and setters. The class is marked Parcelable and Serializable, and its CREATOR builds
 * instances through the Parcel constructor.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReceiveNumberResp implements Parcelable, Serializable {
    /**
     * Each counter starts at 0L, so a getter returns zero rather than null until a setter runs; a
     * setter can still store null.
     */
    private Long unReceiveQuantity = 0L;
    private Long totalReceiveQuantity = 0L;
    private Long receiveQuantity = 0L;

    public Long getReceiveQuantity() {

        return receiveQuantity;
    }

    public Long getTotalReceiveQuantity() {

        return totalReceiveQuantity;
    }

    public Long getUnReceiveQuantity() {
        return unReceiveQuantity;
    }

    public void setReceiveQuantity(Long receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public void setTotalReceiveQuantity(Long totalReceiveQuantity) {
        this.totalReceiveQuantity = totalReceiveQuantity;
    }

    public void setUnReceiveQuantity(Long unReceiveQuantity) {
        this.unReceiveQuantity = unReceiveQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected ReceiveNumberResp(Parcel in) {
    }

    /**
     * The Android framework uses this to rebuild instances; newArray only allocates an empty typed
     * array.
     */
    public static final Creator<ReceiveNumberResp> CREATOR = new Creator<ReceiveNumberResp>() {
        @Override
        public ReceiveNumberResp createFromParcel(Parcel source) {
            return new ReceiveNumberResp(source);
        }

        @Override
        public ReceiveNumberResp[] newArray(int size) {
            return new ReceiveNumberResp[size];
        }
    };


}
