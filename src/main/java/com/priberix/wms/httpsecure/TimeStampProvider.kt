/*
 * Supplies the millisecond timestamp that the interceptor signs and sends.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep

@Keep
interface TimeStampProvider {
    fun getTimeStamp(): Long
}
