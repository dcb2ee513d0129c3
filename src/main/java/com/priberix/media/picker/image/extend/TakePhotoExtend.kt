/*
 * Takes a photo with a callback. Context.takePhoto registers a TakePhotoListener that forwards the
 * file to callback, then starts capture with MediaCallbackManager.takePhoto. Activity casts to
 * Context to reach that overload instead of recursing, and Fragment forwards through its activity,
 * doing nothing when that is null.
 */
package com.priberix.media.picker.image.extend

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.priberix.media.picker.manager.MediaCallbackManager
import com.priberix.media.picker.image.listener.TakePhotoListener
import java.io.File

/**
 * 拍照入口（回调模式）
 *
 * @param callback 结果回调，返回拍照文件
 *
 * @sample takePhoto
 */
fun Context.takePhoto(
    callback: ((File?) -> Unit)?) {
    // Registered before takePhoto is called, so the listener is in place when a capture result
    // arrives.
    MediaCallbackManager.getInstance().setTakePhotoListener( object : TakePhotoListener{
        override fun onTakePhotoListener(file: File?) {
            callback?.invoke(file)
        }
    })
    MediaCallbackManager.getInstance().takePhoto(this)
}

/**
 * 拍照扩展（Activity）
 */
fun Activity.takePhoto(callback: ((File?) -> Unit)?) = (this as Context).takePhoto(callback)

/**
 * 拍照扩展（Fragment）
 */
fun Fragment.takePhoto(callback: ((File?) -> Unit)?) {
    activity?.takePhoto(callback)
}
