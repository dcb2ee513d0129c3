/*
 * Builds a Uri for a file that another app can open, and attaches it to an Intent together with
 * read and write grants.
 */
package com.priberix.wms.fileprovider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

fun getUriFromFile(context: Context, file: File): Uri {
    return if (Build.VERSION.SDK_INT >= 24) {
        // The authority is the package name plus .fileprovider and must match a declared
        // FileProvider, or this call throws.
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } else {
        Uri.fromFile(file)
    }
}

fun setDataAndType(context: Context, intent: Intent, type: String, file: File) {
    intent.setDataAndType(getUriFromFile(context, file), type)
    // 添加这一句表示对目标应用临时授权该Uri所代表的文件
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //android7.0以上必须增加的flag
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
