package com.priberix.media.picker

import com.priberix.media.picker.model.GAMediaModel

/**
 * Gets the media (images, videos and audio) the user confirmed in the media file list.
 */
interface SelectMediaListListener {
    fun selectMediaList(mediaList: List<GAMediaModel>)
}
