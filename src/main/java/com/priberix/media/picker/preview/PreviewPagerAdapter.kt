/*
 * Builds one full-screen preview page per media model for a view pager. Each page uses the shared
 * image load frame's custom view when it returns one; otherwise the default layout is inflated and
 * the image is loaded at screen size below the status bar. The page view itself is the pager's key
 * for matching and removal. Tapping the photo closes the activity, and a long press passes the
 * page's model to the listener.
 */
package com.priberix.media.picker.preview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import com.priberix.media.picker.R
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.util.ScreenUtils
import com.priberix.media.picker.loadframe.impl.ImageLoadFrame
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.view.photoview.PhotoView
import java.util.ArrayList

class PreviewPagerAdapter(private val activity: Activity,
                          private val models: ArrayList<GAMediaModel>
) : PagerAdapter() {
    /**
     * Read only when a page is built, so it must be set before the pages it should cover are
     * instantiated.
     */
    var longClickListener: LongClickListener? = null
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun getCount(): Int {
        return models.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = models[position]
        val frame: ImageLoadFrame? = PickerManager.getInstance().imageLoadFrame
        var rootView = frame?.getPreviewRootView(activity, model)
        var iv_photo: PhotoView? = null
        // A custom preview root may contain a PhotoView; take the last one.
        if (rootView is ViewGroup) {
            val count = rootView.childCount
            var i = count - 1
            while (i >= 0) {
                val view = rootView[i]
                if (view is PhotoView) {
                    iv_photo = view
                    break
                }
                i--
            }
        }
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.item_preview_image_layout, null)
            iv_photo = rootView.findViewById<View>(R.id.photoPreview) as PhotoView?
            iv_photo?.scaleType = ImageView.ScaleType.CENTER_CROP
            // The height leaves out the status bar: a 1920 px screen with a 72 px status bar loads
            // the image at 1848 px.
            val height = ScreenUtils.screenHeight(activity) - getStatusBarHeight()
            PickerManager.getInstance().imageLoadFrame?.displayImage(activity, model.path, iv_photo!!, ScreenUtils.screenwidth(activity), height)
        }
        iv_photo?.setOnViewTapListener { view, x, y -> onPhotoTap(view, x, y) }
        if (null != longClickListener && null != iv_photo) {
            iv_photo.setOnLongClickListener { v ->
                onPhotoLongClick(model, v)
                true
            }
        }
        container.addView(rootView)
        // The returned view is the page key that isViewFromObject compares by equality and
        // destroyItem removes.
        return rootView!!
    }


    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status bar dimension by name; if it is not found the id is 0 and
        // the height stays 0.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = activity.resources.getDimensionPixelOffset(resourceId)
        }
        return result
    }

    interface LongClickListener {
        fun onLongClick(view: View, model: GAMediaModel)
    }

    // PhotoViewListener
    private fun onPhotoTap(view: View, x: Float, y: Float) {
        activity.finish()
    }

    private fun onPhotoLongClick(item: GAMediaModel, view: View): Boolean {
        longClickListener!!.onLongClick(view, item)
        return true
    }
}
