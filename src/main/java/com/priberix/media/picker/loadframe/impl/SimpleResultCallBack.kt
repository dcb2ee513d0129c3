/*
 * Empty OnResultCallBack<String>; because it is open, a subclass overrides only the callbacks it
 * needs.
 */
package com.priberix.media.picker.loadframe.impl

import com.priberix.media.picker.callback.OnResultCallBack

open class SimpleResultCallBack : OnResultCallBack<String> {
    override fun onSuccess(result: String) {}
    override fun onError(exception: Exception) {}
}
