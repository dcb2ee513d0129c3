/*
 * Holds one lazily built OkHttp client shared across the package, with 30-second connect, write
 * and read timeouts, plus helpers that build GET requests and run them asynchronously.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

@Keep
@Instrumented
object HttpClient {
    val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun enqueue(request: Request, callback: Callback) {
        // Returns at once; the callback runs later on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(callback)
    }

    fun getRequest(url: String) = Request.Builder().url(url).get().build()
}
