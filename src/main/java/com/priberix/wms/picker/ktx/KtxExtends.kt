/*
 * Turns dialog button clicks into suspending calls that close the dialog and resume with the
 * choice. It also wraps toast display so that null text is skipped.
 */
package com.priberix.wms.picker.ktx

import com.priberix.wms.picker.dialog.ScanInputDialog
import com.priberix.wms.picker.rx.DialogEvent
import com.priberix.wms.picker.util.ToastUtils
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.dialog.CommonDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until a button is clicked, closes the dialog, then resumes with Click_Left or
 * Click_Right.
 */
suspend fun awaitEvent(dialog: CommonDialog): DialogEvent = suspendCoroutine {
    dialog.setOnClickCallBack(object : CommonDialog.ClickCallback {
        override fun onClickLeft() {
            dialog.dismiss()
            it.resume(DialogEvent.Click_Left)
        }

        override fun onClickRight() {
            dialog.dismiss()
            it.resume(DialogEvent.Click_Right)
        }
    })
}

/**
 * Waits like awaitEvent but returns true for the right button and false for the left.
 */
suspend fun awaitResult(dialog: CommonDialog): Boolean = suspendCancellableCoroutine {
    // Cancelling the waiting coroutine closes the dialog, so it is not left on screen.
    it.invokeOnCancellation { dialog.dismiss() }
    dialog.setOnClickCallBack(object : CommonDialog.ClickCallback {
        override fun onClickLeft() {
            dialog.dismiss()
            it.resume(false)
        }

        override fun onClickRight() {
            dialog.dismiss()
            it.resume(true)
        }
    })
}

fun showApiFailToast(ex: ApiFailException) {
    showToastShort(ex.mBaseResult.message)
}

fun showToastLong(id: Int) {
    ToastUtils.showLong(id)
}

fun showToastShort(id: Int) {
    ToastUtils.showShort(id)
}

fun showToastLong(msg: CharSequence?) {
    // Null text returns without showing anything; the short variant below does the same.
    msg ?: return
    ToastUtils.showLong(msg)
}

fun showToastShort(msg: CharSequence?) {
    msg ?: return
    ToastUtils.showShort(msg)
}

suspend fun awaitResult(dialog: ScanInputDialog): String =
    suspendCancellableCoroutine { cont ->
        dialog.setListener {
            cont.resume(it)
        }

        // Closing the dialog before a scan result arrives cancels the waiting caller, which then
        // gets a CancellationException.
        dialog.setOnDismissListener {
            if (cont.isActive) cont.cancel()
        }
    }
