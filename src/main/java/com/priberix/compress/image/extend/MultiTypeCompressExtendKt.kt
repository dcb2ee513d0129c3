/*
 * Runs ImageCompressor conversions off the caller's thread and hands each CompressResult back on
 * the main thread. Every function launches a coroutine in GlobalScope on Dispatchers.IO, builds a
 * new ImageCompressor and calls its matching method. It then switches to Dispatchers.Main to
 * invoke the optional callback. The launched Job is not returned, so callers get the result only
 * through the callback.
 */
package com.priberix.compress.image.extend

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import com.priberix.compress.image.config.CompressConfig
import com.priberix.compress.image.model.impl.CompressResult
import com.priberix.compress.image.service.impl.ImageCompressor
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The opt-in is needed because GlobalScope is marked with DelicateCoroutinesApi.
 */
@OptIn(DelicateCoroutinesApi::class)
fun compressBase64ToBase64(base64: String, compressConfig: CompressConfig, callback: ((CompressResult) -> Unit)?){
    // The function returns at once, while the compression runs on the IO dispatcher.
    GlobalScope.launch(Dispatchers.IO) {
        // Each call creates its own compressor, so concurrent calls share no compressor instance.
        val res = ImageCompressor().compressBase64ToBase64(base64, compressConfig)
        // The result is delivered on Main so the callback can update UI. With a null callback the
        // compression still runs, but its result is dropped.
        withContext(Dispatchers.Main){
            callback?.invoke(res)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun compressBase64ToImage(base64: String, compressConfig: CompressConfig, callback: ((CompressResult) -> Unit)?){
    GlobalScope.launch(Dispatchers.IO) {
        val res = ImageCompressor().compressBase64ToImage(base64, compressConfig)
        withContext(Dispatchers.Main){
            callback?.invoke(res)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun compressBitmap2Image(bitmap: Bitmap, compressConfig: CompressConfig, callback: ((CompressResult) -> Unit)?){
    GlobalScope.launch(Dispatchers.IO) {
        val res = ImageCompressor().compressBitmap2Image(bitmap, compressConfig)
        withContext(Dispatchers.Main){
            callback?.invoke(res)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun compressImage(path: String, compressConfig: CompressConfig, callback: ((CompressResult) -> Unit)?){
    GlobalScope.launch(Dispatchers.IO) {
        val res = ImageCompressor().compressImage(path, compressConfig)
        withContext(Dispatchers.Main){
            callback?.invoke(res)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun compressImage(path: Uri, contentResolver: ContentResolver, compressConfig: CompressConfig, callback: ((CompressResult) -> Unit)?){
    GlobalScope.launch(Dispatchers.IO) {
        val res = ImageCompressor().compressImage(path, contentResolver, compressConfig)
        withContext(Dispatchers.Main){
            callback?.invoke(res)
        }
    }
}
