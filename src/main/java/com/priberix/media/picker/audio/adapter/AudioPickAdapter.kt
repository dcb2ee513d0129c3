/*
 * Lists audio items as selectable rows, showing name, date added and duration. The selection is
 * kept in the audioList held by PickerManager.getInstance(), not in this adapter. Each selected
 * row shows a badge with its one-based index in that list. The check area adds or removes an item,
 * subject to the count, duration and size limits in the config. The row itself opens a preview
 * through the audio load frame, or falls back to videoPreview. Adapter positions of selected rows
 * are kept locally so their badges can be redrawn when the selection changes.
 */
package com.priberix.media.picker.audio.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.databinding.AudioItemBinding
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.util.DimenUtils
import com.priberix.media.picker.video.videoPreview
import com.vinpin.selectorhelper.ShapeHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AudioPickAdapter(
    private val mContext: Context,
    private val list: List<GAVideoModel>,
    private val config: IVideoPickConfig ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var showHeader = false
    /**
     * Adapter positions of selected rows, used only to know which rows to refresh.
     */
    private val selectedPositions = ArrayList<Int>()
    var itemClickListener: ((View, GAVideoModel, Int) -> Unit)? = null

    inner class ViewHolder(val binding: AudioItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns "" for null. For example, 3725000 ms gives hours 1, minutes 2, seconds 5, formatted
     * "01:02:05". Each part is zero-padded only below 10, so 36000000 ms gives "10:00:00".
     */
    private fun formatDuration(milliseconds: Long?): String {
        if (milliseconds == null) return ""

        val date = Date(milliseconds)
        val hours = milliseconds / (60 * 60 * 1000)
        val minutes = (milliseconds - hours * 60 * 60 * 1000) / (60 * 1000)
        val seconds = (milliseconds - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000

        return "${if (hours == 0L) "00" else if (hours < 10) "0$hours" else hours}:${if (minutes == 0L) "00" else if (minutes < 10) "0$minutes" else minutes}:${if (seconds == 0L) "00" else if (seconds < 10) "0$seconds" else seconds}"
    }

    /**
     * The timestamp is taken as seconds and multiplied by 1000, then formatted with the default
     * locale and time zone. For example, 1 becomes 1000 ms after the epoch.
     */
    private fun formatDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(Date(timestamp * 1000))
    }

    /**
     * On check, the position is added first, so that row is refreshed along with every other
     * selected row. On uncheck, every row is refreshed before removal, so the cleared row is
     * redrawn too. Refreshing all selected rows lets their badge numbers shift.
     */
    private fun updateSelection(isChecked: Boolean, selectedPosition: Int) {
        if (isChecked) {
            selectedPositions.add(selectedPosition)
            for (oldPosition in selectedPositions) {
                notifyItemChanged(oldPosition)
            }
        } else {
            for (oldPosition in selectedPositions) {
                notifyItemChanged(oldPosition)
            }
            selectedPositions.remove(selectedPosition)
        }
    }
    /**
     * For each item that is also in the updated selection, writes its one-based index into the
     * given view and refreshes the tapped row. That rebind recomputes the badge from audioList
     * anyway.
     */
    private fun updateSelectionNumbers(
        originalSelectedList: List<GAVideoModel>,
        updatedSelectedList: List<GAVideoModel>,
        textView: TextView?,
        position: Int
    ) {
        for (image in originalSelectedList) {
            for ((i, selectImage) in updatedSelectedList.withIndex()) {
                if (image == selectImage) {
                    textView?.text = (i + 1).toString()
                    notifyItemChanged(position)
                }
            }
        }
    }
    override fun getItemCount(): Int {
        // Adds one row when showHeader is set.
        return if (showHeader) list.size + 1 else list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val binding = holder.binding
            // With showHeader false this equals position.
            val adjustedPosition = if (showHeader) position + 1 else position
            val item = list[adjustedPosition]
            val drawable_header = ShapeHelper.getInstance()
                .solidColor("#ffffff")
                .cornerRadius(DimenUtils.getDp2px(8))
                .create()
            binding.layout.background = drawable_header
            binding.title.text = item.displayName
            binding.subTitle.text = formatDate(item.dateAdded)
            binding.duration.text = formatDuration(item.duration)
            // The badge is reset on every bind because row views are recycled and may still show a
            // previous item's number.
            binding.check.text = ""
            binding.check.background = mContext.resources.getDrawable(R.drawable.ga_image_uncheck_shape)
            var mList = PickerManager.getInstance().audioList
            // The badge number is the item's position in the shared selection. For example, the
            // second item selected shows "2".
            if(mList.contains(item)){
                binding.check.text = (mList.indexOf(item) + 1).toString()
                val drawable = ShapeHelper.getInstance()
                    .shape(GradientDrawable.OVAL)
                    .solidColor(PickerManager.getInstance().themeConfig.themeColor)
                    .create()
                binding.check.background =drawable
            }
            binding.checkLayout.setOnClickListener {
                val audioList = PickerManager.getInstance().audioList
                // 之前选过该文件，此次执行取消逻辑
                if(audioList.contains(item)){
                    item.isCheck = false
                    item.tag = adjustedPosition
                    audioList.remove(item)
                    //更新UI
                    updateSelectionNumbers(list,audioList, binding?.check,position)
                    updateSelection(false,position)
                }else{
                    //此次选取文件个数是否超出选取上线个数
                    if (audioList.size < config.count) {
                        // A duration or size of -1 means no limit on that property, so this branch
                        // applies only if at least one limit is set.
                        if(config.duration != -1L || config.size != -1L){
                            //音频大小选定
                            if((config.duration != -1L && item.duration > config.duration) || (config.size != -1L && item.size > config.size)){
                                Toast.makeText(mContext,"选取的音频大小或长度不符合规格",Toast.LENGTH_SHORT).show()
                            }else{
                                item.isCheck = true
                                audioList.add(item)
                                item.tag = position
                                updateSelectionNumbers(list,audioList, binding?.check,position)
                                updateSelection(true,position)
                            }
                        }else {
                            //音频大小未选定
                            item.isCheck = true
                            item.tag = position
                            audioList.add(item)
                            updateSelectionNumbers(list,audioList, binding?.check,position)
                            updateSelection(true,position)
                        }
                    } else {
                        Toast.makeText(mContext,"音频最多选取${config.count}个",Toast.LENGTH_SHORT).show()
                    }
                }
                // Runs after every tap on the check area, including taps rejected by a toast.
                itemClickListener?.invoke(it, item, adjustedPosition)
            }
            holder.itemView.setOnClickListener {
                val loadFrame = PickerManager.getInstance().audioLoadFrame
                // If the load frame returns false, it did not handle the preview, and the file URI
                // is opened with videoPreview instead.
                if(loadFrame != null){
                    val handle = loadFrame.previewAudio(mContext,item.path,item.title)
                    if(!handle){
                        val uri = Uri.fromFile(File(item.path)).toString()
                        mContext.videoPreview(uri,item.title)
                    }
                }else{
                    val uri = Uri.fromFile(File(item.path)).toString()
                    mContext.videoPreview(uri,item.title)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false for attach leaves adding the row view to the RecyclerView.
        val binding = AudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
