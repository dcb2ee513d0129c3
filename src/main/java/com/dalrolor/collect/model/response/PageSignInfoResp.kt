/*
 * Carries one page of SignInfoResp records along with pageNum, pageSize, total and pages. It moves
 * between components as a Parcel (four ints, then a typed list) or through Java serialization.
 * Reading and writing must keep that field order in step.
 */
package com.dalrolor.collect.model.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PageSignInfoResp(
    var pageNum: Int,
    var pageSize: Int,
    var total: Int,
    var pages: Int,
    var list: List<SignInfoResp>
) : Parcelable, Serializable {
    /**
     * The list is rebuilt as an ArrayList through SignInfoResp.CREATOR and stored in the
     * List-typed property. The !! throws if the parcel marks the list as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(SignInfoResp.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(total)
        parcel.writeInt(pages)
        // Writes the element count and then each SignInfoResp in list order, which is the form
        // createTypedArrayList expects when the object is read back.
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageSignInfoResp> {
        override fun createFromParcel(parcel: Parcel): PageSignInfoResp {
            return PageSignInfoResp(parcel)
        }

        override fun newArray(size: Int): Array<PageSignInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
