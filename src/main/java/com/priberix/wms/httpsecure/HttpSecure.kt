/*
 * Exposes native functions from the http-secure library, which the init block loads the first time
 * the object is used, before any native call runs.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep

@Keep
object HttpSecure {

    external fun init(context: Any): Boolean

    external fun getKey1(): String

    external fun getKey2(): String

    external fun getKey3(): String

    external fun getKey4(): String

    external fun getSecretKey(): String

    init {
        System.loadLibrary("http-secure")
    }
}
