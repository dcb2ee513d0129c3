package com.priberix.media.picker.model

import java.io.Serializable

/**
 * One media file from the MediaStore (image, video or audio). Selection lists, intent extras and
 * the picker results all carry this type, so it is Serializable. Ordering is left to the
 * implementations (newest dateModified first in GAImageImpl and GAVideoImpl).
 */
interface GAMediaModel : Comparable<GAMediaModel>, Serializable {

    /** Absolute file path (MediaStore DATA column). */
    val path: String

    /** Directory of the file. */
    val parentPath: String

    /** Seconds since the epoch, as MediaStore stores them. */
    val dateModified: Long

    val dateAdded: Long

    /** Bytes. */
    val size: Long

    val title: String

    val displayName: String

    val height: Int

    val width: Int

    /** Milliseconds; 0 for images. */
    val duration: Long

    /** MIME type, for example "image/jpeg", "video/mp4" or "audio/mpeg". */
    val type: String

    /** Whether the item is ticked in a picker list. */
    var isCheck: Boolean

    /** Free slot for the list position or anything else a list needs to remember. */
    var tag: Any?
}
