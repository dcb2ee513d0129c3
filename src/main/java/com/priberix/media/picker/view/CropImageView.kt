package com.priberix.media.picker.view

import android.content.Context
import android.util.AttributeSet

/**
 * Shows the image being cropped on the crop screen.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GAImageView(context, attrs, defStyleAttr)
