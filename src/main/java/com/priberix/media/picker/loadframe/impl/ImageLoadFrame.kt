/*
 * Declares the image loader the picker plugs in. MediaItemClickHandler calls displayImage to draw
 * each image or video thumbnail into a GAImageView at 360 by 360. The other members cover a
 * preview root view, downloading, and creating target files, all left to the implementing class.
 */
package com.priberix.media.picker.loadframe.impl

import android.content.Context
import android.view.View
import com.priberix.media.picker.callback.OnResultCallBack
import com.priberix.media.picker.loadframe.MediaLoadFrame
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.view.GAImageView
import java.io.File

/**
 * 图片处理框架
 */
interface ImageLoadFrame : MediaLoadFrame {

    /**
     * 展示图片
     */
    fun displayImage(
        context: Context,
        path: String,
        imageView: GAImageView,
        width: Int, height: Int
    )

    /**
     * 预览图片 rootView
     */
    fun getPreviewRootView(context: Context, model: GAMediaModel): View?

    /**
     * 下载图片
     */
    @Deprecated(message = "方法已弃用")
    fun downloadImage(context: Context, sourcePath: String, targetPath: String)

    /**
     * Callback form of the deprecated overload above; its outcome is passed to resultCallBack, for
     * which SimpleResultCallBack gives empty defaults.
     */
    fun downloadImage(
        context: Context,
        sourcePath: String,
        targetPath: String,
        resultCallBack: OnResultCallBack<String>
    )

    fun download(context: Context, sourcePath: String, resultCallBack: OnResultCallBack<String>)

    /**
     * 创建路径文件
     */
    fun createFile(folder: File, fileName: String): File

    fun createFile(folder: File, prefix: String, suffix: String): File
}
