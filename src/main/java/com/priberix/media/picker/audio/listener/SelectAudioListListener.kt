package com.priberix.media.picker.audio.listener

import com.priberix.media.picker.model.GAVideoModel

/**
 * Gets the audio files the user confirmed.
 */
interface SelectAudioListListener {
    fun selectAudioList(videoList: List<GAVideoModel>)
}
