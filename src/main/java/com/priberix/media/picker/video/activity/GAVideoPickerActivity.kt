/*
 * Shows the device's videos in a three-column grid and lets the user pick some, returning the
 * selection to the caller. onCreate reads an IVideoPickConfig from the intent and finishes at once
 * if it is absent. Otherwise checkPermissions runs initData, either directly or from
 * onRequestPermissionsResult once the requested grants arrive. The grid is built in onMediaLoaded,
 * the OnMediaLoadedListener callback. The selection itself lives in the shared
 * PickerManager.videoList: the confirm button's label counts it, and tapping confirm hands it to
 * VideoPickerManager's listener and to the activity result.
 */
package com.priberix.media.picker.video.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaPickConfig
import com.priberix.media.picker.databinding.ActivityGaVideoPickerBinding
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.util.DimenUtils
import com.priberix.media.picker.video.VideoLoaderCallbacks
import com.priberix.media.picker.video.VideoPickerManager
import com.priberix.media.picker.video.adapter.VideoPickAdapter
import com.vinpin.selectorhelper.ShapeHelper

/**
 *  description : 视频选择
 */
class GAVideoPickerActivity : GABaseActivity(), VideoLoaderCallbacks.OnMediaLoadedListener {
    /**
     * Read from the intent in onCreate; onMediaLoaded force-unwraps it, which relies on onCreate
     * having finished the activity whenever it was null.
     */
    private var pickConfig: IVideoPickConfig? = null
    /**
     * Starts as single choice and is overwritten by the config's chooseType in onCreate.
     */
    private var chooseType: MediaPickConfig.ChooseType = MediaPickConfig.ChooseType.SINGLE_CHOOSE_TYPE
    /**
     * Rebuilt on every onMediaLoaded call, over the list delivered to that call.
     */
    private var adapter: VideoPickAdapter? = null

    // inflated on first use; the binding's root becomes the content view
    private val binding: ActivityGaVideoPickerBinding by lazy {
        // Calls the generated static inflate(LayoutInflater) by reflection. Reading binding for
        // the first time also sets the content view, so the layout only appears once something
        // touches binding, at the latest the toolbar title in onResume.
        val inflated = ActivityGaVideoPickerBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityGaVideoPickerBinding
        setContentView(inflated.root)
        inflated
    }

    private fun initPresenter() {
        // Passes the activity in both arguments; the activity implements the loader's
        // OnMediaLoadedListener, whose onMediaLoaded builds the grid.
        val loaderCallbacks = VideoLoaderCallbacks(this, this)
    }

    private fun setupViews() {
    }

    /**
     * Reached only after permissions are settled: directly from checkPermissions, or from
     * onRequestPermissionsResult after a grant.
     */
    private fun initData() {
        // init view data
        setupViews()
        // init presenter
        initPresenter()
    }

