/*
 * Wraps a Material BottomSheetDialog that is built lazily on the first call to show or dismiss.
 * Building it inflates the subclass layout, hands that view to initView, registers this object for
 * show, cancel and dismiss callbacks, and then passes the dialog to setupDialog. Subclasses supply
 * layoutId and initView and may override the empty hooks.
 */
package com.priberix.i18n.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.priberix.i18n.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode

abstract class BaseBottomDialog(val context: Context) : DialogInterface.OnShowListener,
    DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    @LayoutRes
    abstract fun layoutId(): Int
    /**
     * Deferring creation keeps the abstract layoutId and initView calls out of the constructor, so
     * subclass fields already exist when they run. Mode NONE adds no locking, so the dialog must
     * be touched from one thread only.
     */
    private val dialog by lazy(mode = LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(context).apply {
            setContentView(createContentView())
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            setOnShowListener(this@BaseBottomDialog)
            setOnCancelListener(this@BaseBottomDialog)
            setOnDismissListener(this@BaseBottomDialog)

        }.also(::setupDialog)
    }

    private fun createContentView(): View {
        return LayoutInflater.from(context).inflate(layoutId(), null).also(::initView)
    }

    abstract fun initView(contentView: View)

    open fun setupDialog(dialog: BottomSheetDialog) {

    }

    override fun onShow(dialog: DialogInterface) {

    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    open fun dismiss(){
        dialog.dismiss()
    }

    open fun show(){
        dialog.show()
        // After showing, the sheet container is made transparent so the inflated layout's own
        // background is what shows; the safe call skips this if the id is absent.
        val mBottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        mBottomSheet?.setBackgroundResource(android.R.color.transparent)
    }
}
