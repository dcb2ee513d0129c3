package com.dalrolor.collect.response

import android.os.Parcel
import android.os.Parcelable
import com.dalrolor.collect.model.response.CCPackageInfo
import java.io.Serializable

/**
 * 根据单号查询寄件订单进行取件操作的信息
 *
 * @property packageList 多个包裹
 * @property orderId 订单id
 * @property parentId 所属取件码拆分大任务id
 * @property received 是否已取件 true/false
 * @property searchKeyType 搜索key类型	输入订单id-返回1  输入父任务id-返回2
 * @property popup 是否弹窗 true 弹，false 不弹
 * @property waitReceivePackageCount 待取包裹数
 * @property finishReceivePackageCount 完成取件包裹数
 * @property totalReceivePackageCount 正单包裹总数
 * @property waybillStatus 运单状态码 0=待揽件，1=揽件中，2=运送中，3=待取件，4=签收，5=超时跟进，6=费用争议 11=全部揽件失败(集合订单 才生效) 12=投诉 13=商家拒收跟进 14=签收部分超时跟进
 * @property waybillStatusCode 运单状态code 详情查看枚举
 * @property waybillStatusDesc 运单状态描述: 待揽件，揽件中，运送中，待取件，完成，超时跟进，费用争议，投诉，商家跟进中 , 异常签收跟进
 * @property waitReceivePackageTypeCount 待取包裹类型数量
 * @property finishReceivePackageTypeCount 完成取件包裹类型数量
 */
data class ReceiveSearchResp(
    var searchKeyType: Int,
    var popup: Boolean,
    var packageList: MutableList<CCPackageInfo>,
    var orderId: String,
    var parentId: String?,
    var received: Boolean,
    var waitReceivePackageCount: Long,
    var finishReceivePackageCount: Long,
    var totalReceivePackageCount: Long,
    var waybillStatus: Int,
    var waybillStatusCode: Int,
    var waybillStatusDesc: String,
    var waitReceivePackageTypeCount: Map<String, Int>? = null,
    var finishReceivePackageTypeCount: Map<String, Int>? = null,
) : Parcelable, Serializable {
    /**
     * Reads fields in the exact order writeToParcel writes them. A null orderId, waybillStatusDesc
     * or package list in the parcel throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(CCPackageInfo.CREATOR)!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
       ) {
    }

    /**
     * Any change to the field order here needs the same change in the parcel constructor. The
     * type-count maps are not written, so a copy rebuilt from a parcel has them null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(searchKeyType)
        // Booleans travel as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (popup) 1 else 0)
        parcel.writeTypedList(packageList)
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

    /**
     * Named CREATOR so Android finds the static CREATOR field it needs to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ReceiveSearchResp> {
        override fun createFromParcel(parcel: Parcel): ReceiveSearchResp {
            return ReceiveSearchResp(parcel)
        }

        override fun newArray(size: Int): Array<ReceiveSearchResp?> {
            return arrayOfNulls(size)
        }
    }


}
