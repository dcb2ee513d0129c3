/*
 * Stores one image's file metadata in mutable fields, with defaults for everything but path so
 * callers pass only what they know. Identity rests on path alone. parentPath is derived from path
 * unless it was set explicitly. compareTo orders items newest dateModified first.
 */
package com.priberix.media.picker.model.impl

import com.priberix.media.picker.model.GAImageModel
import com.priberix.media.picker.model.GAMediaModel

open class GAImageImpl @JvmOverloads constructor(
        path: String,
        dateModified: Long = 0,
        dateAdded: Long = 0,
        size: Long = 0,
        title: String = "",
        displayName: String = "",
        height: Int = 0,
        width: Int = 0,
        type: String = "",
        duration: Long = 0,
        isCheck: Boolean = false): GAImageModel {

    /**
     * Stays null until parentPath is assigned, and while null the getter derives the parent from
     * path, so "/a/b/c.jpg" gives "/a/b". A path with no slash makes substring(0, -1) throw.
     */
    private var mParentPath: String? = null
    override var tag: Any? = null
    override var path: String = path
    override var dateModified: Long = dateModified
    override var dateAdded: Long = dateAdded
    override var size: Long = size
    override var title: String = title
    override var displayName: String = displayName
    override var height: Int = height
    override var width: Int = width
    override var duration: Long = duration
    override var type: String = type
    override var isCheck: Boolean = isCheck

    // Falls back to the directory part of path when no parent path was set
    override var parentPath: String
        get() = mParentPath?:path.substring(0, path.lastIndexOf("/"))
        set(value) {
            // Once set, this value is returned even if path later changes.
            this.mParentPath = value
        }

    /**
     * Equal only for the exact same runtime class with the same path, so a subclass instance never
     * equals a plain GAImageImpl.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (this.javaClass != other?.javaClass) false
        else (other as GAImageImpl).path == this.path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    /**
     * Newest dateModified sorts first. Equal timestamps compare as 0.
     */
    override fun compareTo(other: GAMediaModel): Int {
        // Swapping the operands gives the descending order: this 100 against other 200 returns 1,
        // so the newer item sorts first.
        return other.dateModified.compareTo(this.dateModified)
    }

    override fun toString(): String {
        // Prints the raw mParentPath, so an unset parent shows as null rather than the derived
        // directory.
        return "RippleImageImpl(parentPath='$mParentPath', path='$path', dateModified=$dateModified, dateAdded=$dateAdded, size=$size, title='$title', displayName='$displayName', height=$height, width=$width, duration=$duration, type='$type', isCheck=$isCheck)"
    }

}