    /**
     * check permissions
     */
    private fun checkPermissions() {
        // Below API 23 permissions are granted at install time, so initData runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Picks one request code by what is missing. Example: storage granted and camera
            // denied makes this test and the next false, so the camera-only request with code 102
            // is sent. The codes must match the cases in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), 100)
                //如果没有写sd卡权限
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    101
                )
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    102
                )
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                initData()
            }
        } else { //这个说明系统版本在6.0之下，不需要动态获取权限。

            initData()
        }
    }

    /**
     * 更新界面上确定按钮的状态数
     *
     * @param size
     */
    private fun updateConfirmButton(size: Int) {
        // Base label; a count in parentheses is appended when something is selected.
        val confirmTxt = resources?.getString(R.string.btn_confirm)
        // Rounded background with a 13dp radius and a gradient between the theme's start and end
        // colors, rebuilt on every call.
        val shapeDrawable =
            ShapeHelper.getInstance().cornerRadius(DimenUtils.getDp2px(13))
                .gradient(
                    2,
                    PickerManager.getInstance().themeConfig.themeStartColor,
                    PickerManager.getInstance().themeConfig.themeEndColor
                ).create()

        // With size 2 the label reads the base text plus "(2)" in white at full opacity. With 0
        // only the alpha drops to 0.2 and the text colour is left as it was.
        if (size > 0) {
            binding.toolbarRightTitle?.setTextColor(Color.WHITE)
            binding.toolbarRightTitle?.alpha = 1f
            binding.toolbarRightTitle?.background = shapeDrawable
            binding.toolbarRightTitle?.text = confirmTxt + "(" + size + ")"

        } else {
            binding.toolbarRightTitle?.alpha = 0.2f
            binding.toolbarRightTitle?.background = shapeDrawable
            binding.toolbarRightTitle?.text = confirmTxt
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // intent extral
        pickConfig = intent.getSerializableExtra("item_video_pick_config") as IVideoPickConfig?
        pickConfig?.let { config ->
            // 最大视频时长
            val seconds = config.duration

            // 最大视频尺寸
            val size = config.size

            // photo弹窗提示语
            val recordMessage = config.recordMessage

            // 最大选择数量
            val imageCount = config.count

            // 选择的类型
            chooseType = config.chooseType
        } ?: run {
            // Returning here keeps a missing config from ever reaching checkPermissions or
            // prompting for permissions.
            Toast.makeText(this, this.getText(R.string.tips_not_null), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The last step of onCreate; everything further depends on the permission outcome.
        checkPermissions()
    }

    /**
     * Builds a new adapter over mediaList with the non-null config and attaches it to the list
     * view.
     */
    override fun onMediaLoaded(mediaList: List<GAVideoModel>) {
        Log.d(TAG, mediaList.toString())
        adapter = VideoPickAdapter(
            this,
            mediaList, pickConfig!!
        )
        // Three columns, scrolling vertically. Change animations are then switched off, so an item
        // change is rebound in place without the default cross-fade.
        binding.rippleVideoList.setLayoutManager(
            GridLayoutManager(
                this,
                3,
                RecyclerView.VERTICAL,
                false
            )
        )
        (binding.rippleVideoList.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations =
            false
        binding.rippleVideoList.adapter = adapter
        // The click's view, mode and position are ignored: the label is recomputed from the shared
        // PickerManager.videoList.
        adapter?.itemClickListener = { view, mode, pos ->
            // 更新选择确定按钮
            updateConfirmButton(PickerManager.getInstance().videoList.size)
        }
        // Sets the label for any selection that already exists before a click happens.
        updateConfirmButton(PickerManager.getInstance().videoList.size)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // One refusal message, shared by all three request codes.
        val tips = resources?.getString(R.string.tips_permission_refuse).toString()
        // 100 needs both results granted, while 101 and 102 need their single result granted. An
        // empty or denied result shows the toast and finishes the activity. Other codes are passed
        // on to super unchanged.
        when (requestCode) {
            100 -> if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //说明权限都已经通过，可以做你想做的事情去
                initData()
            } else {
                //这里就是权限拒绝之后的代码
                Toast.makeText(
                    this,
                    tips,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }

            101 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //说明权限都已经通过，可以做你想做的事情去
                initData()
            } else {
                //这里就是权限拒绝之后的代码
                Toast.makeText(
                    this,
                    tips,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }

            102 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //说明权限都已经通过，可以做你想做的事情去
                initData()
            } else {
                //这里就是权限拒绝之后的代码
                Toast.makeText(
                    this,
                    tips,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }

            else -> {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every resume, so the toolbar text, the confirm background and the click listeners
     * are re-applied each time.
     */
    override fun onResume() {
        super.onResume()
        val videoTitle = resources?.getString(R.string.title_all_videos)
        binding.toolbarCenterTitle?.text = videoTitle
        binding.toolbar?.setNavigationIcon(null)
        updateConfirmButton(PickerManager.getInstance().videoList.size)
        val shapeDrawable =
            ShapeHelper.getInstance().cornerRadius(DimenUtils.getDp2px(13))
                .gradient(
                    2,
                    PickerManager.getInstance().themeConfig.themeStartColor,
                    PickerManager.getInstance().themeConfig.themeEndColor
                ).create()
        // Same gradient as in updateConfirmButton, applied to the view returned by getConfirmView.
        getConfirmView()?.setBackground(shapeDrawable)
        getConfirmView()?.setOnClickListener(View.OnClickListener {

            val videoList = PickerManager.getInstance().videoList
            // With nothing selected the tap does nothing and the activity stays open.
            if (videoList.size > 0) {
                // 回调当前选中到列表
                VideoPickerManager.getInstance().selectVideoListListener?.selectVideoList(
                    videoList
                )
                // Cleared after a single delivery, so a later pick must register its listener
                // again.
                VideoPickerManager.getInstance().selectVideoListListener = null

                val intent = Intent()
                // The same list is also returned to a caller that started this activity for a
                // result.
                intent.putExtra("result_video_list", videoList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        val cancel = resources?.getString(R.string.btn_cancel)
        binding.toolbarLeftTitle.text = cancel
        binding.toolbarLeftTitle.setTextColor(Color.parseColor("#ffffff"))
        binding.toolbarLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        // Finishing without setResult leaves Android's default RESULT_CANCELED.
        binding.toolbarLeftTitle.setOnClickListener { finish() }
    }

    companion object {
        private val TAG = GAVideoPickerActivity::class.java.simpleName
    }
}
