/*
 * Lets an Activity, Fragment or plain Context open the video picker or the video preview screen.
 * The Activity and Fragment versions only forward to the Context versions, and those hand the work
 * to the VideoPickerManager singleton. When no config or theme is passed, the defaults are read
 * from the PickerManager singleton at call time.
 */
package com.priberix.media.picker.video

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.video.listener.SelectVideoListListener
import kotlin.jvm.JvmOverloads

/**
 * The cast to Context is needed because calling videoPick on the Activity receiver would pick this
 * same function again and recurse without end.
 */
fun Activity.videoPick(config: IVideoPickConfig = PickerManager.getInstance().videoPickConfig,
                       themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
                       listener: ((videoList: List<GAMediaModel>) -> Unit)?) {
    (this as Context).videoPick(config, themeConfig, listener)
}

@JvmOverloads
fun Activity.videoPreview(videoUrl: String, videoTitle: String = "", thumbImageUrl: String = "") {
    (this as Context).videoPreview(videoUrl, videoTitle, thumbImageUrl)
}

fun Fragment.videoPick(config: IVideoPickConfig = PickerManager.getInstance().videoPickConfig,
                      themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
                      listener: ((videoList: List<GAMediaModel>) -> Unit)?) {
    // If the fragment has no activity, nothing happens and the listener is never stored.
    activity?.videoPick(config, themeConfig, listener)
}

/**
 * The fragment must be attached here, because a null activity makes the cast to Context throw.
 */
@JvmOverloads
fun Fragment.videoPreview(videoUrl: String, videoTitle: String = "", thumbImageUrl: String = "") {
    (activity as Context).videoPreview(videoUrl, videoTitle, thumbImageUrl)
}

@JvmOverloads
fun Context.videoPick(config: IVideoPickConfig = PickerManager.getInstance().videoPickConfig,
                      themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
                      listener: ((videoList: List<GAMediaModel>) -> Unit)?) {
    // This replaces whatever listener an earlier call stored on the singleton, so the most recent
    // caller is the one that gets the result.
    VideoPickerManager.getInstance().selectVideoListListener = object : SelectVideoListListener {
        override fun selectVideoList(videoList: List<GAVideoModel>) {
            // A List<GAVideoModel> is passed as a List<GAMediaModel>. This works because Kotlin's
            // List is covariant and GAVideoModel is a subtype of GAMediaModel.
            listener?.invoke(videoList)
        }
    }
    // The context must really be an Activity, since the manager casts it before calling
    // startActivityForResult.
    VideoPickerManager.getInstance().videoPick(this, config = config, themeConfig = themeConfig)
}

@JvmOverloads
fun Context.videoPreview(videoUrl: String, videoTitle: String = "", thumbImageUrl: String = "") {
    VideoPickerManager.getInstance().videoPreview(this, videoUrl, videoTitle, thumbImageUrl)
}
