/*
 * Scan text stamped with its creation time in milliseconds.
 */
package zbar.commcon.scan.pda

import java.util.Calendar
import kotlin.math.abs

/**
 * 扫码结果
 */
data class PdaResult(val result: String, val generateTime: Long = Calendar.getInstance().timeInMillis){

    /**
     * 判断是否是重复扫码
     */
    fun checkRepeatResult(other: PdaResult?) : Boolean {
        other ?: return false
        // Same text 400 ms apart counts as a repeat, while 500 ms apart does not.
        return other.result == this.result && abs(other.generateTime - this.generateTime) < 500
    }

}
