package com.priberix.media.picker.loadframe.impl

import android.content.Context
import com.priberix.media.picker.loadframe.MediaLoadFrame

/**
 * Lets the host app play audio files itself. Returns true when it handled the request, false to
 * let the picker use its own player.
 */
interface AudioLoadFrame : MediaLoadFrame {

    fun previewAudio(context: Context, path: String, title: String): Boolean
}
