package com.priberix.media.picker.camera

import android.content.Context
import android.media.MediaScannerConnection
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Makes a new photo show up in the gallery by having the media scanner index it.
 */
object PictureGalleryUpdater {

    @JvmStatic
    fun updatePictureGallery(context: Context, file: File?) {
        if (file == null || !file.exists()) {
            return
        }
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        MediaScannerConnection.scanFile(
            context.applicationContext,
            arrayOf(file.absolutePath),
            arrayOf(mimeType ?: "image/jpeg"),
            null
        )
    }
}
