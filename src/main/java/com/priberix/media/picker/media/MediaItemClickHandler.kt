/*
 * Binds media items into grid cells and keeps their pick state in the selection list that
 * PickerManager shares across the picker. onBindViewHolder draws each cell from its type prefix
 * and from the item's place in that list, which becomes the 1-based number on the check badge. A
 * tap on the cell's layout goes through MediaClickListener, which adds or removes the item, caps
 * the list at maxCount, then calls refreshSelection so every cell whose number may have shifted
 * rebinds. A tap on the item view itself opens a preview for that media type, and
 * itemClickListener is told of every layout tap afterwards.
 */
package com.priberix.media.picker.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.audio.audioPreview
import com.priberix.media.picker.databinding.MediaItemBinding
import com.priberix.media.picker.image.extend.imagePreview
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.video.videoPreview
import com.vinpin.selectorhelper.ShapeHelper

class MediaItemClickHandler: ListAdapter<GAMediaModel, MediaItemClickHandler.ViewHolder>(
        MEDIA_COMPARATOR
    ) {
    private val mediaList: MutableList<GAMediaModel>
    /**
     * Invoked after every layout tap with the view, the item and its bound position, whether the
     * tap selected, deselected or hit the cap.
     */
    var itemClickListener: Function3<View, GAMediaModel, Int, Unit>? = null
    /** Most items the shared selection takes: the pick config's count, 9 without one. */
    var maxCount = 9
    /**
     * Positions selected through this adapter, which refreshSelection notifies so their badges are
     * redrawn; it holds position values, not indices into itself.
     */
    private val selectedIndices = ArrayList<Int>()



    init {
        mediaList = ArrayList()
    }

    inner class ViewHolder(val binding: MediaItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {}

    /**
     * Turns milliseconds into HH:MM:SS, and null into an empty string. For 3725000: hour 1, minute
     * 125000/60000 = 2, second 5000/1000 = 5, giving 01:02:05. Each part under 10 gets a leading
     * zero, but hours of 10 or more print as they are, so 36000000 gives 10:00:00 and 360000000
     * gives 100:00:00.
     */
    private fun formatDuration(duration: Long?): String {
        return if (duration == null) {
            ""
        } else {
            val hour = duration / 3600000
            var minute = (duration - hour * 60 * 60 * 1000) / 60000
            var second =
                (duration - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000
            val value = StringBuilder()
            value.append(if (hour == 0L) "00" else if (hour < 10) "0$hour" else hour)
                .append(':')
                .append(if (minute == 0L) "00" else if (minute < 10) "0$minute" else minute)
                .append(':')
                .append(if (second == 0L) "00" else if (second < 10) "0$second" else second)
            return value.toString()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val holderBinding = holder.binding
        val itemData = getItem(position)
        val type: String = itemData.type
        val context = holderBinding.getRoot().context
        // Views are recycled, so the badge is reset to the unchecked look before it may be set to
        // selected.
        holderBinding.check.text = ""
        holderBinding.check.background = context.resources.getDrawable(R.drawable.ga_image_uncheck_shape)
        val selectMediaList: ArrayList<GAMediaModel> = PickerManager.getInstance().mediaList
        if (selectMediaList.contains(itemData)) {
            // The number is the item's 1-based place in the shared list, found by equals: the
            // third item picked shows 3, on an oval filled with the theme color.
            holderBinding.check.text = (selectMediaList.indexOf(itemData) + 1).toString() + ""
            val drawableSelector: GradientDrawable =
                    ShapeHelper.getInstance().shape(GradientDrawable.OVAL)
                            .solidColor(PickerManager.getInstance().getThemeConfig().getThemeColor())
                            .create()
            holderBinding.check.background = drawableSelector
        }

        // Duration label, its background and the icon padding are reset for the same reason, since
        // only the audio and video branches set them.
        holderBinding.duration.visibility = View.GONE
        holderBinding.duration.setBackgroundColor(0)
        holderBinding.icon.setPadding(0, 0, 0, 0)
        // The layout handles selection; both position arguments get the bound position, so the
        // listener's holderPosition and position are equal.
        holderBinding.layout.setOnClickListener(MediaClickListener(
            itemData, position, this,
            holderBinding, position, context))
        // Type is matched by case-insensitive prefix, so video/mp4 takes the first branch; a type
        // matching none gets no thumbnail and no preview listener.
        when {
            type.startsWith("video", true) -> {
                // Nothing is drawn when PickerManager has no imageLoadFrame.
                PickerManager.getInstance().imageLoadFrame?.displayImage(
                    holderBinding.root.context,
                    itemData.path, holderBinding.icon, 360, 360
                )
                holderBinding.duration.visibility = View.VISIBLE
                holderBinding.duration.text = formatDuration(itemData.duration)
                holder.itemView.setOnClickListener { v: View -> previewVideo(holder.binding, itemData, v) }
            }
            type.startsWith("audio", true) -> {
                holderBinding.icon.setImageResource(R.drawable.ga_audio_icon)
                // Audio has no thumbnail: a padded stock icon is shown, with the duration on a
                // half-transparent black strip.
                holderBinding.icon.setPadding(100, 100, 100, 100)
                holderBinding.duration.visibility = View.VISIBLE
                holderBinding.duration.setBackgroundColor(Color.parseColor("#80000000"))
                holderBinding.duration.text = formatDuration(itemData.duration)
                holder.itemView.setOnClickListener { v: View -> previewAudio(holder.binding, itemData, v) }
            }
            type.startsWith("image", true) -> {
                PickerManager.getInstance().imageLoadFrame
                    ?.displayImage(holderBinding.root.context, itemData.path, holderBinding.icon, 360, 360)
                holder.itemView.setOnClickListener { v: View -> previewImage(holder.binding, itemData, v) }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: MediaItemBinding = MediaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * On select the position is added before notifying, but on deselect it is notified before
     * being removed, so in both cases the tapped cell itself is rebound. All other selected
     * positions are rebound too because their numbers shift: deselecting the first of three picks
     * turns the others' 2 and 3 into 1 and 2. remove takes the value, so the position itself is
     * dropped, not the entry at that index.
     */
    private fun refreshSelection(isSelect: Boolean, position: Int) {
        if (isSelect) {
            selectedIndices.add(position)
            for (i in selectedIndices) {
                notifyItemChanged(i)
            }
        } else {
            for (i in selectedIndices) {
                notifyItemChanged(i)
            }
            selectedIndices.remove(position)
        }
    }

    /**
     * 图片点击效果处理
     **/
    inner class MediaClickListener(
        //当前点击的图片数据
        private val itemData: GAMediaModel,
        private val holderPosition: Int,
        private val handler: MediaItemClickHandler,
        private val binding: MediaItemBinding,
        private val position: Int,
        private val context: Context
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val selectMediaList: ArrayList<GAMediaModel> = PickerManager.getInstance().mediaList
            val json = JSON.toJSONString(selectMediaList)
            // Membership uses equals on GAMediaModel, the same test onBindViewHolder uses for the
            // badge.
            if (selectMediaList.contains(itemData)) {
                itemData.isCheck = false//当前已选中，取消选中
                itemData.tag = holderPosition
                // Removal from the shared list comes first so the rebinds triggered below already
                // see the new numbering.
                selectMediaList.remove(itemData)
                handler.updateSelectionNumbers(
                    handler.mediaList,
                    selectMediaList,
                    binding.check,
                    position
                )
                handler.refreshSelection(false, position)
            } else {
                // The selection is capped at maxCount items; a tap past it only shows a toast.
                if (selectMediaList.size < maxCount) {
                    itemData.isCheck = true//当前未选中，重新选中
                    selectMediaList.add(itemData)
                    itemData.tag = position
                    handler.updateSelectionNumbers(
                        handler.mediaList,
                        selectMediaList,
                        binding.check,
                        position
                    )
                    handler.refreshSelection(true, holderPosition)
                } else {
                    Toast.makeText(context, "最多选取${maxCount}个", Toast.LENGTH_SHORT).show()
                }
            }
            // Runs after both branches and after the cap toast, so a listener always sees the
            // current selection size.
            itemClickListener?.invoke(v, itemData, holderPosition)
        }
    }

    /**
     * 更新所有数据
     */
    private fun updateSelectionNumbers(
        data: List<GAMediaModel>, selectMediaList: List<GAMediaModel>,
        textView: TextView?, parentIndex: Int
    ) {
        // For each item of data found in the selection, writes its 1-based selection index into
        // textView and notifies parentIndex; with several matches the text ends on the last one,
        // and the notified rebind then redraws the badge from the shared list.
        for ((_, item) in data.withIndex()) {
            for ((index, selectItem) in selectMediaList.withIndex()) {
                if (item == selectItem) {
                    textView?.text = (index + 1).toString()
                    notifyItemChanged(parentIndex)
                }
            }
        }
    }

    /**
     * 预览视频
     */
    private fun previewVideo(holderBinding: MediaItemBinding, itemData: GAMediaModel, v: View) {
        holderBinding.root.context.videoPreview(itemData.path, itemData.title)
    }

    /**
     * 预览图片
     */
    private fun previewImage(holderBinding: MediaItemBinding, itemData: GAMediaModel, v: View) {
        // The preview gets a one-item list opened at index 0, so only the tapped image is shown.
        holderBinding.root.context.imagePreview(0, mutableListOf(itemData) as ArrayList<GAMediaModel>)
    }

    /**
     * 预览音频
     */
    private fun previewAudio(holderBinding: MediaItemBinding, itemData: GAMediaModel, v: View) {
        holderBinding.root.context.audioPreview(itemData.path, itemData.title)
    }

    companion object{
        /**
         * A tap on the select area of a cell, as MediaClickListener (Java) forwards it: toggles
         * [model] in the shared selection the same way the inner click listener does.
         */
        @JvmStatic
        fun onMediaItemClick(model: GAMediaModel, position: Int, handler: MediaItemClickHandler,
                             binding: MediaItemBinding, total: Int, context: Context, view: View) {
            // A new listener is built per call, so it shares nothing with the one set in
            // onBindViewHolder beyond the adapter and PickerManager.
            handler.MediaClickListener(model, position, handler, binding, total, context).onClick(view)
        }

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<GAMediaModel> =
            object : DiffUtil.ItemCallback<GAMediaModel>() {
                // Identity is equals, while content equality compares only path, so an item whose
                // other fields change but whose path stays the same is not redrawn by a diff.
                override fun areItemsTheSame(oldItem: GAMediaModel, newItem: GAMediaModel): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: GAMediaModel, newItem: GAMediaModel): Boolean {
                    return oldItem.path == newItem.path
                }
            }

        /**
         * Exposed through a getter so the class header can pass it to the ListAdapter constructor.
         */
        val MEDIA_COMPARATOR: DiffUtil.ItemCallback<GAMediaModel>
            get() = DIFF_CALLBACK
    }
}
