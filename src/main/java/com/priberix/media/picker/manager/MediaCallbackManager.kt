package com.priberix.media.picker.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.config.IImagePickConfig
import com.priberix.media.picker.config.IPreviewImageConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.image.activity.GAPreviewImageActivity
import com.priberix.media.picker.image.activity.GATakePhotoAgencyActivity
import com.priberix.media.picker.image.listener.DeleteImageListListener
import com.priberix.media.picker.image.listener.SelectImageListListener
import com.priberix.media.picker.image.listener.TakePhotoListener
import java.io.File

/**
 * Holds the one-shot callbacks of the image screens (take photo, preview select, preview delete)
 * while those screens run, and starts the screens. Each screen clears its listener after
 * delivering once.
 */
class MediaCallbackManager private constructor() {

    companion object {
        private const val ITEM_IMAGE_PICK_CONFIG = "item_image_pick_config"
        private const val ITEM_IMAGE_THEME_CONFIG = "item_image_theme_config"
        private const val PREVIEW_IMAGE_CONFIG = "preview_image_config"

        /** Request codes of the screens started for a result. */
        const val TAKE_PHOTO_CODE = 518
        const val PREVIEW_IMAGE_CODE = 519

        @Volatile
        private var instance: MediaCallbackManager? = null

        @JvmStatic
        fun getInstance(): MediaCallbackManager {
            return instance ?: synchronized(this) {
                instance ?: MediaCallbackManager().also { instance = it }
            }
        }
    }

    /** Called once with the file the camera wrote. */
    var takePhotoListener: TakePhotoListener? = null

    /** File the camera was asked to write the last photo into. */
    var takePictureFile: File? = null

    /** Called once with the images left after deleting in the preview. */
    var deleteImageListListener: DeleteImageListListener? = null

    /** Called once with the images ticked in the preview. */
    var selectImageListListener: SelectImageListListener? = null

    @JvmName("registerTakePhotoListener")
    fun setTakePhotoListener(listener: TakePhotoListener?) {
        takePhotoListener = listener
    }

    @JvmName("registerDeleteImageListListener")
    fun setDeleteImageListListener(listener: DeleteImageListListener?) {
        deleteImageListListener = listener
    }

    /**
     * Opens the camera through GATakePhotoAgencyActivity, which asks for the permissions first and
     * hands the photo to [takePhotoListener]. From an Activity the path also comes back as the
     * result "take_photo_path" under [TAKE_PHOTO_CODE].
     */
    @JvmOverloads
    fun takePhoto(context: Context, config: IImagePickConfig = PickerManager.getInstance().imagePickConfig) {
        val intent = Intent(context, GATakePhotoAgencyActivity::class.java)
        intent.putExtra(ITEM_IMAGE_PICK_CONFIG, config)
        if (context is Activity) {
            context.startActivityForResult(intent, TAKE_PHOTO_CODE)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Opens the image preview with [config]. From an Activity the result ("result_img_list" or
     * "result_del_img_list") comes back under [PREVIEW_IMAGE_CODE].
     */
    @JvmOverloads
    fun imagePreview(
        context: Context,
        config: IPreviewImageConfig,
        themeConfig: MediaThemeConfig = PickerManager.getInstance().themeConfig
    ) {
        val intent = Intent(context, GAPreviewImageActivity::class.java)
        intent.putExtra(PREVIEW_IMAGE_CONFIG, config)
        intent.putExtra(ITEM_IMAGE_THEME_CONFIG, themeConfig)
        if (context is Activity) {
            context.startActivityForResult(intent, PREVIEW_IMAGE_CODE)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
