/*
 * Screen that lists device audio for picking. onCreate reads the pick config from the intent and
 * closes if it is absent. Otherwise it checks storage and recording permissions, and loading
 * begins only once both are held, either at once or from the permission result. The loader
 * callback fills a RecyclerView, and its item clicks refresh the confirm button's count from
 * PickerManager's shared audioList. Confirm hands that list to the AudioPicker listener and also
 * returns it as the activity result.
 */
package com.priberix.media.picker.audio.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.priberix.media.picker.R
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.audio.AudioLoaderCallbacks
import com.priberix.media.picker.audio.AudioPicker
import com.priberix.media.picker.audio.adapter.AudioPickAdapter
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaPickConfig
import com.priberix.media.picker.databinding.ActivityGaAudioBinding
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.util.DimenUtils
import com.vinpin.selectorhelper.ShapeHelper
import android.graphics.drawable.GradientDrawable

/**
 * 音频选择页面
 */
class GAAudioActivity constructor() : GABaseActivity(), AudioLoaderCallbacks.MediaLoadListener {
    companion object {
        private val TAG : String = GAAudioActivity::class.java.simpleName
    }
    //配置
    private var pickConfig: IVideoPickConfig? = null
    private val type: MediaPickConfig.ChooseType = MediaPickConfig.ChooseType.SINGLE_CHOOSE_TYPE

    private lateinit var binding: ActivityGaAudioBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGaAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //获取配置信息
        pickConfig = intent.getSerializableExtra("item_audio_pick_config") as IVideoPickConfig?
        if (pickConfig != null) {
            val duration = pickConfig?.duration
            val size = pickConfig?.size
            val recordMessage = pickConfig?.recordMessage
            val count = pickConfig?.count
            val audioType = pickConfig?.chooseType
        }

