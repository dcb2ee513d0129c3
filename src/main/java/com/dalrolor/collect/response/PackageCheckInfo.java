/*
 * Carries a package identifier with a checked flag, and can travel through an Android Parcel or
 * through Java serialization. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: packageId first, then a marker for whether checked is set, then its value.
 * CREATOR rebuilds instances through that constructor.
 */
package com.dalrolor.collect.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PackageCheckInfo implements Parcelable, Serializable {
    /**
     * Not part of the Parcel form, so an instance rebuilt through CREATOR does not carry this
     * value.
     */
    public long id;
    private String packageId;
    private Boolean checked;

    public PackageCheckInfo(String packageId, Boolean checked) {
        this.packageId = packageId;
        this.checked = checked;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageId);
        if (this.checked == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.checked ? (byte) 1 : (byte) 0);
        }
    }

    protected PackageCheckInfo(Parcel in) {
        this.packageId = in.readString();
        // A zero marker means checked was absent when it was written; it is read back as FALSE
        // rather than null.
        if (in.readByte() == 0) {
            this.checked = Boolean.FALSE;
        } else {
            this.checked = in.readByte() != 0;
        }
    }

    public static final Creator<PackageCheckInfo> CREATOR = new Creator<PackageCheckInfo>() {
        @Override
        public PackageCheckInfo createFromParcel(Parcel source) {
            return new PackageCheckInfo(source);
        }

        @Override
        public PackageCheckInfo[] newArray(int size) {
            return new PackageCheckInfo[size];
        }
    };
}
