/*
 * Holds a named folder with its path, a selection flag, an optional tag and the media list inside
 * it. Two folders count as the same when their paths match.
 */
package com.priberix.media.picker.model.impl

import com.priberix.media.picker.model.GAFolderModel
import com.priberix.media.picker.model.GAMediaModel

class GAFolderImpl: GAFolderModel {

    @JvmOverloads
    constructor(name: String, path: String, mediaList: ArrayList<GAMediaModel>, isCheck: Boolean = false) {
        this.name = name
        this.mediaList = mediaList
        this.isCheck = isCheck
        this.path = path
    }

    /**
     * Leaves name, path and mediaList unset, so reading any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    constructor()

    override lateinit var name: String

    override lateinit var path: String

    override var tag: Any? = null

    override var isCheck: Boolean = false

    override lateinit var mediaList: ArrayList<GAMediaModel>

    /**
     * Only path decides equality, so folders with different names, media lists or selection states
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != javaClass) {
            false
        } else this.path == (other as GAFolderImpl).path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        return "RippleFolderImpl(name='$name', mediaList=$mediaList, isCheck=$isCheck, path='$path')"
    }

}
