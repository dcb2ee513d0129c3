/*
 * Context extensions that launch the audio picker and open audio previews through the video
 * preview screen. audioPick wraps the caller's lambda in a listener stored on the AudioPicker
 * singleton before starting the picker, so a later call replaces any listener still pending from
 * an earlier one.
 */
package com.priberix.media.picker.audio

import android.content.Context
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.audio.listener.SelectAudioListListener
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.video.videoPreview

/**
 * 扩展点 可以从任何通道来调用
 */
fun Context.audioPick(config: IVideoPickConfig = PickerManager.getInstance().audioPickConfig,
                      themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
                      listener: ((mediaModels: List<GAMediaModel>) -> Unit)?) {
    AudioPicker.getInstance().selectAudioListener = object : SelectAudioListListener {
        override fun selectAudioList(videoList: List<GAVideoModel>) {
            listener?.invoke(videoList)
        }
    }
    // Launches with request code 628 instead of the picker's default of 955.
    AudioPicker.getInstance().audioPick(this, 628, config ,themeConfig)
}

/**
 * 音频预览
 */
fun Context.audioPreview(audioUrl: String, audioTitle: String = "") {
    videoPreview(audioUrl,audioTitle)
}
