/*
 * Receives a download's result and progress. AppUpdateManager implements it to drive its dialog.
 */
package com.priberix.wms.picker.update

import java.io.File

interface DownloadListener {
    fun onDownloadComplete(file: File)
    fun onDownloadFail(e: Throwable)
    fun onDownloadProgress(progress: Int)
}
