/*
 * Signs chosen outgoing requests and checks signatures on responses. For each request the filter
 * accepts, it takes a timestamp from the provider, signs it joined with the form field "param",
 * and adds both as headers. For successful responses that carry both signature headers, it reads
 * the body without consuming it and verifies the server's signature over timestamp plus body,
 * throwing HttpVerifyException when verification fails. isTest selects the key pair inside
 * RsaSigner and, by default, the host the time provider syncs against.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

@Instrumented
class HttpSecureInterceptor @Keep @JvmOverloads constructor(
    private val isTest: Boolean,
    private val requestFilter: RequestFilter = ProxyPathFilter(),
    private val timeStampProvider: TimeStampProvider = ServerTimeStampProvider(isTest),
    private val algorithm: String = "SHA256withRSA"
) : Interceptor {

    private val charset = charset("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (requestFilter.filter(request)) {
            val requestBody = request.body

            // This one string goes into both the signed text and the timestamp header.
            val timeStamp = timeStampProvider.getTimeStamp().toString()
            var param = ""
            if (requestBody is FormBody) {
                val formBody: FormBody = requestBody
                // Only the first field named "param" counts, in its URL-encoded form; with no such
                // field or no form body, only the timestamp is signed.
                for (i in 0 until formBody.size) {
                    if (formBody.encodedName(i) == "param") {
                        param = formBody.encodedValue(i)
                        break
                    }
                }
            }
            // Any signing failure is printed and yields null, so the request still goes out with
            // the timestamp header but no signature header.
            val signature = try {
                // Base64 output can hold '+', '/' and '=', which this turns into percent escapes.
                URLEncoder.encode(
                    RsaSigner.sign(timeStamp + param, isTest, algorithm),
                    charset.name()
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }

            val builder = request.newBuilder()
            builder.header("X-Ca-Timestamp", timeStamp)
            if (!signature.isNullOrEmpty()) {
                builder.header("X-Ca-Signature", signature)
            }
            request = builder.build()
        }

        val response = chain.proceed(request)

        // Non-2xx responses, and responses missing either header, are returned without a check.
        if (response.isSuccessful) {
            val signature = response.header("X-Ca-Signature")
            val timeStamp = response.header("X-Ca-Timestamp")

            if (!signature.isNullOrEmpty() && !timeStamp.isNullOrEmpty()) {
                val body = readResponseBody(response)


                var validated = false
                try {
                    // An exception here, such as from malformed Base64, leaves validated false and
                    // so counts as a failed check.
                    validated = RsaSigner.verify(timeStamp + body, signature, isTest, algorithm)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (!validated) {
                    // Because this is an IOException subtype, callers see it as a failed call.
                    throw HttpVerifyException(timeStamp, body, response)
                }
            }
        }

        return response
    }

    @Throws(IOException::class)
    private fun readResponseBody(response: Response): String {
        val body = response.body
        return if (body != null) {
            val source = body.source()
            // Buffers the whole body without consuming it, so reading clones leaves the body
            // intact for the caller.
            source.request(java.lang.Long.MAX_VALUE)
            var buffer = source.buffer
            if ("gzip".equals(response.header("Content-Encoding"), true)) {
                var gzippedResponseBody: GzipSource? = null
                try {
                    // Decompresses a copy into a fresh buffer, leaving the original compressed
                    // bytes in place.
                    gzippedResponseBody = GzipSource(buffer.clone())
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                } finally {
                    gzippedResponseBody?.close()
                }
            }
            val mediaType = body.contentType()
            // Uses the charset from Content-Type when given, otherwise UTF-8.
            val charset = mediaType?.charset(charset) ?: charset
            buffer.clone().readString(charset)
        } else {
            ""
        }
    }
}
