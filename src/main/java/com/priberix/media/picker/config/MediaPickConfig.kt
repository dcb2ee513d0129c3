package com.priberix.media.picker.config

import java.io.Serializable

/**
 * Limits of one pick: how many items, how large, single or multiple choice. Passed to the picker
 * activities as an intent extra.
 */
interface MediaPickConfig : Serializable {

    /** Most items that can be picked. */
    val count: Int

    /** Largest file size in bytes, -1 for no limit. */
    val size: Long

    val chooseType: ChooseType

    enum class ChooseType {
        SINGLE_CHOOSE_TYPE,
        MULTIPLE_CHOOSE_TYPE
    }
}
