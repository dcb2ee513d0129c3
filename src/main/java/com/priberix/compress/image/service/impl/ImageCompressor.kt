/*
 * Compresses images given as a file path, a content URI, a Base64 string or a Bitmap, and returns
 * a CompressResult holding a file path and/or Base64 text. Path inputs go through
 * compressFileIfLarge, which returns small files untouched and otherwise decodes a subsampled
 * Bitmap. prepareBitmap then applies EXIF rotation and optional resizing, and saveCompressed
 * writes the result as a JPEG under the configured target. Base64 and Bitmap inputs skip the size
 * threshold and EXIF steps because they carry no path. Settings come only from CompressConfig and
 * its CompressOption, and the class keeps no state between calls.
 */
package com.priberix.compress.image.service.impl

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import com.priberix.compress.image.config.CompressConfig
import com.priberix.compress.image.config.CompressOption
import com.priberix.compress.image.model.impl.CompressResult
import com.priberix.handle.task.util.Preconditions

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 核心类 用于 图片压缩
 */
class ImageCompressor {

    /**
     * 把处理后的 bitmap 写到目标文件
     */
    @JvmOverloads
    private fun saveCompressed(bitmap: Bitmap, path: String? = null, config: CompressConfig): File {
        // The target is always config.targetDir joined with config.targetPath, so repeated calls
        // with the same config aim at the same file.
        val targetPath = File(config.targetDir, config.targetPath).absolutePath
        val writtenFile = writeBitmapToFile(Bitmap.CompressFormat.JPEG, targetPath, bitmap, config.compressOption.qualityLevel())
        // writeBitmapToFile returns null when the target already exists, and this method then
        // returns an empty-path File instead of throwing.
        if (writtenFile == null) {
            return File("")
        }
        if (path != null) { // 压缩的目标大于 原文件 则返回原文件
            val originFile = File(path)
            // Only path-based calls compare sizes: for example, a 1.2 MB output for a 1.0 MB
            // original yields the original file, and so does an output of equal size.
            if (writtenFile.length() >= originFile.length()) {
                return originFile
            }
        }
        return writtenFile
    }

    /**
     * bitmap 处理
     */
    @JvmOverloads
    private fun prepareBitmap(bitmap: Bitmap, option: CompressOption, path: String? = null): Bitmap {
        val preferredConfig = option.inPreferredConfig()
        val largestUploadBytes = option.largestSize()
        // Bitmaps and Base64 input have no file to read EXIF from, so they are never rotated here.
        val rotation = if (path == null) {
            0
        } else {
            getExifRotation(path)
        }
        val bitmapNew = rotateBitmap(rotation.toFloat(), bitmap)

        //如果原图是压缩图，则下面的宽和高为压缩图的宽和高
        val width = if (path == null) {
            bitmapNew.width
        } else {
            // With a path, the size is read from the file header, so it is the stored, unrotated
            // size rather than the size of the rotated bitmapNew.
            getImageSize(path)[0]
        }
        val height = if (path == null) {
            bitmapNew.height
        } else {
            getImageSize(path)[1]
        }

        //采样压缩
        val options = BitmapFactory.Options()
        // Only path-less input gets a computed sample size. Path input was already subsampled
        // while decoding in compressFileIfLarge, so 1 avoids shrinking it twice.
        options.inSampleSize = if (path == null) option.inSampleSize(width, height) else 1
        options.inPreferredConfig = preferredConfig
        options.inJustDecodeBounds = false
        //尺寸压缩
        val resizeBitmap = option.resizeImageBitmap(bitmapNew.width, bitmapNew.height)
        val resizeBitmapWidth = resizeBitmap.first
        val resizeBitmapHeight = resizeBitmap.second
        // Scaling to an explicit size needs both dimensions to be positive; a single -1 or 0
        // leaves the size unchanged.
        if (resizeBitmapWidth != -1 || resizeBitmapHeight != -1) {
            if (resizeBitmapWidth > 0 && resizeBitmapHeight > 0) {
                options.outWidth = resizeBitmapWidth
                options.outHeight = resizeBitmapHeight
            }
        }
        //质量压缩
        val baos = ByteArrayOutputStream()
        //首先把图片原样保存到baos
        bitmapNew.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        //根据大小判断是否需要质量压缩
        var quality = 90
        // The loop re-encodes at 90, 80, 70, 60 and 50 at most. After the pass at 50, quality
        // reaches 40, the message is logged and the loop stops even if baos is still over
        // largestUploadBytes.
        while (baos.size() > largestUploadBytes && quality > 40) {
            Log.e("priberix_compress_image", baos.size().toString())
            baos.reset()
            bitmapNew.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            quality -= 10
            if (quality == 40) {
                Log.e("priberix_compress_image", "请自己实现压缩接口，自定义压缩")
            }
        }
        val sample = options.inSampleSize
        // An explicit resize wins over sampling. Otherwise a sample of 2 turns a 4000x3000 bitmap
        // into 2000x1500, using integer division.
        return when {
            resizeBitmapWidth > 0 && resizeBitmapHeight > 0 -> Bitmap.createScaledBitmap(bitmapNew, resizeBitmapWidth, resizeBitmapHeight, true)
            sample > 1 -> Bitmap.createScaledBitmap(bitmapNew, bitmapNew.width / sample, bitmapNew.height / sample, true)
            else -> bitmapNew
        }
    }

