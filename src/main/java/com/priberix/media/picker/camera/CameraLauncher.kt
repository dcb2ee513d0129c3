/*
 * Starts a camera app to take a photo into a timestamped JPEG under the configured photo
 * directory. openCamera builds the capture intent, creates the file and a Uri for it, and grants
 * access to the Uri on newer Android. It then stores the file in MediaCallbackManager for the
 * result handler and starts the activity for result. Any failure ends in a toast.
 */
package com.priberix.media.picker.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.manager.MediaCallbackManager
import com.priberix.media.picker.config.IImagePickConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses the shared PickerManager config when none is passed.
 */
class CameraLauncher @JvmOverloads constructor(
    private val imagePickConfig: IImagePickConfig = PickerManager.getInstance().imagePickConfig
) {

    /**
     * 在指定文件夹下创建以时间命名的图片文件
     *
     * @param dir    文件夹
     * @param prefix 前缀
     * @param suffix 后缀
     * @return 图片文件
     */
    private fun createImageFile(dir: File, prefix: String, suffix: String): File {
        // 如果不存在，就mkdirs()创建此文件夹
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        // Yields names like IMG_yyyyMMdd_HHmmss.jpg, so two shots taken within the same second get
        // the same name.
        val fileName = (prefix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
            .format(Date(System.currentTimeMillis())) + suffix)
        return File(dir, fileName)
    }

    /**
     * 调起系统相机
     *
     * @param requestCode 请求码
     */
    fun openCamera(context: Context, requestCode: Int = MediaCallbackManager.TAKE_PHOTO_CODE) {
        try {
            val cameraSavePath = imagePickConfig.photoFile
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

            //判断是否有相机
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                val photoFile = createImageFile(cameraSavePath, "IMG_", ".jpg")
                var imageUri: Uri? = null
                // Up to Android M a plain file Uri is used; later versions use the FileProvider
                // with authority packageName + ".provider".
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    imageUri = Uri.fromFile(photoFile)
                } else {
                    try {
                        //为拍摄的图片指定一个存储的路径
                        imageUri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            photoFile
                        )
                        // Every activity that can handle the capture intent gets read and write
                        // access to the Uri so it can save the photo.
                        val resInfoList = context.packageManager
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            context.grantUriPermission(
                                packageName,
                                imageUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Stored even if getUriForFile threw, in which case the output Uri stays null.
                MediaCallbackManager.getInstance().takePictureFile = photoFile
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            }
            (context as Activity).startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // Reached on any failure, including a Context that is not an Activity.
            Toast.makeText(context, context.getText(R.string.tips_intsll_camera), Toast.LENGTH_SHORT).show()
        }
    }

}
