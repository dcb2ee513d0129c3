/*
 * Offers image preview entry points on Context, Activity and Fragment. Each one builds a
 * PreviewImageConfig from the list and start index and passes it with a theme to
 * MediaCallbackManager.imagePreview. The plain variants use NORMAL mode. The edit variants first
 * register a DeleteImageListListener that wraps onDelete, then use DELETE mode. Activity versions
 * cast to Context so that the Context overload is selected instead of the call recursing into
 * itself. Fragment versions go through the host activity and do nothing while it is null.
 */
package com.priberix.media.picker.image.extend

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.config.IPreviewImageConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.config.impl.PreviewImageConfig
import com.priberix.media.picker.manager.MediaCallbackManager
import com.priberix.media.picker.image.listener.DeleteImageListListener
import com.priberix.media.picker.model.GAMediaModel

/**
 * 图片预览入口（仅预览不可删除）
 *
 * @param position 初始预览索引
 * @param list 图片数据列表
 * @param themeConfig 主题配置，默认使用全局配置
 */
fun Context.imagePreview(
    position: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig
) {
        // The start index is passed through without a range check against the list size.
        val previewImageConfig = PreviewImageConfig.Builder()
        .setImageList(list)
        .setCurrentPosition(position)
        .setSelectModel(IPreviewImageConfig.PreviewModel.NORMAL)
        .build()
        MediaCallbackManager.getInstance().imagePreview(this, previewImageConfig,
        themeConfig = themeConfig)
        }

/**
 * 图片预览入口（可删除图片回调）
 *
 * @param index 初始预览索引
 * @param list 图片数据列表
 * @param themeConfig 主题配置，默认使用全局配置
 * @param onDelete 删除回调
 */
fun Context.imagePreviewEdit(
    index: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
    onDelete: ((List<GAMediaModel>)->Unit)?) {
        // Set on the shared MediaCallbackManager before the preview opens, so delete results can
        // reach onDelete; with a null onDelete a listener is still set but drops the deleted list.
        MediaCallbackManager.getInstance().setDeleteImageListListener(object : DeleteImageListListener {
            override fun delImageList(imageList: List<GAMediaModel>) {
                onDelete?.invoke(imageList)
            }
        })

        val previewImageConfig = PreviewImageConfig.Builder()
        .setImageList(list)
        .setCurrentPosition(index)
        .setSelectModel(IPreviewImageConfig.PreviewModel.DELETE)
        .build()
        // Identical to the plain preview call; only the DELETE mode and the registered listener
        // differ.
        MediaCallbackManager.getInstance().imagePreview(this, previewImageConfig,
        themeConfig = themeConfig)
        }

/**
 * Activity 扩展（委托到 Context 版本）
 */
fun Activity.imagePreview(
    position: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig
) = (this as Context).imagePreview(position, list, themeConfig)

/**
 * Activity 扩展（需要删除回调）
 */
fun Activity.imagePreviewEdit(
    index: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
    onDelete: ((List<GAMediaModel>)->Unit)?) = (this as Context).imagePreviewEdit(index, list, themeConfig, onDelete)

/**
 * Fragment 扩展
 */
fun Fragment.imagePreview(
    position: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig
) {
        // A detached fragment has a null activity, so nothing opens.
        activity?.imagePreview(position, list, themeConfig)
        }

/**
 * Fragment 扩展（需要删除回调）
 */
fun Fragment.imagePreviewEdit(
    index: Int,
    list: ArrayList<GAMediaModel>,
    themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig,
    onDelete: ((List<GAMediaModel>) -> Unit)?) {
        // Like the plain Fragment version, nothing is registered or opened while the fragment has
        // no activity.
        activity?.imagePreviewEdit(index, list, themeConfig, onDelete)
        }
