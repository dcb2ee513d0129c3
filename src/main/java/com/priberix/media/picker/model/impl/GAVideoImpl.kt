/*
 * Stores one video's file metadata in mutable fields, with the parent path taken directly from the
 * constructor. Equality and hashing use path alone. compareTo sorts by dateModified, newest first,
 * against any GAMediaModel, so videos and images can be ordered together.
 */
package com.priberix.media.picker.model.impl

import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.model.GAVideoModel

/**
 * Only isCheck has a default, so Java callers get one constructor with it and one without.
 */
class GAVideoImpl @JvmOverloads constructor(
        parentPath: String,
        path: String,
        dateModified: Long,
        dateAdded: Long,
        size: Long,
        title: String,
        displayName: String,
        height: Int,
        width: Int,
        type: String,
        duration: Long,
        isCheck: Boolean = false): GAVideoModel {

    override var tag: Any? = null
    override var title: String = title
    override var displayName: String = displayName
    override var type: String = type
    /**
     * Unlike the image class, the parent path is stored as given at construction and never derived
     * from path.
     */
    private var mParentPath: String? = parentPath

    override var parentPath: String
        get() = mParentPath?:""
        set(value) {
            this.mParentPath = value
        }

    override var path: String = path
    override var dateModified: Long = dateModified
    override var dateAdded: Long = dateAdded
    override var size: Long = size
    override var height: Int = height
    override var width: Int = width
    override var duration: Long = duration
    override var isCheck: Boolean = isCheck

    /**
     * Matches on runtime class and path only, ignoring size, timestamps and selection.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (this.javaClass != other?.javaClass) false
        else (other as GAVideoImpl).path == this.path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    /**
     * Newest dateModified sorts first. Equal timestamps compare as 0.
     */
    override fun compareTo(other: GAMediaModel): Int {
        // Explicit comparisons give the same newest-first order as the image class: this 300
        // against other 200 yields -1.
        return if (this.dateModified > other.dateModified) -1
        else if (this.dateModified < other.dateModified) 1
        else 0
    }

    override fun toString(): String {
        // Shows the stored mParentPath exactly as held in the field.
        return "RippleVideoImpl(parentPath='$mParentPath', path='$path', dateModified=$dateModified, dateAdded=$dateAdded, size=$size, title='$title', displayName='$displayName', height=$height, width=$width, duration=$duration, type='$type', isCheck=$isCheck)"
    }


}
