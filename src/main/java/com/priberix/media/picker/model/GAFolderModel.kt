package com.priberix.media.picker.model

import java.io.Serializable

/**
 * A folder (MediaStore bucket) and the media found in it.
 */
interface GAFolderModel : Serializable {

    val name: String

    val path: String

    var tag: Any?

    var isCheck: Boolean

    val mediaList: ArrayList<GAMediaModel>
}
