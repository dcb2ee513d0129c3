package com.priberix.media.picker.view

import android.content.Context
import android.util.AttributeSet

/**
 * Thumbnail of a cell in the video grid. The image fills the cell and is cropped to it.
 */
class CompatImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GAImageView(context, attrs, defStyleAttr) {

    init {
        if (attrs == null) {
            scaleType = ScaleType.CENTER_CROP
        }
    }
}
