/*
 * IOException subtype thrown when a response signature fails, carrying the timestamp, the decoded
 * body and the response.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Response

@Keep
class HttpVerifyException(
    val timeStamp: String,
    val body: String,
    val response: Response
) : SSLPeerUnverifiedException("Signature verify failed") {
}
