/*
 * Routes scan results to one registered listener. The results come from the device scan broadcast,
 * from EventBus text events and from Enter key presses. Listeners sit in a deque that is walked
 * newest first, and the first enabled one takes the result, so a newer screen shadows older ones.
 * A lifecycle owner keeps a listener's visibility in step with resume and pause and drops it on
 * destroy. Broadcast and bus results arrive only between registerScanEvent and
 * unregisterScanEvent.
 */
package com.priberix.wms.picker.base

import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.priberix.wms.picker.BusEvent.TextEvent
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.config.ConfigManager
import java.util.ArrayDeque
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zbar.commcon.scan.pda.ScanCallbacks
import zbar.commcon.scan.pda.ScanListenerBase

/**
 * 统一处理 pda 的扫码结果
 */
object PDAScanDispatcher : ScanCallbacks.OnScanListener {

    //遍历时最晚添加的在最前面
    private val callbacks = ArrayDeque<ScanListenerBase>()

    private val scanManager: ScanCallbacks = ScanCallbacks()

    /**
     * With an owner, the listener leaves on ON_DESTROY; with a null owner it stays until
     * removeScanCallback is called.
     */
    fun addScanCallback(owner: LifecycleOwner?, scanCallback: ScanListenerBase) {
        owner?.lifecycle?.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    removeScanCallback(scanCallback)
                }
                Lifecycle.Event.ON_RESUME -> {
                    scanCallback.isVisible = true
                }
                Lifecycle.Event.ON_PAUSE -> {
                    scanCallback.isVisible = false
                }
                else -> {
                }
            }
        })
        // Appended at the tail, so descendingIterator yields it first.
        callbacks.add(scanCallback)
    }

    fun addScanCallback(scanCallback: ScanListenerBase) {
        PDAScanDispatcher.addScanCallback(null, scanCallback)
    }

    fun removeScanCallback(scanCallback: ScanListenerBase) {
        callbacks.remove(scanCallback)
    }

    /**
     * The loop breaks at the newest enabled listener even when requireVisible skips it for being
     * hidden, so no older listener gets that result.
     */
    private fun dispatchToCallbacks(result: String, requireVisible: Boolean) {
        val iterator = callbacks.descendingIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isEnable) {
                if (!requireVisible) {
                    next.onScanResult(result)
                } else if (next.isVisible) {
                    next.onScanResult(result)
                }
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventScan(event: TextEvent) {
        // Bus events skip the visibility check, so the newest enabled listener gets them even
        // while paused.
        dispatchToCallbacks(event.text, false)
    }

    /**
     * Returns true only when an enabled, visible listener took the key; here hidden listeners are
     * passed over and older ones are tried.
     */
    fun onScanKeyCallBack(keyEvent: KeyEvent): Boolean {
        if (!careEnterKeyDown(keyEvent)) {
            return false
        }
        val iterator = callbacks.descendingIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isEnable && next.isVisible) {
                next.onScanKeyCallBack(keyEvent)
                return true
            }
        }
        return false
    }

    override fun onScanResult(result: String) {
        // Broadcast results are dropped while scanning by broadcast is off in the global config.
        if (!ConfigManager.getGlobalConfig().isScanByBroadcast) {
            return
        }
        dispatchToCallbacks(result, true)
    }

    /**
     * EventBus rejects a second register of the same object, so calls must alternate with
     * unregisterScanEvent.
     */
    fun registerScanEvent() {
        EventBus.getDefault().register(this)
        scanManager.setOnScanListener(this)
        scanManager.onResume(PickerAppHelper.getContext())
    }

    fun unregisterScanEvent() {
        EventBus.getDefault().unregister(this)
        scanManager.setOnScanListener(null)
        scanManager.onPause(PickerAppHelper.getContext())
    }

}
