/*
 * Bridges SelectImageListListener to a lambda: selectImageList hands the selected GAMediaModel
 * list unchanged to resultCallback, and the list is discarded when resultCallback is null.
 */
package com.priberix.media.picker.image.extend

import com.priberix.media.picker.image.listener.SelectImageListListener
import com.priberix.media.picker.model.GAMediaModel

/**
 * 图片选择结果回调，用于 Lambda 扩展
 * @sample imagePick
 */
internal class ImagePickCallback : SelectImageListListener {
    var resultCallback: ((List<GAMediaModel>) -> Unit)? = null
    override fun selectImageList(imageList: List<GAMediaModel>) {
        resultCallback?.invoke(imageList)
    }
}
