package com.priberix.media.picker.util

/**
 * Log tags of the media picker.
 */
object MediaPickerLog {
    const val LOG_TAG_MEDIA = "GAMediaPicker"
}
