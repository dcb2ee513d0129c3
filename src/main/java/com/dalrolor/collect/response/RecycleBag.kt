/*
 * Holds one recycling bag's code, name and scan count, and can be passed between Android
 * components either as a Parcelable or through Java serialization.
 */
package com.dalrolor.collect.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 批量释放资源 的装袋容器
 * @property bagNum 扫码次数
 * @property bagCode 袋子唯一标识
 * @property bagName 袋子名称
 */
data class RecycleBag(
    var bagNum: Int = 0,
    var bagCode: Long,
    var bagName: String
) : Parcelable, Serializable {
    /**
     * Reads int, long, string in exactly the order writeToParcel writes them; a null name in the
     * parcel throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    /**
     * Yields a blank bag: count 0, code 0, empty name.
     */
    constructor() : this(0, 0L, "")

    /**
     * 用给定的值更新自身的属性
     */
    fun copySelf(bagCode: Long, bagNum: Int, bagName: String) {
        // Overwrites this instance in place, so every holder of the same reference sees the new
        // values.
        this.bagCode = bagCode
        this.bagNum = bagNum
        this.bagName = bagName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bagNum)
        parcel.writeLong(bagCode)
        parcel.writeString(bagName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild bags from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecycleBag> {
        override fun createFromParcel(parcel: Parcel): RecycleBag {
            return RecycleBag(parcel)
        }

        override fun newArray(size: Int): Array<RecycleBag?> {
            return arrayOfNulls(size)
        }
    }
}
