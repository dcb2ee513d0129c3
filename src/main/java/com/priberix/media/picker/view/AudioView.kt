package com.priberix.media.picker.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Area of the recording screen that shows the recording.
 */
class AudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
