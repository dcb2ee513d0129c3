package com.priberix.media.picker.image.listener

import java.io.File

/**
 * Gets the saved crop, or null when nothing was saved.
 */
interface ImageCropListener {
    fun onImageCropSaveResult(file: File?)
}
