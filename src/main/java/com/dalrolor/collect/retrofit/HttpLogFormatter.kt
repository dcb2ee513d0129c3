/*
 * Builds plain-text descriptions of an OkHttp request and a Retrofit response for error reports,
 * such as the one ApiSubscriber makes after a parse failure. Request bodies are copied into a
 * buffer and shown as text only when they are not content-encoded and are judged plaintext.
 */
package com.dalrolor.collect.retrofit

import okhttp3.Headers
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Response
import java.nio.charset.Charset

private val utf8Charset: Charset = Charset.forName("UTF-8")
/**
 * Returns true for any Content-Encoding other than identity, for example "gzip", so compressed
 * bodies are left out.
 */
private fun hasContentEncoding(headers: Headers): Boolean {
    val contentEncoding = headers.get("Content-Encoding")
    return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
}

/**
 * Returns an empty string when there is no body or the body is encoded. The charset defaults to
 * UTF-8 unless the content type names one. The byte count comes from contentLength(), which OkHttp
 * gives as -1 when the length is unknown.
 */
fun getRequestBody(request: Request):String{
    //not response body ,just provide the request
    var builder = StringBuilder()
    // request body
    val requestBody =
        request.body

    var requestBodyStringTmp: String? = null

    if (requestBody != null && !hasContentEncoding(request.headers)) {
        val requestBuffer = Buffer()
        requestBody.writeTo(requestBuffer)

        var charRequest: Charset? = utf8Charset
        val contentType = requestBody.contentType()
        if (contentType != null) {
            charRequest = contentType.charset(charRequest)
        }
            if (MyHttpLoggingInterceptor.isLoggable(requestBody,null) && MyHttpLoggingInterceptor.isPlaintext(requestBuffer)){
            requestBodyStringTmp = requestBuffer.readString(charRequest!!)
            builder.append(requestBodyStringTmp)

            builder.append("\n" + "(" + requestBody!!.contentLength() + "-byte body)")

        } else {
            builder.append(" (" + "binary " + requestBody.contentLength() + "-byte body omitted)")
        }
    }
    return builder.toString()
}

/**
 * Lays the request out between brackets: method, host and URL on one line, then the headers, then
 * the body text from getRequestBody.
 */
fun getRequestHttpInfo(raw: okhttp3.Response): String {
    val request = raw.request
    val url = request.url.toString()
    val host = request.url.host
    val reqMothodStr = request.method
    val reqHeadersStr = request.headers.toString()
    val requestBodyStr = getRequestBody(request)

    val stringBuilder = StringBuilder()
    stringBuilder.append("\n[" + "\n")
    stringBuilder.append(reqMothodStr)
    stringBuilder.append(" host:")
    stringBuilder.append(host)
    stringBuilder.append(" ")
    stringBuilder.append(url + " \n")
    stringBuilder.append(reqHeadersStr + " \n")
    stringBuilder.append(requestBodyStr + "\n")
    stringBuilder.append("]").append("\n")

    return stringBuilder.toString()
}


/**
 * Takes the body text as a parameter because the caller has already consumed the response body.
 * Host and URL come from the request that produced the response.
 */
fun getResponseHttpInfo(response: Response<ResponseBody>, responseStr: String): String {
    val stringBuilder = StringBuilder()
    val responseCode = response.code()
    val resHeadersStr = response.headers().toString()
    val host = response.raw().request.url.host
    val url = response.raw().request.url.toString()

    stringBuilder.append("\n[" + "\n")
    stringBuilder.append(" host:")
    stringBuilder.append(host)
    stringBuilder.append("  ")
    stringBuilder.append(url + " \n")
    stringBuilder.append(responseCode.toString() + " \n")
    stringBuilder.append(resHeadersStr + " \n")
    stringBuilder.append(responseStr + "\n")
    stringBuilder.append("]").append("\n")

    return stringBuilder.toString()
}
