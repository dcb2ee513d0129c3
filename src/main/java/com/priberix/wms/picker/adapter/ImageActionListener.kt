/*
 * Callbacks a row uses to report an image deletion or an add request.
 */
package com.priberix.wms.picker.adapter

import java.io.File

interface ImageActionListener {
    fun onImageDeleteClick(path: File)

    fun onAddImageClick()
}
