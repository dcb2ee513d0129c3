/*
 * Decides which requests the interceptor signs; true means sign.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep
import okhttp3.Request

@Keep
interface RequestFilter {
    fun filter(request: Request): Boolean
}
