/*
 * Downloads a URL into a file on a background coroutine and reports progress, completion or
 * failure to a DownloadListener on the main dispatcher. downloadFile starts one job in GlobalScope
 * and ignores calls while an earlier job is still active, and cancelTask cancels that job.
 * performDownload fetches the response and treats an existing file whose length equals the body's
 * content length as already complete. Otherwise it streams the body into a sibling ".tmp" file and
 * renames it over the target. Every listener callback goes through runOnMainThread.
 */
package com.priberix.wms.picker.update

import com.priberix.wms.picker.api.OkHttpManager
import com.ixlevia.picker.common.ktx.closeQuietly
import com.ixlevia.picker.common.ktx.ensureParent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

class DownloadFileTask(private val listener: DownloadListener) {

    /**
     * Holds the most recently launched job; isActive and cancelTask read it, and downloadFile
     * replaces it.
     */
    private var job: Job? = null

    private suspend fun performDownload(url: String, file: File) {
        withContext(Dispatchers.IO) {
            val response: Response = try {
                // URLs containing this substring are fetched with OkHttpManager.get, and all
                // others with get2.
                if (url.contains(".assets.example")){
                    OkHttpManager.get(url)
                }else{
                    OkHttpManager.get2(url)
                }
            } catch (e: IOException) {
                runOnMainThread {
                    listener.onDownloadFail(e)
                }
                return@withContext
            }
            if (!response.isSuccessful) {
                response.close()
                runOnMainThread {
                    listener.onDownloadFail(IOException(response.message))
                }
                return@withContext
            }
            // The run block leaves the whole download when the body is null, after closing the
            // response and reporting failure.
            val responseBody = response.body ?: run {
                response.close()
                runOnMainThread {
                    listener.onDownloadFail(IOException("Empty response body"))
                }
                return@withContext
            }

            // An existing file of the expected size counts as already downloaded
            if (file.exists() && file.length() == responseBody.contentLength()) {
                response.close()
                runOnMainThread {
                    listener.onDownloadComplete(file)
                }
                return@withContext
            }
            file.ensureParent()
            // A partial download never carries the target's name, so "app.apk" is written as
            // "app.apk.tmp" until the copy finishes.
            val tempFile = File(file.parentFile, file.name + ".tmp")

            var outputStream: OutputStream? = null
            var inputStream: InputStream? = null

            try {
                val contentLength = responseBody.contentLength()
                outputStream = tempFile.outputStream().buffered()
                inputStream = responseBody.byteStream().buffered()
                var readBytes: Long = 0
                var readLen: Int
                val buffer = ByteArray(2048)
                while (true) {
                    // Cancellation is checked once per 2048-byte chunk; on cancel the download
                    // returns without calling the listener, and finally still closes both streams.
                    coroutineContext[Job]?.let {
                        if (it.isCancelled) {
                            return@withContext
                        }
                    }
                    readLen = inputStream.read(buffer)
                    if (readLen == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, readLen)
                    readBytes += readLen
                    // For example, 1024 bytes read of 4096 gives a progress of 25.
                    val progress = (readBytes.toFloat() / contentLength * 100).toInt()
                    runOnMainThread {
                        listener.onDownloadProgress(progress)
                    }
                }
                outputStream.flush()
                tempFile.renameTo(file)
                // A content length of -1 means the length is unknown, so the size check is skipped
                // in that case.
                if (contentLength != -1L && file.length() != contentLength) {
                    throw IOException("Bad contentLength")
                }

                runOnMainThread {
                    listener.onDownloadComplete(file)
                }
            } catch (e: Throwable) {
                runOnMainThread {
                    listener.onDownloadFail(e)
                }
            } finally {
                outputStream?.closeQuietly()
                inputStream?.closeQuietly()
            }
        }
    }

    /**
     * Runs the block on Dispatchers.Main and suspends until it finishes, so the callbacks arrive
     * in order.
     */
    private suspend fun runOnMainThread(block: suspend CoroutineScope.() -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }

    /**取消任务*/
    fun cancelTask() {
        job?.cancel()
    }

    /**下载文件*/
    fun downloadFile(url: String, file: File) {
        // Only one download runs per instance; a second call while one is active is logged and
        // dropped.
        if (isActive()) {
            println("downloadFile isActive,return")
            return
        }
        job = GlobalScope.launch(Dispatchers.IO) {
            performDownload(url, file)
        }
    }

    /**下载是否正在活动*/
    fun isActive(): Boolean {
        return job?.isActive == true
    }

}
