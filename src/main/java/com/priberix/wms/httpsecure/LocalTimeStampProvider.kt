/*
 * Timestamp source that returns the device clock in epoch milliseconds.
 */
package com.priberix.wms.httpsecure

import androidx.annotation.Keep

@Keep
class LocalTimeStampProvider : TimeStampProvider {
    override fun getTimeStamp(): Long {
        return System.currentTimeMillis()
    }

}
