/*
 * Callback interface that receives the KeyEvent of a PDA scan key.
 */
package zbar.commcon.scan.pda

import android.view.KeyEvent

/**
 * PDA扫码键盘事件回调
 */
interface KeyCallBack    {
    fun onScanKeyCallBack(keyEvent: KeyEvent)
}
