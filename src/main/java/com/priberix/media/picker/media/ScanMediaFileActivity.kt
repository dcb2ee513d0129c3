/*
 * Shows the audio, images and videos reported by three loaders in one three-column grid and
 * returns the user's pick. Each loader's callback appends into mediaList, and the grid is filled
 * only when the third of them has reported. Selection state lives in PickerManager's shared list,
 * which MediaItemClickHandler updates. This screen mirrors the list's size on the confirm button,
 * hands the list back on confirm and clears it on back.
 */
package com.priberix.media.picker.media

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.SelectMediaListListener
import com.priberix.media.picker.audio.AudioLoaderCallbacks
import com.priberix.media.picker.base.GABaseActivity
import com.priberix.media.picker.config.MediaPickConfig
import com.priberix.media.picker.databinding.ActivityScanMediaFileBinding
import com.priberix.media.picker.loader.FolderLoader
import com.priberix.media.picker.model.GAFolderModel
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.video.VideoLoaderCallbacks

class ScanMediaFileActivity : GABaseActivity() {
    private var pickConfig: MediaPickConfig? = null
    private val mediaAdapter: MediaItemClickHandler = MediaItemClickHandler()
    private val mediaList: MutableList<GAMediaModel> = ArrayList()
    private lateinit var binding: ActivityScanMediaFileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanMediaFileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarCenterTitle.text = resources?.getString(R.string.title_media_files)
        // The config is optional; without it the adapter keeps its default cap of 9, and only
        // count is applied to the adapter here.
        pickConfig = intent.getSerializableExtra("item_media_pick_config") as MediaPickConfig?
        pickConfig?.run {
            val selectSize = size
            mediaAdapter.maxCount = count
            val selectType = chooseType
        }

        // loadAllMedia also wires the confirm button; initData then hooks the adapter's click
        // listener to keep the button's label in sync.
        loadAllMedia()
        initData()
    }

    /**
     * 确定按钮上显示已选择个数
     */
    private fun initData() {
        val confirm = getTextView()?.resources?.getString(R.string.btn_confirm)
        // Runs after every tap on a cell's layout: two picks show the confirm text followed by
        // (2), and the plain text returns once the selection drops to zero.
        mediaAdapter.itemClickListener = { v, data, position ->
            val selectCount = PickerManager.getInstance().mediaList.size
            if (selectCount == 0) {
                binding.toolbarRightTitle.text = confirm
            } else {
                binding.toolbarRightTitle.text =
                    confirm.toString() + "(" + selectCount + ")"
            }
        }
    }
    /**
     * 加载所有媒体，三类加载完成后再展示
     */
    private fun loadAllMedia() {
        // Captured by the three callbacks below; it counts finished loaders, not items.
        var loaderCount = 0

        // 加载音频
        AudioLoaderCallbacks(this@ScanMediaFileActivity, object : AudioLoaderCallbacks.MediaLoadListener{
            override fun onMediaLoaded(mediaList: List<GAVideoModel>) {
                this@ScanMediaFileActivity.mediaList.addAll(mediaList)
                loaderCount++
                showMediaWhenLoaded(loaderCount)
            }

        })

        // 加载所有图片
        FolderLoader(this@ScanMediaFileActivity, null,  object : FolderLoader.FolderLoadCallback{
            override fun onMediaLoaded(mediaList: List<GAFolderModel>) {
                // Only the first folder's media is taken from this loader.
                this@ScanMediaFileActivity.mediaList.addAll(mediaList[0].mediaList)
                loaderCount++
                showMediaWhenLoaded(loaderCount)
            }

        })

        // 加载视频
        VideoLoaderCallbacks(this@ScanMediaFileActivity, object : VideoLoaderCallbacks.OnMediaLoadedListener{
            override fun onMediaLoaded(mediaList: List<GAVideoModel>) {
                this@ScanMediaFileActivity.mediaList.addAll(mediaList)
                loaderCount++
                showMediaWhenLoaded(loaderCount)
            }

        })

        // Does nothing on an empty selection. Otherwise the listener gets the list once and is
        // then cleared, and the same list is also returned as the activity result under
        // result_media_list.
        binding.toolbarRightTitle.setOnClickListener { v: View? ->
            val selectMediaList =
                PickerManager.getInstance().mediaList
            if (selectMediaList.size > 0) {
                val selectMediaListener: SelectMediaListListener? =
                    PickerManager.getInstance().selectMediaListener
                selectMediaListener?.selectMediaList(selectMediaList)
                PickerManager.getInstance().selectMediaListener = null
                val intent = Intent()
                intent.putExtra("result_media_list", selectMediaList as java.io.Serializable)
                setResult(RESULT_OK, intent)
                finish()

            }
        }

    }

    private fun showMediaWhenLoaded(loaderCount: Int) {
        // Shows the grid only on the call that makes the count exactly 3, so the list is sorted
        // and submitted once, with all three sources merged.
        if(loaderCount == 3) {
            // Sorting uses GAMediaModel's natural order.
            mediaList.sort()
            mediaAdapter.submitList(mediaList)
            binding.scanMediaList.layoutManager = GridLayoutManager(this@ScanMediaFileActivity, 3)
            // The adapter is attached here, then change animations are turned off so the
            // notifyItemChanged rebinds from selection taps redraw without a cross-fade.
            binding.scanMediaList.adapter = mediaAdapter
            (binding.scanMediaList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onBackPressed() {
        // Clears the shared selection so a cancelled pick leaves nothing behind for the next
        // picker.
        PickerManager.getInstance().mediaList.clear()
        super.onBackPressed()
    }
}
