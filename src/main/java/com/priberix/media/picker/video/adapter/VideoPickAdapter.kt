/*
 * Shows a grid of videos to pick from, three columns wide, with an optional record tile at adapter
 * position 0 that moves every video down one position. Which videos are picked is kept in
 * PickerManager's shared videoList. Binding reads that list to draw each badge as the video's
 * 1-based pick order, so badges follow the order of picking, not the order of the grid. Tapping a
 * cell previews its video, and tapping its badge toggles it in the shared list under the config's
 * count, duration and size limits. Tapping the record tile asks the video loader to record, and
 * after each toggle the rows in selectedPositions are rebound so the remaining badges renumber.
 */
package com.priberix.media.picker.video.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.util.DimenUtils
import com.priberix.media.picker.util.ScreenUtils
import com.priberix.media.picker.video.videoPreview
import com.priberix.media.picker.view.CompatImageView
import com.priberix.media.picker.view.GAImageView
import com.vinpin.selectorhelper.ShapeHelper

import java.io.File
import java.util.Date

class VideoPickAdapter(
    private val mContext: Context,
    private val list: List<GAVideoModel>,
    private val config: IVideoPickConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two view types only need to differ from each other; onCreateViewHolder compares against
     * them to pick a layout.
     */
    private val viewTypeCamera: Int = 2000
    private val viewTypeVideo: Int = 3000

    /**
     * Read once from the config when the adapter is built, so a later change to the config neither
     * adds nor removes the record tile.
     */
    private var recordEnabled: Boolean = config.isRecordVideo

    /**
     * Called after every click on a check badge, whether the pick was added, removed or refused,
     * with the index into list rather than the adapter position.
     */
    var itemClickListener: ((v: View, video: GAVideoModel, index: Int) -> Unit)? = null

    private val columnCount = 3
    /**
     * The context must be an Activity; any other context makes this cast throw when the adapter is
     * constructed.
     */
    private var screenWidth = ScreenUtils.screenwidth(mContext as Activity)
    /**
     * Splits the width left after the subtraction into three square cells, for example a width of
     * 1080 minus 12 gives 356 per cell.
     */
    private var itemSize = ((screenWidth - DimenUtils.getDp2px(4)) / columnCount).toInt()

    /**
     * Holds adapter positions, which include the record-tile offset, not indexes into list.
     */
    private val selectedPositions: ArrayList<Int> = ArrayList()
    var selectVideoList: ArrayList<GAVideoModel> = ArrayList()
        set(value) {
            field = value
            // Replacing the list rebinds every row, though the badge drawn in onBindViewHolder
            // comes from PickerManager's videoList.
            notifyDataSetChanged()
        }

    private var chooseVideoChangeListener: OnChooseVideoChangeListener? = null

    private var cameraPaddingRight = 0

    private var cameraLayoutParams: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(itemSize, itemSize)

    fun setOnChooseVideoChangeListener(onChooseVideoChangeListener: OnChooseVideoChangeListener) {
        chooseVideoChangeListener = onChooseVideoChangeListener
    }

    override fun getItemCount(): Int {
        // The record tile takes one extra slot ahead of the videos.
        return  if (recordEnabled) list.size + 1 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (recordEnabled) {
            if (position == 0) {
                viewTypeCamera
            } else {
                viewTypeVideo
            }
        } else {
            viewTypeVideo
        }
    }

    fun notifyItem(video: GAVideoModel, isDel: Boolean) {
        if (isDel) {
            selectVideoList.remove(video)
        } else {
            selectVideoList.add(video)
        }
        selectVideoList.forEach {
            // indexOf turns each video back into its index in list, and notifyItemChangedPosition
            // then adds the record-tile offset.
            notifyItemChangedPosition(list.indexOf(it))
        }
    }

    fun notifyItemChangedPosition(position: Int) {
        // Maps a list index to an adapter position: with recording on, list index 0 is adapter
        // position 1.
        notifyItemChanged(if (recordEnabled) position + 1 else position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            // Undoes the record-tile offset so that adapter position 1 reads list[0].
            val realPosition = if (recordEnabled) position - 1 else position
            val videoModel = list[realPosition]

            // 设置默认
            holder.videoItemCheck.text = ""
            // The badge is cleared first because holders are recycled; without this a reused view
            // would keep the number of the video it showed before.
            holder.videoItemCheck.background = mContext.resources.getDrawable(R.drawable.ga_image_uncheck_shape)

            val videoCheckedList = PickerManager.getInstance().videoList
            if (videoCheckedList.contains(videoModel)) {
                val videoChecked = videoCheckedList.indexOf(videoModel)
                // The number shown is the pick order, so the third video picked shows 3 wherever
                // it sits in the grid.
                holder.videoItemCheck.text = (videoChecked + 1).toString()
                val selectShape = ShapeHelper.getInstance()
                    .shape(GradientDrawable.OVAL)
                    .solidColor(PickerManager.getInstance().themeConfig.themeColor)
                    .create()
                holder.videoItemCheck.background = selectShape
            }

            // 设置图片
            val layoutParams = holder.layoutItemPickerList.layoutParams

            // Resizes the existing params to a square of itemSize so every cell matches the column
            // width.
            layoutParams?.width = itemSize
            layoutParams?.height = itemSize

            holder.mnItemDuration.text = formatDuration(videoModel.duration)

            var isImageView = false
            PickerManager.getInstance().videoLoadFrame?.apply {
                // The video loader may draw the thumbnail itself and return true; if it returns
                // false or no video loader is set, the image loader below draws it instead.
                isImageView = previewVideoImage(
                    mContext,
                    videoModel.path,
                    holder.mnItemPickerList,
                    itemSize,
                    itemSize
                )
            }

            if (!isImageView) {
                PickerManager.getInstance().imageLoadFrame?.apply {
                    this.displayImage(
                        mContext,
                        videoModel.path,
                        holder.mnItemPickerList,
                        itemSize,
                        itemSize)
                }
            }

            // 视频预览
            holder.itemView.setOnClickListener {
                previewVideo(this, videoModel, it)
            }

            // 选择视频
            holder.videoItemCheckLayout.setOnClickListener {
                // Receives both the list index and the adapter position, since the badge update
                // and the rebinding use adapter positions.
                onItemCheckClick(videoModel, realPosition, this, holder, position, it)
            }

        } else if (holder is CameraViewHolder) {
            holder.layoutItemPickerCamera.setPadding(0,0, cameraPaddingRight * 1, 0)
            // Gives the record tile the same square size as the video cells.
            holder.layoutItemPickerCamera.layoutParams = cameraLayoutParams

            holder.itemView.setOnClickListener {
                onRecordClick(this, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeCamera) {
            val cameraView = LayoutInflater.from(mContext).inflate(R.layout.ga_item_take_photo_layout, parent, false)
            CameraViewHolder(cameraView)
        } else if (viewType == viewTypeVideo) {
            val videoView = LayoutInflater.from(mContext).inflate(R.layout.ga_item_video_picker_list_layout, parent, false)
            VideoViewHolder(videoView)
        } else {
            // Any unknown view type falls back to the video layout.
            val videoView = LayoutInflater.from(mContext).inflate(R.layout.ga_item_video_picker_list_layout, parent, false)
            VideoViewHolder(videoView)
        }
    }

    fun selectFirstOne() {
        selectVideoList.clear()
        // Requires a non-empty list, since list[0] throws on an empty one; any earlier pick in
        // selectVideoList is replaced.
        selectVideoList.add(list[0])
        selectVideoList.forEach {
            notifyItemChangedPosition(list.indexOf(it))
        }
    }

    private fun formatDuration(duration: Long?): String {
        if (duration == null) {
            return ""
        }

        Date(duration)

        // Splits milliseconds into whole hours, minutes and seconds, for example 3725000 gives h
        // 1, m 2, s 5, which become 01:02:05.
        val h = duration / (1000 * 60 * 60)
        val m = (duration - h * 1 * 60 * 60 * 1000) / (1000 * 60)
        val s =
            (duration - h * 1 * 60 * 60 * 1000 - m * 1 * 60 * 1000) / 1000

        val hh = if (h == 0L) {
            "00"
        } else {
            // Values below 10 get a leading zero; 10 and above are printed as they are.
            if (h < 10) {
                "0${h}"
            } else {
                h
            }
        }

        val mm = if (m == 0L) {
            "00"
        } else {
            if (m < 10) {
                "0${m}"
            } else {
                m
            }
        }

        val ss = if (s == 0L) {
            "00"
        } else {
            if (s < 10) {
                "0${s}"
            } else {
                s
            }
        }

        return "$hh:$mm:$ss"
    }

    /**
     * 记录或移除选中位置，并刷新所有已选位置的条目。
     */
    private fun updateSelection(selected: Boolean, position: Int) {
        if (selected) {
            // A new position is added before notifying, so the new pick is rebound along with the
            // earlier ones.
            selectedPositions.add(position)
            selectedPositions.forEach {
                notifyItemChanged(it)
            }
        } else {
            // Notifying before the removal also rebinds the position being deselected, which
            // clears its badge, while the others renumber, for example removing the second of
            // three picks makes the third show 2.
            selectedPositions.forEach {
                notifyItemChanged(it)
            }
            selectedPositions.remove(position)
        }
    }

    private fun previewVideo(adapter: VideoPickAdapter, videoModel: GAVideoModel, v: View) {
        // Counts as handled only when a video loader exists and returns true; otherwise the
        // built-in preview opens a file URI made from the path.
        val isPreviewVideo = PickerManager.getInstance().videoLoadFrame
            ?.previewVideo(adapter.mContext, videoModel.path, videoModel.title) == true
        if (isPreviewVideo) {
            return
        }
        adapter.mContext.videoPreview(Uri.fromFile(File(videoModel.path)).toString(), videoModel.title)
    }

    private fun onItemCheckClick(videoModel: GAVideoModel, realPosition: Int, adapter: VideoPickAdapter, holder: RecyclerView.ViewHolder, position: Int, view: View) {
        val videoCheckedList = PickerManager.getInstance().videoList
        // A second tap on a video that is already picked removes it; no limit applies to removing.
        if (videoCheckedList.contains(videoModel)) {
            videoModel.isCheck = false
            videoModel.tag = realPosition
            videoCheckedList.remove(videoModel)

            adapter.updateCheckNumbers(
                adapter.list,
                videoCheckedList,
                (holder as VideoViewHolder).videoItemCheck,
                position)

            adapter.updateSelection(false, position)
        } else {
            // Once the shared list holds config.count videos, every further pick is refused with a
            // toast naming that count.
            if (videoCheckedList.size < adapter.config.count) {
                // 不限制时长，不限制文件大小
                if (adapter.config.duration == -1L && adapter.config.size == -1L) {
                    videoModel.isCheck = true
                    videoModel.tag = position
                    videoCheckedList.add(videoModel)
                    adapter.updateCheckNumbers(
                        adapter.list,
                        videoCheckedList,
                        (holder as VideoViewHolder).videoItemCheck,
                        position)
                    adapter.updateSelection(true, position)
                } else if ((adapter.config.duration != -1L && videoModel.duration > adapter.config.duration)
                    || (adapter.config.size != -1L && videoModel.size > adapter.config.size)) {
                    // 视频时长超出最大时长限制，或文件大小超出限制
                    Toast.makeText(
                        adapter.mContext,
                        adapter.mContext.getText(R.string.tips_photo),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    videoModel.isCheck = true
                    videoCheckedList.add(videoModel)
                    videoModel.tag = position

                    adapter.updateCheckNumbers(
                        adapter.list,
                        videoCheckedList,
                        (holder as VideoViewHolder).videoItemCheck,
                        position
                    )

                    adapter.updateSelection(true, position)
                }
            } else {
                Toast.makeText(
                    adapter.mContext,
                    "${adapter.mContext.getText(R.string.tips_max)} ${adapter.config.count} ${adapter.mContext.getText(R.string.tips_count)}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Runs after every outcome, so the listener cannot tell from the call alone whether the
        // selection changed.
        adapter.itemClickListener?.invoke(view, videoModel, realPosition)
    }

    private fun onRecordClick(adapter: VideoPickAdapter, view: View) {
        // Does nothing when no video loader is set; the config's duration is passed as the
        // recording limit.
        PickerManager.getInstance()
            .videoLoadFrame
            ?.recordVideo(
                adapter.mContext,
                adapter.config.duration,
                adapter.config.recordMessage
            )
    }

    private fun updateCheckNumbers(
        videoModelList: List<GAVideoModel>,
        videoCheckedList: List<GAVideoModel>,
        imageTextView: TextView?,
        position: Int) {
        // Looks up each video of list in the picked list and writes its 1-based index into the
        // clicked badge; the rebinding of position then redraws the badge from PickerManager's
        // videoList.
        videoModelList.forEach { video ->
            videoCheckedList.forEachIndexed { index, gaImageModel ->
                if (video == gaImageModel) {
                    imageTextView?.text = (index + 1).toString()
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Caches the cell's views once so binding does not look them up again.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItemPickerList: RelativeLayout = itemView.findViewById(R.id.layoutItemPickerList)
        val mnItemPickerList: CompatImageView = itemView.findViewById(R.id.mnItemPickerList)
        val mnItemDuration: TextView = itemView.findViewById(R.id.mnItemDuration)

        val videoItemCheckLayout: RelativeLayout = itemView.findViewById(R.id.videoItemCheckLayout)
        val videoItemCheck: TextView = itemView.findViewById(R.id.videoItemCheck)
    }

    inner class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutItemPickerCamera: RelativeLayout = itemView.findViewById(R.id.rippleTakePhotoLayout)
        var mnItemPickerCamera: GAImageView = itemView.findViewById(R.id.rippleTakePhoto)
    }

    /**
     * Callback type for the listener stored by setOnChooseVideoChangeListener, reporting a video,
     * its position and whether it was removed.
     */
    interface OnChooseVideoChangeListener {
        fun onChooseVideoChangeListener(videoModel: GAVideoModel, position: Int, isDel: Boolean)
    }
}