    /**
     * 过大的图片处理逻辑
     * */
    private fun compressFileIfLarge(path: String, config: CompressConfig): File {
        val compressOption: CompressOption = config.compressOption
        val preferredConfig = compressOption.inPreferredConfig()
        val largestUploadBytes = compressOption.largestThreshold()
        val file = File(path)
        val size = file.length()
        // A threshold of -1 turns compression off, so the original file is returned however large
        // it is.
        if (largestUploadBytes == -1L || size <= largestUploadBytes) { //文件本身较小，则不需要处理
            return file
        }

        //读取原图的长和宽
        val width = getImageSize(path)[0]
        val height = getImageSize(path)[1]

        //采样压缩
        val options = BitmapFactory.Options()
        options.inSampleSize = compressOption.inSampleSize(width, height)
        options.inPreferredConfig = preferredConfig
        options.inJustDecodeBounds = false
        //这时候bitmapNew已经压缩过了，只要把它略作处理即可
        val bitmapNew: Bitmap = BitmapFactory.decodeFile(path, options) ?: return file
        return this.saveCompressed(prepareBitmap(bitmapNew, compressOption, path), path, config)
    }

    /**
     * Base64压缩后图片到Base64
     */
    fun compressBase64ToBase64(base64: String, compressConfig: CompressConfig): CompressResult {
        val compressOption = compressConfig.compressOption
        // A data URI such as "data:image/jpeg;base64,AAAA" splits on the comma and only the part
        // after it is decoded. Plain Base64 with no comma is used as is.
        val base64Array = base64.split(",")
        val base64Str: String = when {
            base64Array.size == 1 -> base64
            base64Array.size > 1 -> base64Array[1]
            else -> throw Exception("please check your base64 source")
        }
        val buffer = Base64.decode(base64Str, Base64.DEFAULT)
        val bitmapNew = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        val bitmapNow = prepareBitmap(bitmapNew, compressOption)
        val outputStream = ByteArrayOutputStream()
        // The prepared bitmap is encoded at quality 100, so in this path only resizing or sampling
        // reduces the size, and no file is written.
        bitmapNow.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val base64String: String = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        return CompressResult(null, base64String)
    }

    /**
     * Base64压缩后图片到本地
     */
    fun compressBase64ToImage(base64: String, compressConfig: CompressConfig): CompressResult {
        val compressOption = compressConfig.compressOption
        val base64Array = base64.split(",")
        val base64Str: String = when {
            base64Array.size == 1 -> base64
            base64Array.size > 1 -> base64Array[1]
            else -> throw Exception("please check your base64 source")
        }
        val buffer = Base64.decode(base64Str, Base64.DEFAULT)
        val bitmapNew = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        val bitmapNow = prepareBitmap(bitmapNew, compressOption)
        // Passing no original path means the written file is always returned, even if it is larger
        // than the decoded input.
        val file = saveCompressed(bitmapNow, null, compressConfig)
        val base64String: String = encodeFileToBase64(file)
        return CompressResult(file.absolutePath, base64String)
    }

    /**
     * bitmap压缩到本地
     */
    fun compressBitmap2Image(bitmap: Bitmap, compressConfig: CompressConfig): CompressResult {
        val options = BitmapFactory.Options()
        val compressOption = compressConfig.compressOption
        val preferredConfig = compressOption.inPreferredConfig()
        options.inSampleSize = compressOption.inSampleSize(bitmap.width, bitmap.height)
        options.inPreferredConfig = preferredConfig
        options.inJustDecodeBounds = false
        // The size and reduction step run in prepareBitmap, which computes its own sample size
        // from the bitmap.
        val file = this.saveCompressed(prepareBitmap(bitmap, compressOption), null, compressConfig)
        val base64String: String = encodeFileToBase64(file)
        return CompressResult(file.absolutePath, base64String)
    }

