/*
 * Singleton entry point for the audio picker. It holds the selection listener that GAAudioActivity
 * calls on confirm. It launches that activity with the pick and theme configs as extras. Before
 * each launch it clears PickerManager's shared audioList, so an earlier selection doesn't carry
 * over into the new screen.
 */
package com.priberix.media.picker.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.audio.activity.GAAudioActivity
import com.priberix.media.picker.audio.listener.SelectAudioListListener
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.video.VideoPickerManager

/**
 * 音频选择器 Manager
 */
class AudioPicker private constructor() {
    companion object {
        @Volatile
        private var instance: AudioPicker? = null

        /**
         * Returns the stored instance when set; otherwise it creates one inside a lock on the
         * companion and stores it.
         */
        fun getInstance(): AudioPicker {
            return instance ?: synchronized(this) {
                AudioPicker().also { instance = it }
            }
        }
    }

    //音频选择监听器
    var selectAudioListener: SelectAudioListListener? = null

    /**
     * The context must be an Activity, since the launch casts it to start the screen for a result.
     */
    @JvmOverloads
    fun audioPick(
        context: Context,
        requestCode: Int = 955,
        config: IVideoPickConfig = PickerManager.getInstance().audioPickConfig,
        themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig){

        PickerManager.getInstance().audioList.clear()
        //启动音频选择页面
        val intent = Intent(context, GAAudioActivity::class.java)
        // These keys must match what GAAudioActivity reads; if the config extra is missing, that
        // screen shows a toast and closes.
        intent.putExtra("item_audio_pick_config", config)
        intent.putExtra("item_image_theme_config", themeConfig)
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    @JvmOverloads
    fun audioPreview(context: Context, audioUrl: String, audioTitle: String = "") {
        VideoPickerManager.getInstance().videoPreview(context,audioUrl,audioTitle)
    }
}
