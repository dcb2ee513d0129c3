package com.priberix.media.picker.util

import android.content.res.Resources

/**
 * dp to px with the display density of the device.
 */
object DimenUtils {

    @JvmStatic
    fun getDp2px(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
