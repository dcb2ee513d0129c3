/*
 * Holds one package's id and type, and a per-instance isChecked flag that is never carried over
 * when the object is copied out. The flag is not written to the Parcel, and @Transient keeps it
 * out of Java serialization, so restored copies start unchecked.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 包信息
 */
data class CCPackageInfo(
    /**
     * 包 id
     */
    var packageId: String,
    /**
     * 包类型
     */
    var packageType: Int,
    @Transient
    var isChecked: Boolean = false
) : Parcelable, Serializable {
    /**
     * Reads the string and then the int, in the same order writeToParcel writes them. The !!
     * throws if the parcel holds a null string, and isChecked is always reset to false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        false
    )

    /**
     * Writes only packageId and packageType. Any new parcelled field must be added here and in the
     * Parcel constructor, at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeInt(packageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCPackageInfo> {
        override fun createFromParcel(parcel: Parcel): CCPackageInfo {
            return CCPackageInfo(parcel)
        }

        override fun newArray(size: Int): Array<CCPackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
