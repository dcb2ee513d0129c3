package com.priberix.media.picker.loadframe.impl

import android.content.Context
import android.widget.ImageView
import com.priberix.media.picker.loadframe.MediaLoadFrame

/**
 * Lets the host app take over video thumbnails, playback and recording. Each Boolean method
 * returns true when it handled the request, false to let the picker fall back to its own way.
 */
interface VideoLoadFrame : MediaLoadFrame {

    fun previewVideoImage(context: Context, path: String, imageView: ImageView, width: Int, height: Int): Boolean

    fun previewVideo(context: Context, path: String, title: String): Boolean

    /**
     * Starts recording a video of at most [duration] ms (-1 for no limit).
     */
    fun recordVideo(context: Context, duration: Long, recordMessage: String)
}
