/*
 * Carries one order's pickup details (recipient, remark, wares, collected and still-waiting
 * package lists, waybill status) so they can pass between Android components as a Parcelable or as
 * Serializable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, and CREATOR hands parcel reads to that constructor.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import com.dalrolor.collect.response.Ware
import java.io.Serializable

/*
取件详情
*/
data class ReceiveDetailsResp(
    var orderId: String,
    var received: Boolean,
    var parentId: String?,
    var consigneeRealName: String,
    var consigneePhone: String,
    var orderRemark: String,
    var wares: List<Ware>,
    var finishReceivePackageList: List<CCPackageInfo>?,
    var waitReceivePackageList: List<CCPackageInfo>?,
    var waybillStatus: Int,
    var waybillStatusCode: Int,
    var waybillStatusDesc: String
) : Parcelable, Serializable {

    /**
     * Non-null fields use !!, so a null string or list read here throws NullPointerException; only
     * parentId and the two package lists may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(Ware.CREATOR)!!,
        parcel.createTypedArrayList(CCPackageInfo),
        parcel.createTypedArrayList(CCPackageInfo),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        // The reader treats any non-zero byte as true.
        parcel.writeByte(if (received) 1 else 0)
        parcel.writeString(parentId)
        parcel.writeString(consigneeRealName)
        parcel.writeString(consigneePhone)
        parcel.writeString(orderRemark)
        parcel.writeTypedList(wares)
        // A null list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(finishReceivePackageList)
        parcel.writeTypedList(waitReceivePackageList)
        parcel.writeInt(waybillStatus)
        parcel.writeInt(waybillStatusCode)
        parcel.writeString(waybillStatusDesc)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's static creator.
     */
    companion object CREATOR : Parcelable.Creator<ReceiveDetailsResp> {
        override fun createFromParcel(parcel: Parcel): ReceiveDetailsResp {
            return ReceiveDetailsResp(parcel)
        }

        override fun newArray(size: Int): Array<ReceiveDetailsResp?> {
            return arrayOfNulls(size)
        }
    }

}
