/*
 * Shows a swipeable full-screen preview of a media list in one of three modes taken from the
 * intent config: plain viewing with long-press saving to the album, selecting into the shared
 * PickerManager image list, or deleting from the previewed list. onCreate loads the theme and
 * config, initViews wires the pager and check button, and onResume sets mode-specific toolbar
 * visibility before refreshUi redraws the counters and badges. currPosition and mediaList are read
 * by every handler, so any change to either must be followed by refreshUi. Results leave through a
 * one-shot MediaCallbackManager listener plus a RESULT_OK intent extra, then finish.
 */
package com.priberix.media.picker.image.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ColorUtils
import com.priberix.wms.picker.util.Logger2 as Logger
import com.priberix.gacommon.util.FileUtils
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.callback.OnResultCallBack
import com.priberix.media.picker.config.IPreviewImageConfig
import com.priberix.media.picker.config.MediaThemeConfig
import com.priberix.media.picker.config.impl.PreviewImageConfig
import com.priberix.media.picker.manager.MediaCallbackManager
import com.priberix.media.picker.preview.PreviewPagerAdapter
import com.priberix.media.picker.databinding.ActivityGaPreviewImageBinding
import com.priberix.media.picker.util.MediaPickerLog
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.ui.dialog.ActionBottomOptionDialog

import java.io.File

class GAPreviewImageActivity : GABaseActivity() {

    /**
     * Index into mediaList of the page on screen; the pager, the title counter, the check badge
     * and deletion all read it.
     */
    private var currPosition = 0

    private var mediaList = ArrayList<GAMediaModel>()
    private lateinit var binding: ActivityGaPreviewImageBinding
    private var adapter: PreviewPagerAdapter? = null
    /**
     * Default config used until onCreate finds "preview_image_config" in the intent; previewModel
     * then follows the replaced config.
     */
    private var config: IPreviewImageConfig = PreviewImageConfig.Builder().build()
    private var previewModel: IPreviewImageConfig.PreviewModel = config.model

