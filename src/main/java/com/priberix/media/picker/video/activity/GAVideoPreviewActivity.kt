/*
 * Plays a single video, given by URL in the intent, in a GSYVideoPlayer with an optional thumbnail
 * cover and a manual fullscreen option. onCreate reads the extras and finishes if the URL is
 * empty; otherwise initPlayer configures the player and starts playback. OrientationUtils rotation
 * stays disabled until the player reports onPrepared, and the lock toggle later switches it off
 * and on. isPlay and isPause decide whether configuration changes are forwarded to the player. The
 * lifecycle callbacks pause, resume and release the current player.
 */
package com.priberix.media.picker.video.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.databinding.ActivityGaVideoPreviewBinding
import com.priberix.media.picker.util.ScreenUtils
import com.priberix.media.picker.view.GAImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class GAVideoPreviewActivity : GABaseActivity() {

    /**
     * Assigned in onCreate before any other member reads it, including onDestroy after an early
     * finish.
     */
    private lateinit var binding: ActivityGaVideoPreviewBinding

    /**
     * 视频地址
     */
    private var videoUrl: String = ""
    /**
     * Both stay empty when their extras are missing.
     */
    private var videoTitle: String = ""
    private var thumbUrl: String = ""

    //是否播放
    private var isPlay = false

    //是否暂停
    private var isPause = false

    /**
     * Null until initPlayer runs, so it stays null when onCreate finishes early for an empty URL.
     */
    private var orientationUtils: OrientationUtils? = null

    private fun initPlayer() {
        //增加封面
        val imageView = GAImageView(this)
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The cover image is loaded only for a non-empty thumbnail URL, sized to the full screen
        // width and height.
        if (!thumbUrl.isNullOrEmpty()) {
            PickerManager
                .getInstance()
                .imageLoadFrame
                ?.displayImage(
                    this,
                    thumbUrl,
                    imageView,
                    ScreenUtils.screenwidth(this),
                    ScreenUtils.screenHeight(this)
                )
        }

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, binding.videoPlayer)
        //初始化不打开外部的旋转
        orientationUtils?.isEnable = false


        // Auto-rotation is off and rotation is handled by orientationUtils. The fullscreen lock is
        // required, and the stream is played without caching.
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption
            .setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(videoUrl)
            .setCacheWithPlay(false)
            .setVideoTitle(videoTitle)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Rotation is enabled only once the video is prepared.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.isEnable = true
                    // Together with isPause, this flag decides whether onConfigurationChanged
                    // forwards rotation to the player.
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving fullscreen puts the screen orientation back to portrait.
                    orientationUtils?.backToProtVideo()
                }
            }).setLockClickListener { view, lock ->
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged

                    orientationUtils?.isEnable = !lock
                }
            }.build(binding.videoPlayer)

        // Rotates first, then opens the player's fullscreen window, hiding both the action bar and
        // the status bar.
        binding.videoPlayer.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            binding.videoPlayer.startWindowFullscreen(this, true, true)
        }
        binding.videoPlayer.backButton.setOnClickListener { onBackPressed() }

        // 开启播放
        binding.videoPlayer.startPlayLogic()
    }

    /**
     * Orientation is reset first. If the player was in window fullscreen, backFromWindowFull
     * returns true and only that fullscreen is closed, leaving the activity open.
     */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }


    /**
     * Example: rotating before onPrepared, or while paused, is not forwarded to the player.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPlay && !isPause) {
            binding.videoPlayer.onConfigurationChanged(
                this,
                newConfig,
                orientationUtils,
                true,
                true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityGaVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        videoTitle = intent.getStringExtra("video_title") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""
        thumbUrl = intent.getStringExtra("thumb_image_url") ?: ""

        // Finishing before initPlayer means no player is configured and orientationUtils stays
        // null.
        if (videoUrl.isEmpty()) {
            finish()
            return
        }

        // 初始化播放器
        initPlayer()
        // 初始化UI
        initUi()
    }

    /**
     * 初始化相应UI信息
     */
    private fun initUi() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is called only if the player was started with a video URL.
        if (videoUrl.isNotEmpty()) {
            // Matches the early finish in onCreate, which never starts the player for an empty
            // URL.
            binding.videoPlayer.currentPlayer.release()
        }

        if (orientationUtils != null) {
            orientationUtils!!.releaseListener()
        }
    }

    /**
     * Pauses the video before the base onPause and marks the activity paused, which blocks
     * forwarding in onConfigurationChanged.
     */
    override fun onPause() {
        binding.videoPlayer.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    /**
     * Resumes the current player without seeking, then clears the paused flag.
     */
    override fun onResume() {
        binding.videoPlayer.currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    companion object {
        /**
         * The player's lock toggle, as VideoLockClickListener (Java) forwards it: rotation is off
         * while the player is locked.
         */
        @JvmStatic
        fun onLockClick(activity: GAVideoPreviewActivity, view: View, lock: Boolean) {
            // Same rule as the lock listener in initPlayer: while locked, rotation is off. Being
            // in the companion object, it can reach the private orientationUtils field.
            if (activity.orientationUtils != null) {
                activity.orientationUtils?.isEnable = !lock
            }
        }
    }
}
