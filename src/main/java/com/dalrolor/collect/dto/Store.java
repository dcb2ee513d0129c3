/*
 * Carries a store's ERP id, ERP name and vendor id between screens, as a Parcelable or as
 * Serializable. The Parcel constructor reads the three strings in the same order that
 * writeToParcel writes them. If that order stops matching, the fields come back swapped.
 */
package com.dalrolor.collect.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * des：门店实体
 */
public class Store implements Parcelable, Serializable {

    public String erpStoreId;

    public String erpStoreName;

    public String venderId;

    /**
     * Empty no-argument constructor, so every field starts as null.
     */
    protected Store() {

    }

    protected Store(Parcel in) {
        erpStoreId = in.readString();
        erpStoreName = in.readString();
        venderId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Store objects and Store arrays from a Parcel.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public String getErpStoreId() {
        return erpStoreId;
    }

    public String getErpStoreName() {
        return erpStoreName;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setErpStoreId(String erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setErpStoreName(String erpStoreName) {
        this.erpStoreName = erpStoreName;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(erpStoreId);
        dest.writeString(erpStoreName);
        dest.writeString(venderId);
    }
}
