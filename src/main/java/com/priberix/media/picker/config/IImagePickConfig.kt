package com.priberix.media.picker.config

import com.priberix.media.picker.model.GAMediaModel
import java.io.File

/**
 * Image pick settings: the folder new photos are saved to, whether the camera tile is shown and
 * the images already picked.
 */
interface IImagePickConfig : MediaPickConfig {

    /** Folder the camera writes new photos into. */
    val photoFile: File

    val selectList: List<GAMediaModel>

    fun showCamera(): Boolean
}
