/*
 * Places downloaded update packages in the app's external cache directory and hands a finished
 * package to the system installer. getDownloadFileFromUrl takes its file name from getNameFromUrl
 * and ensures the parent directory exists. installApk builds a view intent typed as an Android
 * package.
 */
package com.priberix.wms.picker.update

import android.content.Context
import android.content.Intent
import com.priberix.wms.fileprovider.setDataAndType
import com.ixlevia.picker.common.ktx.ensureParent
import java.io.File

object UpdateFileUtils {
    /**
     * download file: context.externalCacheDir/filename(LastPathFromUrl), parent dir ensured
     * @param downloadUrl
     * @return file to download
     */
    fun getDownloadFileFromUrl(context: Context, downloadUrl: String): File {
        val file = File(context.getExternalCacheDir(), getNameFromUrl(downloadUrl))
        file.ensureParent()
        return file
    }

    fun getNameFromUrl(downloadUrl: String): String {
        val index = downloadUrl.lastIndexOf("/")
        if (index >= 0) {
            // Keeps the leading slash, so a/b/picker.apk gives /picker.apk.
            return downloadUrl.substring(index)
        }

        // With no slash, the name is the current time in milliseconds plus .apk.
        return System.currentTimeMillis().toString() + ".apk"
    }

    fun installApk(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Lets the installer start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        setDataAndType(
            context,
            intent,
            "application/vnd.android.package-archive",
            file
        )
        context.startActivity(intent)
    }
}
