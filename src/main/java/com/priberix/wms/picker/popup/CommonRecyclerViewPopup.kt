/*
 * Wraps a full-width, content-high PopupWindow around an inflated layout whose RecyclerView is
 * exposed, so callers can attach an adapter before show drops the window below the anchor.
 */
package com.priberix.wms.picker.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.rta.wms.picker.R

class CommonRecyclerViewPopup(val context:Context) {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.common_recycler_view_popup, null)

    val mRecyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)
    /**
     * Built lazily, so the window exists only after the first show, dismiss or setDismissListener
     * call.
     */
    private val popupWindow: PopupWindow by lazy {
        PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            animationStyle = R.style.PopupWindowAnimation
            // Being focusable and outside-touchable with a background drawable lets a tap outside
            // or the back key close the popup.
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setDismissListener(dismissListener: PopupWindow.OnDismissListener) {
        popupWindow.setOnDismissListener(dismissListener)
    }

    fun show(anchor: View) {
        popupWindow.showAsDropDown(anchor)
    }
}
