/*
 * Forwards scan results and key events to whichever of the two optional listeners was supplied; a
 * missing listener makes that event a no-op.
 */
package zbar.commcon.scan.pda

import android.view.KeyEvent
import zbar.commcon.scan.pda.ScanCallbacks.OnScanListener

/**
 * 扫码事件分发器
 */
class ScanDispatcher(private val scanListener: OnScanListener? = null, private val keyCallBack: KeyCallBack? = null): ScanListenerBase() {

    constructor(scanListener: OnScanListener): this(scanListener,null)

    constructor(scanKeyCallBack: KeyCallBack): this(null,scanKeyCallBack)

    override fun onScanKeyCallBack(keyEvent: KeyEvent) {
        keyCallBack?.onScanKeyCallBack(keyEvent)
    }

    override fun onScanResult(result: String) {
        scanListener?.onScanResult(result)
    }
}
