/*
 * Holds one page of ReceiveInfoResp results together with its paging counters (page number, page
 * size, total count, page count), so the page can be passed through a Parcel or Java
 * serialization. The Parcel constructor and writeToParcel share one fixed layout: four ints, then
 * the typed list.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class PageReceiveInfo(
    var pageNum: Int,
    var pageSize: Int,
    var total: Int,
    var pages: Int,
    var list: ArrayList<ReceiveInfoResp>
) : Parcelable, Serializable {
    /**
     * Reads pageNum, pageSize, total and pages, then rebuilds the list with
     * ReceiveInfoResp.CREATOR. The !! throws if the parcel holds a null list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(ReceiveInfoResp.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(total)
        parcel.writeInt(pages)
        // writeTypedList writes the element count followed by each element. Each element is read
        // back by ReceiveInfoResp.CREATOR, so that class's own layout must stay consistent.
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageReceiveInfo> {
        override fun createFromParcel(parcel: Parcel): PageReceiveInfo {
            return PageReceiveInfo(parcel)
        }

        override fun newArray(size: Int): Array<PageReceiveInfo?> {
            return arrayOfNulls(size)
        }
    }
}
