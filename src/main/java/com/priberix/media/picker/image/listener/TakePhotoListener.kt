package com.priberix.media.picker.image.listener

import java.io.File

/**
 * Gets the photo file the camera wrote, or null.
 */
interface TakePhotoListener {
    fun onTakePhotoListener(file: File?)
}