    private fun initViews() {
        // Toggles the current item in the shared selection: removal clears the badge here, adding
        // goes through selectImage so the SELECT-mode limit applies, and refreshUi then redraws
        // the toolbar count.
        binding.imageItemCheck.setOnClickListener {
            val model: GAMediaModel = mediaList[currPosition]
            when {
                //判断选择数量问题
                PickerManager.getInstance().imageList.contains(model) -> {
                    PickerManager.getInstance().imageList.remove(model)
                    binding.imageItemCheck.text = ""
                    binding.imageItemCheck.background = resources.getDrawable(R.drawable.ga_image_uncheck_shape)
                }
                else -> {
                    selectImage(model)
                }
            }
            refreshUi()
        }

        adapter = PreviewPagerAdapter(this, mediaList)
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = currPosition
        // Keeps three pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only page selection updates currPosition; scroll callbacks are left empty, so
                // the title and badge change once a page settles.
                currPosition = position
                refreshUi()
            }

        })

        //if PreviewImageActivity && isPreviewMode ,has long lister and other not
        if (previewModel == IPreviewImageConfig.PreviewModel.NORMAL) {
            // The save-to-album sheet is wired only in NORMAL mode; SELECT and DELETE previews get
            // no long-press action.
            adapter?.let { adapterOne ->
                adapterOne.longClickListener = object : PreviewPagerAdapter.LongClickListener {
                    @SuppressLint("RestrictedApi")
                    override fun onLongClick(view: View, model: GAMediaModel) {
                        ActionBottomOptionDialog(this@GAPreviewImageActivity)
                                .builder().setCancelable(true)
                                .setCancelText(R.string.btn_cancel)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem(getString(R.string.tips_save_pic), ActionBottomOptionDialog.SheetItemColor.Blue, SaveToAlbumClickListener(this@GAPreviewImageActivity, model))
                                .show()
                    }

                }
            }
        }
    }

    private fun resetCheckBackground() {
        binding.imageItemCheck.background = resources.getDrawable(R.drawable.ga_image_uncheck_shape)
    }

    /**
     * Called on each tap of the delete icon; the first tap shows the confirm overlay and binds the
     * confirm button, and tapping the overlay or cancel only hides it again.
     */
    private fun onDeleteModeClick(binding: ActivityGaPreviewImageBinding, activity: GAPreviewImageActivity, view: View) {
        binding.confirmLayout.setOnClickListener {
            binding.confirmLayout.visibility = View.GONE
        }

        binding.dialogCancel.setOnClickListener {
            binding.confirmLayout.visibility = View.GONE

        }

        // The confirm listener is bound only while the overlay is hidden, so repeated taps on the
        // icon do not rebind it while it is open.
        if (!binding.confirmLayout.isShown) {
            binding.confirmLayout.visibility = View.VISIBLE
            binding.dialogConfirm.setOnClickListener {
                // A new adapter is built instead of notifying the old one. Example: 3 items at
                // position 2, remove leaves 2, position becomes 1.
                activity.mediaList.removeAt(activity.currPosition)
                if (activity.mediaList.size > 0) {
                    // The last page removed: the one before it is shown (refreshUi reads mediaList[currPosition]).
                    activity.currPosition = minOf(activity.currPosition, activity.mediaList.size - 1)
                    activity.adapter = PreviewPagerAdapter(activity, activity.mediaList)
                    binding.viewPager.adapter = activity.adapter
                    binding.viewPager.currentItem = activity.currPosition
                    binding.viewPager.offscreenPageLimit = 3
                    binding.confirmLayout.visibility = View.GONE
                    refreshUi()
                } else {
                    // Once the last item is deleted, the empty list is handed to the delete
                    // listener, which is then cleared so it fires once, and is also returned as
                    // "result_del_img_list".
                    MediaCallbackManager.getInstance().deleteImageListListener?.let {
                        it.delImageList(activity.mediaList)
                        MediaCallbackManager.getInstance().deleteImageListListener = null
                    }
                    val intent = Intent()
                    intent.putExtra("result_del_img_list", activity.mediaList)
                    activity.setResult(RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }

    private fun selectImage(model: GAMediaModel) {
        // The limit applies only in SELECT mode; in other modes no cap is checked. Example: limit
        // 9 with 9 already selected shows the toast and leaves the selection unchanged.
        val maxSelectCount = config.maxSelectCount
        Logger.dTag(MediaPickerLog.LOG_TAG_MEDIA, "selectImage.." + maxSelectCount)
        if ((previewModel == IPreviewImageConfig.PreviewModel.SELECT) && (PickerManager.getInstance().imageList.size >= maxSelectCount)) {
            Toast.makeText(this, resources.getString(R.string.tips_max) + " " + maxSelectCount + " " + resources.getString(R.string.tips_count), Toast.LENGTH_SHORT).show()
            return
        }
        PickerManager.getInstance().imageList.add(model)
        binding.imageItemCheck.background = resources.getDrawable(R.drawable.ga_image_check_shape)
        // The badge is the item's 1-based position in selection order, e.g. the third pick shows
        // "3".
        binding.imageItemCheck.text = "" + (PickerManager.getInstance().imageList.indexOf(model) + 1)
    }

    /**
     * Rebuilds all selection-dependent UI from the shared PickerManager list and currPosition, so
     * it must run after any change to either.
     */
    private fun refreshUi() {
        val confirmText = getToolbarTitle()?.resources?.getString(R.string.btn_confirm)
        val size = PickerManager.getInstance().imageList.size
        // The confirm button is clickable only with at least one selection; with none it is dimmed
        // to 0.2 alpha and its listener removed.
        if (size > 0) {
            getToolbarRightTitle()?.alpha = 1f
            getToolbarRightTitle()?.setTextColor(Color.WHITE)
            getToolbarRightTitle()?.background = resources.getDrawable(R.drawable.ga_next_step_shape)
            getToolbarRightTitle()?.text = "$confirmText($size)"
            getToolbarRightTitle()?.setOnClickListener {
                onConfirmClick()
            }
        } else {
            getToolbarRightTitle()?.alpha = 0.2f
            getToolbarRightTitle()?.background = resources.getDrawable(R.drawable.ga_next_step_unable_shape)
            getToolbarRightTitle()?.text = confirmText
            getToolbarRightTitle()?.setOnClickListener(null)
        }
        // Runs after the background is assigned because the theme recolours that GradientDrawable
        // in place; assigning a new background afterwards would drop the theme colours.
        updateRightTittleTheme()
        // Shows a 1-based counter, e.g. currPosition 2 of 5 items gives "3/5".
        getToolbarTitle()?.text = "${currPosition + 1}/${mediaList.size}"
        // Requires currPosition to be within mediaList; the delete path clamps it before calling
        // here.
        val model: GAMediaModel = mediaList[currPosition]
        if (PickerManager.getInstance().imageList.contains(model)) {
            binding.imageItemCheck.text = "" + (PickerManager.getInstance().imageList.indexOf(model) + 1)
            binding.imageItemCheck.background = resources.getDrawable(R.drawable.ga_image_check_shape)
            updateCheckTheme()

        } else {
            binding.imageItemCheck.text = ""
            binding.imageItemCheck.background = resources.getDrawable(R.drawable.ga_image_uncheck_shape)
        }
    }

    /**
     * Does nothing with an empty selection; otherwise hands the shared list to the one-shot select
     * listener and returns it as "result_img_list".
     */
    private fun onConfirmClick() {
        val imageList = PickerManager.getInstance().imageList
        if (imageList.size > 0) {
            MediaCallbackManager.getInstance().selectImageListListener?.let {
                it.selectImageList(imageList)
                MediaCallbackManager.getInstance().selectImageListListener = null
            }
            val intent = Intent()
            intent.putExtra("result_img_list", imageList)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Applies the preview exit animation on every way out: confirm, delete, back and save flows.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.ga_image_preview_alpha_exit)
    }

    /**
     * Looks for a "camera" then a "Camera" folder inside DCIM and falls back to DCIM itself; if
     * DCIM does not exist it returns an empty path, which saveImgToSystemAlbum treats as a signal
     * to use MediaStore.
     */
    fun getDCIMPath(): String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .run {
                        val dcimPath = path
                        if (exists()) File("$dcimPath/camera")
                                .run {
                                    if (exists()) path
                                    else File("$dcimPath/Camera").run {
                                        if (exists()) path else dcimPath
                                    }
                                }
                        else ""
                    }

    /**
     * In DELETE mode with items left, Back returns the remaining list the same way the delete flow
     * does instead of just closing.
     */
    override fun onBackPressed() {
        if ((previewModel == IPreviewImageConfig.PreviewModel.DELETE) && mediaList.size > 0) {
            MediaCallbackManager.getInstance().deleteImageListListener?.let {
                it.delImageList(mediaList)
                MediaCallbackManager.getInstance().deleteImageListListener = null
            }

            val intent = Intent()
            intent.putExtra("result_del_img_list", mediaList)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the status bar visibility are applied before super.onCreate, ahead of the
        // layout being inflated.
        if (intent.getSerializableExtra("item_image_theme_config") != null) {
            val mediaThemeConfig = intent.getSerializableExtra("item_image_theme_config") as MediaThemeConfig
            setThemeConfig(mediaThemeConfig)
        }
        // 沉浸式状态栏
        setStatusBarVisible(!getThemeConfig().isPreviewFullScreen)
        super.onCreate(savedInstanceState)
        binding = ActivityGaPreviewImageBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        findViewById<ConstraintLayout>(R.id.previewLayoutParent).run {
            clipToPadding = true
        }


        // Without this extra the default empty config stays in place; with it, the list, mode and
        // start page all come from the caller.
        if (intent.getSerializableExtra("preview_image_config") != null) {
            config = intent.getSerializableExtra("preview_image_config") as IPreviewImageConfig
            mediaList = config.imageList
            if (mediaList.size <= 0) finish()

            previewModel = config.model
            currPosition = config.currentPosition
        }

        // Starts the check button on the unchecked shape; refreshUi in onResume sets the real
        // state.
        resetCheckBackground()

        initViews()
    }


    override fun onResume() {
        super.onResume()
        binding.toolbar?.run {
            // In full-screen mode the toolbar gets its own background so it stays visible over the
            // image.
            if (getThemeConfig().isPreviewFullScreen) {
                setBackgroundResource(R.drawable.ga_preview_toolbar)
            }
        }
        Logger.dTag(MediaPickerLog.LOG_TAG_MEDIA, "Mode=$previewModel")
        when (previewModel) {
            IPreviewImageConfig.PreviewModel.NORMAL -> {
                binding.toolbarRightTitle?.visibility = View.GONE
                //不显示选择按钮
                binding.imageItemCheck.visibility = View.GONE
                binding.toolbarRightIcon?.visibility = View.GONE
            }

            IPreviewImageConfig.PreviewModel.SELECT -> {
                binding.toolbarRightTitle?.visibility = View.VISIBLE
                //显示选择按钮
                binding.imageItemCheck.visibility = View.VISIBLE
                binding.toolbarRightIcon?.visibility = View.GONE
            }

            IPreviewImageConfig.PreviewModel.DELETE -> {
                binding.toolbarRightTitle?.visibility = View.GONE
                //不显示选择按钮
                binding.imageItemCheck.visibility = View.GONE
                binding.toolbarRightIcon?.visibility = View.VISIBLE
                // The delete click listener is bound on each resume, only in DELETE mode.
                binding.toolbarRightIcon?.setOnClickListener {
                    onDeleteModeClick(binding, this@GAPreviewImageActivity, it)
                }
            }
            else -> {
            }
        }
        // Runs after the mode-specific visibility is set so the counters match the restored
        // selection on each resume.
        refreshUi()
    }


    /**
     * 保存图片到系统相册
     */
    fun saveImgToSystemAlbum(imageFile: String?): Boolean {
        try {
            // The file name comes from the current time in milliseconds plus ".jpg", so repeated
            // saves do not overwrite each other.
            val saveFileName = System.currentTimeMillis().toString() + ".jpg"
            val savePath = getDCIMPath()

            // The check ignores case, so both http and https paths count as remote. The download
            // runs through the image loader, and false is returned at once so the caller shows no
            // toast; saveRemoteImage shows its own toast on success.
            if (imageFile?.startsWith("http", true) == true) { //针对远程路径
                saveRemoteImage(imageFile, "$savePath/$saveFileName")
                return false
            } else {
                // Local files are copied into the DCIM folder. A null path makes File construction
                // throw, which the catch turns into false.
                FileUtils.saveFile(savePath, saveFileName, File(imageFile))
            }

            //首先获取相册图片存放路径，接着付给新文件名
            if (TextUtils.isEmpty(savePath) || !File("$savePath/$saveFileName").exists()) {
                // If no DCIM path was found or the copy is missing, the image is inserted through
                // MediaStore and a scan of the source file is broadcast instead.
                MediaStore.Images.Media.insertImage(contentResolver, imageFile, saveFileName, null)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(File(imageFile))
                intent.data = uri
                sendBroadcast(intent)
            }
            // Returns true whenever no exception was thrown on the local path.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun saveRemoteImage(url: String, filePath: String) {
        // With no image loader configured in PickerManager, nothing is downloaded and no toast is
        // shown.
        val loadFrame = PickerManager.getInstance().imageLoadFrame
        loadFrame?.downloadImage(this, url, filePath, object : OnResultCallBack<String> {
            override fun onSuccess(result: String) {
                Toast.makeText(this@GAPreviewImageActivity, R.string.tips_save_pic_success, Toast.LENGTH_SHORT).show()
            }

            override fun onError(exception: Exception) {

            }
        })
    }

    /**** 自定义主题相关  ****/

    fun updateCheckTheme() {
        // Uses the theme colour for both gradient stops, giving a solid fill. The cast requires
        // the current background to be a GradientDrawable, which is why refreshUi calls this right
        // after setting the check shape.
        getThemeConfig()?.let { itemImageTheme ->
            binding.imageItemCheck.takeIf { it != null }?.setTextColor(itemImageTheme.toolbarRightTitleColor)
            val themeColor = getThemeConfig().themeColor
            val drawable: GradientDrawable = binding.imageItemCheck.background as GradientDrawable
            drawable.setColors(intArrayOf(ColorUtils.string2Int(themeColor), ColorUtils.string2Int(themeColor)))
            binding.imageItemCheck.takeIf { it != null }?.background = drawable
        }
    }

    /**
     * 更新右侧按钮主题 GradientDrawable
     */
    fun updateRightTittleTheme() {
        // Recolours the confirm button's current background in place. The cast needs a
        // GradientDrawable, so this must run after refreshUi has assigned one of the next-step
        // shapes.
        getThemeConfig()?.let { itemImageTheme ->
            getToolbarRightTitle().takeIf { it != null }?.setTextColor(itemImageTheme.toolbarRightTitleColor)
            val themeStartColor = getThemeConfig().themeStartColor
            val themeEndColor = getThemeConfig().themeStartColor
            val drawable: GradientDrawable = getToolbarRightTitle()?.background as GradientDrawable
            drawable.setColors(intArrayOf(ColorUtils.string2Int(themeStartColor), ColorUtils.string2Int(themeEndColor)))
            getToolbarRightTitle().takeIf { it != null }?.background = drawable
        }
    }

}
