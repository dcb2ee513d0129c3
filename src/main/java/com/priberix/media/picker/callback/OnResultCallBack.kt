package com.priberix.media.picker.callback

/**
 * Result of an asynchronous job, such as an image download.
 */
interface OnResultCallBack<T> {

    fun onSuccess(result: T)

    fun onError(exception: Exception)
}