        // A missing config closes the screen before any permission request.
        if (pickConfig == null) {
            Toast.makeText(this, "传入的配置不能为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // 检查权限
        checkPermissions();
    }

    /**
     * Uses one request code per case: 100 when neither permission is held, 101 when only storage
     * is missing, and 102 when only recording is missing. onRequestPermissionsResult branches on
     * these same codes. Below API 23 permissions are granted at install, so loading starts
     * directly.
     */
    private fun checkPermissions() {
        // 检查权限是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    ),
                    100
                )
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    101
                );
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        Manifest.permission.RECORD_AUDIO
                    ),
                    102
                )
            } else {
                startLoading()
            }
        } else {
            startLoading()
        }
    }

    /**
     * Views are set up first, then the loader is started; its rows arrive later in onMediaLoaded.
     */
    private fun startLoading() {
        setupViews()
        initLoader()
    }

    private fun setupViews() {}

    private fun initLoader() {
        // The instance isn't kept here; registering it with the LoaderManager in its init is what
        // keeps it receiving results.
        AudioLoaderCallbacks(this, this)
    }

    /**
     * Builds a new adapter on each delivery, so a reload replaces both the rows and the click
     * handler. pickConfig is non-null here because onCreate returns before any loading when it is
     * missing.
     */
    override fun onMediaLoaded(mediaList: List<GAVideoModel>) {
        Log.d(TAG, mediaList.toString())

        //获取文件列表并设置资源
        val audioAdapter = AudioPickAdapter(
            this,
            mediaList,
            pickConfig!!
        )

        val audioListView = binding.rippleAudioList
        audioListView.layoutManager = LinearLayoutManager(this)
        // Turning off change animations on the next line stops the cross-fade RecyclerView plays
        // when a row is rebound through notifyItemChanged.
        audioListView.adapter = audioAdapter
        (audioListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        //绑定选择事件,选择后更新确定按钮
        audioAdapter.itemClickListener = {
                view, model, position ->
                //改变数量
                updateConfirmButton(PickerManager.getInstance().audioList.size)
        }
    }

    /**
     * Runs on every resume, so the confirm button is reset to the zero-count state and the click
     * handlers are rebound each time the screen returns, whatever is currently selected.
     */
    override fun onResume() {
        super.onResume()
        val title = getTitleView()?.resources?.getString(R.string.title_all_audio)
        getTitleView()?.text = title

        //隐藏导航图标
        val leftIcon = null
        // Passing null removes the toolbar's navigation icon, leaving the left text as the only
        // way to cancel.
        getToolbar()?.setNavigationIcon(leftIcon)
        updateConfirmButton(0)

        //取消按钮
        val cancelStr = getTitleView()?.resources?.getString(R.string.btn_cancel)
        binding.leftTitle.text = cancelStr
        binding.leftTitle.setTextColor(Color.parseColor("#ffffff"))
        binding.leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

        binding.leftTitle.setOnClickListener {
            onCancelClick(this@GAAudioActivity, it)
        }
        binding.rightTitle.setOnClickListener {
            onConfirmClick(this@GAAudioActivity, it)
        }
    }

    /**
     * 更新确定按钮内容
     *
     */
    private fun updateConfirmButton(count : Int) {
        // Both states use the same gradient background; only alpha, text and text colour differ.
        // For example, a count of 3 shows the confirm string followed by "(3)" at full opacity,
        // while 0 shows the plain string at 0.2 alpha.
        val confirmStr = getTitleView()?.resources?.getString(R.string.btn_confirm)
        val leftSelectBgDr: GradientDrawable = ShapeHelper.getInstance()
            .cornerRadius(DimenUtils.getDp2px(13))
            .gradient(
                2, *arrayOf(
                    PickerManager.getInstance().themeConfig.themeStartColor,
                    PickerManager.getInstance().themeConfig.themeEndColor
                )
            )
            .create()
        //设置确定选择规则
        if (count > 0) {
            getConfirmView()?.setTextColor(Color.WHITE)
            getConfirmView()?.alpha = 1.0f
            getConfirmView()?.background = leftSelectBgDr

            getConfirmView()?.text = "$confirmStr($count)"
        } else {

            getConfirmView()?.alpha = 0.2f
            getConfirmView()?.background = leftSelectBgDr
            getConfirmView()?.text = confirmStr
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val permissionRefuse = resources?.getString(R.string.tips_permission_refuse).toString();
        when (requestCode) {
            100 -> {
                // Code 100 asked for two permissions, so both results must be granted; denial of
                // either shows the toast and closes the screen.
                if (grantResults.size > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    startLoading()
                } else {
                    Toast.makeText(this, permissionRefuse, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            101 -> {
                // Codes 101 and 102 each asked for a single permission, so only the first result
                // is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLoading()
                } else {
                    Toast.makeText(this, permissionRefuse, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            102 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLoading()
                } else {
                    Toast.makeText(this, permissionRefuse, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            else -> {
            }
        }
        // Any other request code falls through to the superclass unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun onCancelClick(context: GAAudioActivity, view: View) {
        // Closes without setting a result, so the listener is not invoked and the caller sees a
        // cancelled result.
        context.finish()
    }

    /**
     * 选择完成
     *
     */
    private fun onConfirmClick(context: GAAudioActivity, view: View) {

        val list = PickerManager.getInstance().audioList
        // With nothing selected the confirm tap does nothing, which matches the dimmed zero-count
        // button.
        if (list.size > 0) {
            //返回
            val selectAudioListListener = AudioPicker.getInstance().selectAudioListener
            selectAudioListListener?.selectAudioList(list);
            // The listener is cleared after it is called, so it fires at most once per pick; a new
            // audioPick call must set it again.
            AudioPicker.getInstance().selectAudioListener = null;

            val intent = Intent()
            // The same list also goes back under result_audio_list for callers that handle
            // onActivityResult with the request code.
            intent.putExtra("result_audio_list", list)
            context.setResult(Activity.RESULT_OK, intent)
            context.finish()
        }
    }
}
