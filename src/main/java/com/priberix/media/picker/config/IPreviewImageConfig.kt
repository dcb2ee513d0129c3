package com.priberix.media.picker.config

import com.priberix.media.picker.model.GAMediaModel
import java.io.Serializable

/**
 * What the image preview shows and what it lets the user do with it.
 */
interface IPreviewImageConfig : Serializable {

    /** Index of the first image shown. */
    val currentPosition: Int

    val imageList: ArrayList<GAMediaModel>

    /** Cap on the shared selection in SELECT mode. */
    val maxSelectCount: Int

    val model: PreviewModel

    enum class PreviewModel {
        /** View only; a long press offers saving to the album. */
        NORMAL,
        /** Images can be ticked into the shared selection. */
        SELECT,
        /** Images can be removed from the list. */
        DELETE
    }
}
