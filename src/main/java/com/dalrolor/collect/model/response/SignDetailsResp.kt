package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import com.dalrolor.collect.response.Ware
import java.io.Serializable

/**
 * 签收详情 响应数据
 *
 * 注意：签收信息和订单信息都放这里
 *
 * @param {String} orderId 订单编号
 * @param {String} parentId 父单号
 * @param {String} consigneeRealName 收货人姓名
 * @param {String} consigneePhone 收货人电话
 * @param {String} consigneeAddress 收货人地址
 * @param {String} orderRemark 订单备注
 * @param {int} signState 签收状态
 * @param {String} confluenceCode 合流码
 * @param {int} exceedDelivery 是否允许投递 超期面单
 * @param {long} shipmentStartTime 提货开始时间
 * @param {long} shipmentEndTime 提货结束时间
 * @param {int} waybillStatusCode 状态码
 * @param {int} saleType 销售类型（49、50 为便利店配送单）
 * @param {String} orderBusinessTypeRelateIds 装机和换包：关联单号
 * @param {String} selfPickupCode 便利店自提单：提货码
 * @param {List<CCPackageInfo>} packageInfoList 包裹信息集合
 * @param {List<Ware>} wares 商品信息集合
 * */
data class SignDetailsResp(
    var orderId: String,
    var parentId: String?,
    var consigneeRealName: String,
    var consigneePhone: String,
    var consigneeAddress: String,
    var orderRemark: String?,
    var signState: Int,
    var confluenceCode: String?,
    var exceedDelivery: Int?,
    var shipmentStartTime: Long,
    var shipmentEndTime: Long,
    var waybillStatusCode: Int,
    var saleType: Int,
    var orderBusinessTypeRelateIds: String?,
    var selfPickupCode: String?,
    var packageInfoList: List<CCPackageInfo>?,
    var wares: List<Ware>
) : Serializable, Parcelable {

    /**
     * Must read fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field on one side only shifts every later read. The !! reads throw if a null was written for
     * that field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList<CCPackageInfo>(CCPackageInfo.CREATOR),
        parcel.createTypedArrayList<Ware>(Ware.CREATOR)!!
    )

    /**
     * 是否为便利店Order
     * */
    fun is711Order(): Boolean {
        // True only for saleType 49 or 50.
        return (saleType == 49 || saleType == 50)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(parentId)
        parcel.writeString(consigneeRealName)
        parcel.writeString(consigneePhone)
        parcel.writeString(consigneeAddress)
        parcel.writeString(orderRemark)
        parcel.writeInt(signState)
        parcel.writeString(confluenceCode)
        // A null exceedDelivery is written as 0, so after a parcel round trip it reads back as 0,
        // not null.
        if (exceedDelivery != null) {
            parcel.writeInt(exceedDelivery!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(shipmentStartTime)
        parcel.writeLong(shipmentEndTime)
        parcel.writeInt(waybillStatusCode)
        parcel.writeInt(saleType)
        parcel.writeString(orderBusinessTypeRelateIds)
        parcel.writeString(selfPickupCode)
        // If the list is null, writeTypedList marks it as absent, and createTypedArrayList then
        // reads it back as null, so a null packageInfoList survives. wares is read with !!, so it
        // must never be written as null.
        parcel.writeTypedList(packageInfoList)
        parcel.writeTypedList(wares)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignDetailsResp> {
        override fun createFromParcel(parcel: Parcel): SignDetailsResp {
            return SignDetailsResp(parcel)
        }

        override fun newArray(size: Int): Array<SignDetailsResp?> {
            return arrayOfNulls(size)
        }
    }
}
