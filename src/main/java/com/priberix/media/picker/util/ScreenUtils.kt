/*
 * Both getters share one helper that fills a new DisplayMetrics from the activity's default
 * display on every call, so nothing is cached.
 */
package com.priberix.media.picker.util

import android.app.Activity
import android.util.DisplayMetrics

/**
 * Size of the activity's display in pixels.
 */
object ScreenUtils {

    @JvmStatic
    fun screenwidth(activity: Activity): Int = metrics(activity).widthPixels

    @JvmStatic
    fun screenHeight(activity: Activity): Int = metrics(activity).heightPixels

    /**
     * Suppressed because defaultDisplay and Display.getMetrics are deprecated APIs.
     */
    @Suppress("DEPRECATION")
    private fun metrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }
}
