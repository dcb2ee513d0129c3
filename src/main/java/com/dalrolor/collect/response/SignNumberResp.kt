/*
 * Holds three sign quantity counts as longs and makes them passable between Android components as
 * a Parcelable; Serializable is declared as well.
 */
package com.dalrolor.collect.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SignNumberResp(var unSignQuantity:Long, var signQuantity:Long, var totalSignQuantity:Long): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(unSignQuantity)
        parcel.writeLong(signQuantity)
        parcel.writeLong(totalSignQuantity)
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the three longs in the same order writeToParcel writes them, so changing either order
     * alone swaps field values on the receiving side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )
    companion object CREATOR : Parcelable.Creator<SignNumberResp> {

        override fun createFromParcel(parcel: Parcel): SignNumberResp {
            return SignNumberResp(parcel)
        }
        override fun newArray(size: Int): Array<SignNumberResp?> {
            return arrayOfNulls(size)
        }
    }
}
