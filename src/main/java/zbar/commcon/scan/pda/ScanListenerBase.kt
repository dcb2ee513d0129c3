package zbar.commcon.scan.pda

import android.view.KeyEvent

/**
 * 扫码触发器
 */
abstract class ScanListenerBase(var isEnable:Boolean = true, var isVisible:Boolean = true): ScanCallback {


    /**
     * 扫码结果回调
     */
    abstract override fun onScanResult(result: String)


    /**
     * 设备按键回调
     */
    abstract override fun onScanKeyCallBack(keyEvent: KeyEvent)
}
