/*
 * Collects view helpers for order list items. Several helpers map integer type codes to tag icons
 * or to coloured text badges, and they hide the view for codes they do not recognise. The icon
 * helpers both go through fitStorageTypeView, which sizes an ImageView to the drawable's aspect
 * ratio. The remaining helpers check pick statuses and prune grouped lists in place.
 */
@file:JvmName("OrderViewKt")

package com.priberix.wms.picker.common

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment.GroupItem
import com.priberix.wms.picker.model.PickTask
import com.rta.wms.picker.R

/**
 * Scales the view so its shorter side equals the viewDimen size and the longer side keeps the
 * drawable's ratio. With viewDimen at 20 px, a 60x30 drawable has ratio 2.0 and becomes 40x20. A
 * 30x60 drawable has ratio 0.5 and becomes 20x40. Products are truncated by toInt.
 */
fun fitStorageTypeView(tagView: ImageView, resId: Int, viewDimen: Int = R.dimen.tag_icon_with) {
    try {
        val drawable = ContextCompat.getDrawable(PickerAppHelper.getContext(), resId) ?: return
        tagView.setImageDrawable(drawable)
        // Drawables without an intrinsic size, such as plain colours, report -1, which would give
        // a zero or infinite ratio.
        if (drawable.intrinsicHeight <= 0 || drawable.intrinsicWidth <= 0) {
            return
        }
        // Square drawables keep whatever layout size the view already has.
        if (drawable.intrinsicWidth == drawable.intrinsicHeight) {
            return
        }
        var boundWidth = tagView.context.resources.getDimensionPixelSize(viewDimen)
        val ratio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        var boundHeight: Int
        if (ratio > 1) {
            boundHeight = boundWidth
            boundWidth = (boundWidth * ratio).toInt()
        } else {
            boundHeight = (boundWidth / ratio).toInt()
        }
        val params = tagView.layoutParams
        params.width = boundWidth
        params.height = boundHeight
        tagView.layoutParams = params
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/**
 * A null list, or an empty list, yields false.
 */
fun hasAnyPickStatus(pickTaskList: List<PickTask>?, pickStatus: Int): Boolean {
    return pickTaskList?.any { it.getPickStatus() == pickStatus } ?: false
}

/**
 * Mutates groupList in place, using iterators so removal during the loop is allowed. Items whose
 * task is contained in pickTaskList, compared with equals, are dropped. A group left with no items
 * is removed entirely. Nothing happens when either list is null or empty.
 */
fun removeOrderFromGroup(groupList: MutableList<GroupItem>?, pickTaskList: List<PickTask>?) {
    if (!(groupList.isNullOrEmpty() || pickTaskList.isNullOrEmpty())) {
        val groupIterator = groupList.iterator()
        while (groupIterator.hasNext()) {
            val nextGroup = groupIterator.next()
            val itemIterator = nextGroup.items.iterator()
            while (itemIterator.hasNext()) {
                if (pickTaskList.contains(itemIterator.next().task)) {
                    itemIterator.remove()
                }
            }
            if (nextGroup.items.isNullOrEmpty()) {
                groupIterator.remove()
            }
        }
    }
}

/**
 * Type 1 and type 2 each get their own icon; every other value hides the tag.
 */
fun setDistributionTypeTag(tagView: ImageView, type: Int) {
    if (type == 1) {
        tagView.visibility = View.VISIBLE
        fitStorageTypeView(tagView, R.drawable.deliv_type_pei)
    } else if (type == 2) {
        tagView.visibility = View.VISIBLE
        fitStorageTypeView(tagView, R.drawable.deliv_type_ti)
    } else {
        tagView.visibility = View.GONE
    }
}

/**
 * Null or empty text hides the view. A type outside 0 to 3 still shows the text but keeps whatever
 * colour and background the view already had.
 */
fun setOrderOriginExtDesc(context: Context, textView: TextView, type: Int, text: String?) {
    if (TextUtils.isEmpty(text)) {
        textView.visibility = View.GONE
        return
    }
    textView.visibility = View.VISIBLE
    textView.text = text
    when (type) {
        0, 1 -> {
            textView.setTextColor(context.resources.getColor(R.color.package_rt_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_eeedff)
        }
        2 -> {
            textView.setTextColor(context.resources.getColor(R.color.package_frozen_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_eeedff)
        }
        3 -> {
            textView.setTextColor(context.resources.getColor(R.color.package_refrigerated_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_e6fff6)
        }
    }
}

/**
 * Unlike setOrderOriginExtDesc, an unknown type hides the view. It also sets the label itself
 * instead of taking text from the caller.
 */
fun setStorageState(context: Context, textView: TextView, type: Int) {
    textView.visibility = View.VISIBLE
    when (type) {
        0, 1 -> {
            textView.setText(R.string.package_rt)
            textView.setTextColor(context.resources.getColor(R.color.package_rt_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_eeedff)
        }
        2 -> {
            textView.setText(R.string.package_refrigerated)
            textView.setTextColor(context.resources.getColor(R.color.package_frozen_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_eeedff)
        }
        3 -> {
            textView.setText(R.string.package_frozen)
            textView.setTextColor(context.resources.getColor(R.color.package_refrigerated_txt_color))
            textView.setBackgroundResource(R.drawable.bg_circle_e6fff6)
        }
        else -> textView.visibility = View.GONE
    }
}

/**
 * Only types 2 and 3 show an icon; all other values, including 0 and 1, hide the tag.
 */
fun setStorageTypeTag(tagView: ImageView, type: Int) {
    if (type == 2) {
        tagView.visibility = View.VISIBLE
        fitStorageTypeView(tagView, R.drawable.storage_freez)
    } else if (type == 3) {
        tagView.visibility = View.VISIBLE
        fitStorageTypeView(tagView, R.drawable.storage_hide)
    } else {
        tagView.visibility = View.GONE
    }
}

/**
 * Returns true only for codes 21, 22, 23, 24 and 26; for example, 25 returns false.
 */
fun isGlobalSelectOrder(productionType: Int): Boolean {
    return when (productionType) {
        21 -> true
        22 -> true
        23 -> true
        24 -> true
        26 -> true
        else -> false
    }
}
