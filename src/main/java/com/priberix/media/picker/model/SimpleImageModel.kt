/*
 * Declares every image field of GAImageModel again as an abstract member, so implementers must
 * supply each one themselves.
 */
package com.priberix.media.picker.model

interface SimpleImageModel : GAImageModel {

    override fun compareTo(other: GAMediaModel): Int

    override val dateAdded: Long

    override val dateModified: Long

    override val displayName: String

    override val duration: Long

    override val height: Int

    override val parentPath: String

    override val size: Long

    /**
     * isCheck and tag are the only writable members declared here.
     */
    override var isCheck: Boolean

    override var tag: Any?
    override val title: String

    override val type: String

    override val width: Int

}
