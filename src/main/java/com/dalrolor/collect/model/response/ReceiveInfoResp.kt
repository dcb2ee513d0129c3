/*
 * Holds one order's receiving progress (package counts, waybill status and per-type counts) and
 * can be passed as a Parcel or Serialized. An empty instance from the no-argument constructor can
 * be filled in place from a search result by copyReceiveInfoResp. writeToParcel and the Parcel
 * constructor must agree on field order.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import com.dalrolor.collect.response.ReceiveSearchResp
import java.io.Serializable

data class ReceiveInfoResp(
    var orderId: String,
    var parentId: String?,
    var received: Boolean,
    var waitReceivePackageCount: Long,
    var finishReceivePackageCount: Long,
    var totalReceivePackageCount: Long,
    var waybillStatus: Int,
    var waybillStatusCode: Int,
    var waybillStatusDesc: String
) : Parcelable, Serializable {


    //待收货包裹类型数量
   var waitReceivePackageTypeCount: Map<String, Int>? = null

    //已收货包裹类型数量
    var finishReceivePackageTypeCount: Map<String, Int>?  = null


    /**
     * Overwrites every field, both type-count maps included, from the search result, so an
     * existing instance is refreshed rather than replaced.
     */
    fun copyReceiveInfoResp(searchResp: ReceiveSearchResp) {
        orderId = searchResp.orderId
        parentId = searchResp.parentId
        received = searchResp.received
        waitReceivePackageCount = searchResp.waitReceivePackageCount
        finishReceivePackageCount = searchResp.finishReceivePackageCount
        totalReceivePackageCount = searchResp.totalReceivePackageCount
        waybillStatus = searchResp.waybillStatus
        waybillStatusCode = searchResp.waybillStatusCode
        waybillStatusDesc = searchResp.waybillStatusDesc
        waitReceivePackageTypeCount = searchResp.waitReceivePackageTypeCount
        finishReceivePackageTypeCount = searchResp.finishReceivePackageTypeCount

    }

    /**
     * Empty strings and zeros, so the object exists before copyReceiveInfoResp fills it.
     */
    constructor() : this(
        "",
        "",
        false,
        0,
        0,
        0,
        0,
        0,
        ""
    )

    /**
     * Reads in exactly the order writeToParcel writes; orderId and waybillStatusDesc must be
     * non-null in the parcel or the !! throws. A byte of 0 reads as false and any other value as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * received goes out as 1 or 0; moving or adding a write here without matching the Parcel
     * constructor shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(parentId)
        parcel.writeByte(if (received) 1 else 0)
        parcel.writeLong(waitReceivePackageCount)
        parcel.writeLong(finishReceivePackageCount)
        parcel.writeLong(totalReceivePackageCount)
        parcel.writeInt(waybillStatus)
        parcel.writeInt(waybillStatusCode)
        parcel.writeString(waybillStatusDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiveInfoResp> {
        override fun createFromParcel(parcel: Parcel): ReceiveInfoResp {
            return ReceiveInfoResp(parcel)
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ReceiveInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
