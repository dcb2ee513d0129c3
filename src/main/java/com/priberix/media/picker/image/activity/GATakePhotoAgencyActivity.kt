/*
 * Runs a camera capture on behalf of a caller and returns the photo. onCreate takes an image-pick
 * config from the intent extra when one is present, otherwise the global PickerManager config,
 * then checks permissions and opens the camera through CameraLauncher with CODE_TAKE_PHOTO. If a
 * permission is missing it is requested, and onRequestPermissionsResult either opens the camera or
 * shows a toast and finishes. On a successful capture, onActivityResult passes the file held by
 * MediaCallbackManager to the registered take-photo listener, refreshes the gallery, clears the
 * listener and returns the path as a result extra.
 */
package com.priberix.media.picker.image.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.camera.CameraLauncher
import com.priberix.media.picker.camera.PictureGalleryUpdater
import com.priberix.media.picker.config.IImagePickConfig
import com.priberix.media.picker.manager.MediaCallbackManager

/**
 * 拍照代理类
 */
internal class GATakePhotoAgencyActivity : GABaseActivity() {
    /**
     * Global default, replaced in onCreate only when the intent carries a serialized config.
     */
    private var imagePickConfig: IImagePickConfig =
        PickerManager.getInstance().imagePickConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ga_take_photo_agency)


        // When the extra is present it must be an IImagePickConfig, or the cast throws.
        if (intent.getSerializableExtra(ITEM_IMAGE_PICK_CONFIG) != null) {
            imagePickConfig =
                intent.getSerializableExtra(ITEM_IMAGE_PICK_CONFIG) as IImagePickConfig
        }
        // Runs after the config is settled, so every CameraLauncher created later uses the
        // intent's config.
        checkPermissionsAndOpenCamera()
    }

    private fun checkPermissionsAndOpenCamera() {
        // Below API 23 permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Branch order: both missing requests both, only storage missing requests
            // CODE_STORAGE, only camera missing requests CODE_CAMERA, and none missing opens the
            // camera; for example, storage granted and camera denied fails the first two tests and
            // reaches CODE_CAMERA.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                    ),
                    CODE_STORAGE_AND_CAMERA
                )
            } else if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    CODE_STORAGE
                )
            } else if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.CAMERA,
                    ),
                    CODE_CAMERA
                )
            } else {
                CameraLauncher(
                    imagePickConfig
                ).openCamera(
                    this, CODE_TAKE_PHOTO
                )
            }
        } else {
            CameraLauncher(
                imagePickConfig
            ).openCamera(
                this, CODE_TAKE_PHOTO
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On cancel or failure no result is set, so the caller receives RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CODE_TAKE_PHOTO -> {
                    // The listener is called only if one was registered, and it is cleared
                    // afterwards so a later capture cannot fire it again; without a listener the
                    // gallery update is skipped as well.
                    MediaCallbackManager.getInstance().takePhotoListener?.let {
                        it.onTakePhotoListener(MediaCallbackManager.getInstance().takePictureFile)
                        PictureGalleryUpdater.updatePictureGallery(this, MediaCallbackManager.getInstance().takePictureFile)
                        MediaCallbackManager.getInstance().takePhotoListener = null
                    }
                    // Set whether or not a listener existed; the path extra is null when
                    // takePictureFile is null.
                    val resultIntent = Intent()
                    resultIntent.putExtra(ITEM_TAKE_PHOTO_PATH, MediaCallbackManager.getInstance().takePictureFile?.absolutePath)
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            }
        }
        // Reached for every request code and result code, so the activity always closes once the
        // camera returns.
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // One denial message shared by all three denial branches.
        val refuse = resources?.getString(R.string.tips_permission_refuse).toString()
        when (requestCode) {
            // Index 0 is storage and index 1 is camera, matching the request order; an empty or
            // short array takes the denial branch.
            CODE_STORAGE_AND_CAMERA -> if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                CameraLauncher(
                    imagePickConfig
                ).openCamera(
                    this, CODE_TAKE_PHOTO
                )
            } else {
                Toast.makeText(this, refuse, Toast.LENGTH_SHORT).show()
                finish()
            }
            // A single-permission request needs only the first grant; an empty array counts as a
            // denial.
            CODE_CAMERA -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraLauncher(
                    imagePickConfig
                ).openCamera(
                    this, CODE_TAKE_PHOTO
                )
            } else {
                Toast.makeText(this, refuse, Toast.LENGTH_SHORT).show()
                finish()
            }
            CODE_STORAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraLauncher(
                    imagePickConfig
                ).openCamera(
                    this, CODE_TAKE_PHOTO
                )
            } else {
                Toast.makeText(this, refuse, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The first key reads the incoming config; the second is the result extra that holds the photo
     * path.
     */
    companion object {
        private const val ITEM_IMAGE_PICK_CONFIG = "item_image_pick_config"
        private const val ITEM_TAKE_PHOTO_PATH = "take_photo_path"

        // 同时申请存储与相机权限
        private const val CODE_STORAGE_AND_CAMERA = 1000
        private const val CODE_CAMERA = 1001
        private const val CODE_STORAGE = 1002

        // 打开相机拍照
        private const val CODE_TAKE_PHOTO = 1313
    }
}