    fun compressImage(path: Uri, contentResolver: ContentResolver, compressConfig: CompressConfig): CompressResult {
        // The URI is turned into a file path through MediaStore, and from there it is handled like
        // compressImage(String).
        val picturePath = getPathFromUri(path, contentResolver)
        val file = compressFileIfLarge(picturePath, compressConfig)
        val base64String: String = encodeFileToBase64(file)
        return CompressResult(file.absolutePath, base64String)
    }

    /**
     * 图片压缩操作
     */
    fun compressImage(path: String, compressConfig: CompressConfig): CompressResult {
        val file = compressFileIfLarge(path, compressConfig)
        val base64String = encodeFileToBase64(file)
        return CompressResult(file.absolutePath, base64String)
    }

    /**
     * File转Base64
     */
    private fun encodeFileToBase64(file: File): String {
        try {
            FileInputStream(file).use { fileInputStream ->
                val buffer = ByteArray(fileInputStream.available())
                fileInputStream.read(buffer)
                return Base64.encodeToString(buffer, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw  Exception(e)
        }
    }

    //自动将URI转换为实际地址
    private fun getPathFromUri(uri: Uri, contentResolver: ContentResolver): String {
        // Only the MediaStore DATA column is requested. A null cursor gives an empty path, and
        // compressFileIfLarge then works on File("").
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = contentResolver.query(uri, proj, null, null, null)
        return if (null != cursor) {
            try {
                cursor.moveToFirst()
                val columnIndex: Int = cursor.getColumnIndex(proj[0])
                val path: String = cursor.getString(columnIndex)
                path
            } finally {
                cursor.close()
            }
        } else {
            ""
        }
    }

    /**
     * 读取图片的长和宽
     */
    private fun getImageSize(path: String): IntArray {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true // 只读边,不读内容
        options.inSampleSize = 1
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(
                options.outWidth,
                options.outHeight
        )
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    private fun getExifRotation(path: String): Int {
        // Only names whose extension contains "jpg" or "jpeg" are checked, in any letter case.
        if (!isJpegPath(path)) {
            return 0
        }
        var rotation = 0
        try {
            //read rotation degree from metadata
            val orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotation values are mapped. Flips, transposes and a missing tag
            // stay at 0, and so does an IOException from reading the file.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: IOException) {
        }
        return rotation
    }

    /**
     * 获取 sdcard 根目录路径
     *
     * @return sdcard 根目录路径
     */
    private val storageRoot: String
        private get() {
            // Used only as a prefix in writeBitmapToFile when the parent directory cannot be
            // created.
            val sdDir = Environment.getExternalStorageDirectory()
            return sdDir.toString()
        }

    /**
     * 是否是Jpeg，jpg
     *
     * @param path 路径
     * @return 是否是Jpeg
     */
    private fun isJpegPath(path: String): Boolean {
        if (path == "") {
            return false
        }
        // A path with no dot gives an empty extension and therefore false. For example,
        // "photo.JPEG" gives "JPEG", which matches ignoring case.
        val extension = path.substringAfterLast('.', "") //扩展名
        return extension.contains("jpg", ignoreCase = true) || extension.contains("jpeg", ignoreCase = true)
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap 源图Bitmap对象
     * @return Bitmap 旋转后的图片
     */
    private fun rotateBitmap(angle: Float, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // With angle 0 the matrix stays identity, so the copy keeps the source width and height.
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 写内容到本地
     *
     * @param targetPath 目标路径
     * @return 文件地址，目标文件已存在时为 null
     */
    private fun writeBitmapToFile(format: Bitmap.CompressFormat, targetPath: String, bitmap: Bitmap?, quality: Int): File? {
        Preconditions.checkNotNull(bitmap, "bitmap is null")
        // For "/a/b/c.jpg" the parent is "/a/b", which is everything before the last slash.
        val lastIndexOf = targetPath.lastIndexOf("/")
        val path = targetPath.substring(0, lastIndexOf)
        // A missing parent directory is created. Only when that fails is the external storage root
        // prepended, and createNewFile throws if that parent is also missing.
        val parentExists = File(path).exists() || File(path).mkdirs()
        val realPath = if (parentExists) targetPath else storageRoot + targetPath
        val file = File(realPath)
        // An existing target is never overwritten. The null result tells saveCompressed to fall
        // back.
        if (file.isFile && file.exists()) {
            return null
        }
        file.createNewFile()
        // The bitmap is compressed fully into memory first, and the bytes are then written in one
        // call. The stream is closed in finally so a failed write does not leave it open.
        val baos = ByteArrayOutputStream()
        bitmap?.compress(format, quality, baos)
        val outputStream = FileOutputStream(realPath)
        try {
            outputStream.write(baos.toByteArray())
            outputStream.flush()
        } finally {
            outputStream.close()
        }
        return file
    }
}
