/*
 * Bundles an order id with delivery photos and a signature, all as Base64 strings, for passing
 * between components through a Parcel or Java serialization. The photo list and the signature
 * start as null and are filled by setters after construction. toString prints every string in
 * full.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class WellImage implements Parcelable, Serializable {
    private String orderId;
    private List<String> base64DeliveredPhotos;
    private String base64DeliveredSignature;

    public WellImage(String orderId) {
        this.orderId = orderId;
    }

    public List<String> getBase64DeliveredPhotos() {
        return base64DeliveredPhotos;
    }

    public String getBase64DeliveredSignature() {
        return base64DeliveredSignature;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBase64DeliveredPhotos(List<String> base64DeliveredPhotos) {
        this.base64DeliveredPhotos = base64DeliveredPhotos;
    }

    public void setBase64DeliveredSignature(String base64DeliveredSignature) {
        this.base64DeliveredSignature = base64DeliveredSignature;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "WellImage{"
                + "orderId=" + orderId
                + ", base64DeliveredPhotos=" + base64DeliveredPhotos
                + ", base64DeliverdSignature='" + base64DeliveredSignature + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        // writeList writes each element with its type, and a null list is written as null, so
        // readArrayList gives null back for it.
        dest.writeList(this.base64DeliveredPhotos);
        dest.writeString(this.base64DeliveredSignature);
    }

    protected WellImage(Parcel in) {
        this.orderId = in.readString();
        // The result is always an ArrayList, whatever list type was set. The class loader only
        // matters for non-platform element types, and Strings need none.
        this.base64DeliveredPhotos = in.readArrayList(List.class.getClassLoader());
        this.base64DeliveredSignature = in.readString();
    }

    public static final Parcelable.Creator<WellImage> CREATOR = new Parcelable.Creator<WellImage>() {
        @Override
        public WellImage createFromParcel(Parcel source) {
            return new WellImage(source);
        }

        @Override
        public WellImage[] newArray(int size) {
            return new WellImage[size];
        }
    };
}
