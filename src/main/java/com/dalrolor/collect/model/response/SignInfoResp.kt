/*
 * Holds one order's signing details as a mutable data class that can move between Android
 * components either as a Parcelable or through Java serialization. A parcel round trip runs
 * writeToParcel, then CREATOR.createFromParcel, which calls the Parcel constructor. Both sides
 * must keep the same eleven fields in the same order and with the same types. copyContext lets an
 * existing instance take on another instance's values in place.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SignInfoResp(
    var orderId: String,
    var parentId: String?,
    var consigneeRealName: String, // 用户名称
    var consigneePhone: String,// 联系方式
    var shipmentStartTime: Long,// 配送开始时间
    var shipmentEndTime: Long,// 配送结束时间
    var signState: Int, // 签收状态
    var exceedDelivery: Int, // 超期送货
    var orderBusinessTypeRelateIds: String?,
    var selfPickupCode: String?,//取件码
    var saleType: Int,
) : Parcelable, Serializable {

    /**
     * Gives a blank instance: every string, including the nullable ones, starts empty rather than
     * null, and every number starts at 0.
     */
    constructor() : this(
        "", "", "",
        "", 0, 0, 0, 0, "", "", 0
    )

    /**
     * Overwrites all eleven fields with the values from signInfo, so anyone holding this same
     * object sees the change; no new instance is made.
     */
    fun copyContext(signInfo: SignInfoResp) {
        this.orderId = signInfo.orderId
        this.parentId = signInfo.parentId
        this.consigneeRealName = signInfo.consigneeRealName
        this.consigneePhone = signInfo.consigneePhone
        this.shipmentStartTime = signInfo.shipmentStartTime
        this.shipmentEndTime = signInfo.shipmentEndTime
        this.signState = signInfo.signState
        this.exceedDelivery = signInfo.exceedDelivery
        this.orderBusinessTypeRelateIds = signInfo.orderBusinessTypeRelateIds
        this.selfPickupCode = signInfo.selfPickupCode
        this.saleType = signInfo.saleType
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: three strings, two longs, two
     * ints, two nullable strings, then an int. A shifted order would assign values to the wrong
     * fields, and a null in a !! slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(parentId)
        parcel.writeString(consigneeRealName)
        parcel.writeString(consigneePhone)
        parcel.writeLong(shipmentStartTime)
        parcel.writeLong(shipmentEndTime)
        parcel.writeInt(signState)
        parcel.writeInt(exceedDelivery)
        parcel.writeString(orderBusinessTypeRelateIds)
        parcel.writeString(selfPickupCode)
        parcel.writeInt(saleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform can find the Parcelable factory; newArray returns an array of
     * the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<SignInfoResp> {
        override fun createFromParcel(parcel: Parcel): SignInfoResp {
            return SignInfoResp(parcel)
        }

        override fun newArray(size: Int): Array<SignInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
