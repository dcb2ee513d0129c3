/*
 * Process-wide singleton that holds the listener for picked videos and starts the picker and
 * preview activities. A caller stores selectVideoListListener first, as Context.videoPick does,
 * then calls videoPick. videoPick empties the shared PickerManager video list and starts the
 * picker for a result. Both launch methods require the context to be an Activity.
 */
package com.priberix.media.picker.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.video.activity.GAVideoPickerActivity
import com.priberix.media.picker.video.activity.GAVideoPreviewActivity
import com.priberix.media.picker.video.listener.SelectVideoListListener
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 视频-选择器
 */
internal class VideoPickerManager  private constructor() {

    /**
     * Holds a single slot, which the latest Context.videoPick call overwrites.
     */
    var selectVideoListListener: SelectVideoListListener? = null

    companion object {
        @Volatile
        private var instance: VideoPickerManager? = null

        @JvmStatic
        fun getInstance(): VideoPickerManager {
            // The stored instance is returned without locking. Only when none exists yet is one
            // created and stored while holding the companion's lock.
            return instance ?: synchronized(this) {
                VideoPickerManager().also { instance = it }
            }
        }
    }

    /**
     * The result comes back to the calling Activity's onActivityResult under requestCode, which
     * defaults to 924.
     */
    @JvmOverloads
    fun videoPick(context: Context,requestCode: Int = 924,
                        config: IVideoPickConfig = PickerManager.getInstance().videoPickConfig,
                        themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig) {

        // Clearing the list first keeps picks from an earlier session out of this one.
        PickerManager.getInstance().videoList.clear()

        val intent = Intent(context, GAVideoPickerActivity::class.java)
        // Both config objects travel as Intent extras, so they must be Serializable or Parcelable.
        intent.putExtra("item_video_pick_config", config)
        intent.putExtra("item_image_theme_config", themeConfig)

        (context as Activity).startActivityForResult(intent, requestCode)
    }

    @JvmOverloads
    fun videoPreview(context: Context, videoUrl: String, videoTitle: String = "", thumbImageUrl: String = "") {
        // The preview is started without a result. The title and thumbnail default to empty
        // strings.
        val intent = Intent(context, GAVideoPreviewActivity::class.java)
        intent.putExtra("video_url", videoUrl )
        intent.putExtra("video_title",videoTitle )
        intent.putExtra("thumb_image_url",thumbImageUrl )
        (context as Activity).startActivity(intent)
    }
}
