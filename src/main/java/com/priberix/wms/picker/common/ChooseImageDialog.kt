/*
 * Bottom sheet that lets the user take a photo or pick one from the gallery, then hands a Uri to
 * the listener. Both activities start through a headless ImagePickFragment, which is found or
 * added by tag and handed this dialog. onResult passes on a returned Uri, or the saved camera file
 * Uri when there is none.
 */
package com.priberix.wms.picker.common

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.priberix.wms.picker.compensation.AcFileUtil
import com.priberix.wms.fileprovider.getUriFromFile
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rta.wms.picker.R

/**
 * 选择 照相/相册 的弹窗
 */
class ChooseImageDialog(val activity: FragmentActivity, val listener: (uri: Uri) -> Unit) {

    /**
     * Set only by a camera click; calling onResult without a Uri before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImageUri: Uri

    /**
     * Built on first use; NONE skips locking, so it must be touched only from the main thread.
     */
    private val bottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        val view = LayoutInflater.from(activity).inflate(R.layout.choose_image_dialog, null)
        view.findViewById<View>(R.id.btn_camera).setOnClickListener(::onCameraClicked)
        view.findViewById<View>(R.id.btn_gallery).setOnClickListener(::onGalleryClicked)
        view.findViewById<View>(R.id.btn_close).setOnClickListener(::onCloseClicked)
        BottomSheetDialog(activity).apply {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    private fun onCameraClicked(view: View) {
        bottomSheetDialog.dismiss()
        val imageFile = AcFileUtil.getCacheImageFile(activity)
        // This file Uri, not the content Uri given to the camera, is what onResult reports after a
        // photo.
        mImageUri = Uri.fromFile(imageFile)

        // The camera app gets a content address of the file: a file address leaving the app stops it from Android 7 on.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(activity, imageFile))
        // Request code 11 marks the camera and 12 the gallery; the result returns to the fragment,
        // not the activity.
        activity.startActivityFromFragment(getOrCreateResultFragment(), intent, 11)
    }

    private fun onGalleryClicked(view: View) {
        bottomSheetDialog.dismiss()
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        activity.startActivityFromFragment(getOrCreateResultFragment(), intent, 12)
    }

    private fun onCloseClicked(view: View) {
        bottomSheetDialog.dismiss()
    }

    private fun getOrCreateResultFragment(): ImagePickFragment {
        // One fragment per activity is reused by its tag; commitAllowingStateLoss lets the add go
        // through even after the activity state is saved.
        var resultFragment = activity.supportFragmentManager.findFragmentByTag("ChooseImageResultFragment") as ImagePickFragment?
        if (resultFragment == null) {
            resultFragment = ImagePickFragment()
            activity.supportFragmentManager.beginTransaction()
                .add(resultFragment, "ChooseImageResultFragment").commitAllowingStateLoss()
        }
        // Set again on each call so a fragment found from an earlier dialog reports to this one.
        resultFragment.imageDialog = this
        return resultFragment
    }

    /**
     * A null uri stands for the camera case, so the cached photo file's Uri is used.
     */
    internal fun onResult(uri: Uri? = null) {
        listener(uri ?: mImageUri)
    }

    fun show() {
        // Attaches the fragment before any button can start an activity.
        getOrCreateResultFragment()
        bottomSheetDialog.show()
    }

}
