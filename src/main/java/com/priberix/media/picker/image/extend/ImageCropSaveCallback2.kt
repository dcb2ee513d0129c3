/*
 * Adapts ImageCropListener to a nullable lambda, passing each cropped file result, null included,
 * to resultCallback, or ignoring it when unset.
 */
package com.priberix.media.picker.image.extend

import com.priberix.media.picker.image.listener.ImageCropListener
import java.io.File

/**
 * 图片裁剪保存
 * @sample imageCrop
 */
internal class ImageCropSaveCallback2 : ImageCropListener {
    var resultCallback: ((File?) -> Unit)? = null
    override fun onImageCropSaveResult(file: File?) {
        resultCallback?.invoke(file)
    }
}
