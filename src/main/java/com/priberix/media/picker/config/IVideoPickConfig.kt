package com.priberix.media.picker.config

/**
 * Adds recording settings to MediaPickConfig; the companion holds config name keys and request
 * codes for video and audio capture.
 */
interface IVideoPickConfig : MediaPickConfig {
    val isRecordVideo: Boolean
    val recordMessage: String
    val duration: Long

    companion object {
        const val VIDEO_CONFIG_NAME = "item_video_pick_config"
        const val AUDIO_CONFIG_NAME = "item_audio_pick_config"
        const val TAKE_VIDEO_CODE = 618
        const val TAKE_AUDIO_CODE = 628
    }
}
