/*
 * Estimates server time from the last sync held in ServerTimeState; without one, it falls back to
 * the device clock and starts a background fetch of the current time.
 */
package com.priberix.wms.httpsecure

import android.os.SystemClock
import androidx.annotation.Keep

@Keep
class ServerTimeStampProvider(private val isTest: Boolean) : TimeStampProvider {

    override fun getTimeStamp(): Long {
        return if (ServerTimeState.serverTime > 0 && ServerTimeState.syncElapsedTime > 0) {
            // Adds the time elapsed since the sync to the synced server time: server 1,000,000
            // synced at elapsed 5,000, with now at 8,000, gives 1,003,000.
            SystemClock.elapsedRealtime() - ServerTimeState.syncElapsedTime + ServerTimeState.serverTime
        } else {
            // While the flag stays set, further calls skip queuing another fetch.
            if (!ServerTimeState.syncing) {
                ServerTimeState.syncing = true;

                val baseHost = if (isTest) {
                    "https://testopen.wms-host.example/"
                } else {
                    "https://open.wms-host.example/"
                }

                HttpClient.enqueue(HttpClient.getRequest(baseHost + "app/currentTime"), TimeSyncCallback())
            }
            System.currentTimeMillis()
        }
    }
}
