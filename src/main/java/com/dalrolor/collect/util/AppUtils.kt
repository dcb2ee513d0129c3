/*
 * Collects standalone helpers: time-based identifiers, the app version name, the device's IPv4
 * address, a process name read from /proc, a formatted time range, and focusing an input field.
 * The object holds no state. Where a lookup fails, the helper logs the error and returns an empty
 * or null fallback.
 */
package com.dalrolor.collect.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.EditText

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 应用-工具类
 */
object AppUtils {
    //生成唯一标识串
    fun obtainOnlyId(): String {
        // Calls made within the same millisecond return equal ids.
        return System.currentTimeMillis().toString()
    }

    /**
     * Get traceId
     *
     * @return traceId
     */
    fun getTraceId(): String {
        val s = "${Build.BRAND}-${Build.MODEL}-SN-${Build.SERIAL}"
        // Spaces in brand, model and serial become hyphens, so a model "A B" yields
        // ...-A-B-SN-..., and the current millisecond time ends the id.
        return s.replace(" ", "-") + "-" + System.currentTimeMillis()
    }

    fun getLocalVersionName(ctx: Context): String {
        var localVersion = ""
        try {
            val packageInfo = ctx.applicationContext
                    .packageManager
                    .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName

            Log.d("TAG", "当前版本名称：$localVersion")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Stays empty when the package lookup throws NameNotFoundException.
        return localVersion
    }

    /**
     * 获取wifi Ip地址
     *
     * @return 返回信息
     */
    val hostIPaddress: String?
        get() {
            var hostIP: String? = null
            try {
                val nis = NetworkInterface
                        .getNetworkInterfaces()
                var ia: InetAddress? = null
                while (nis.hasMoreElements()) {
                    val ni = nis.nextElement()
                    val ias = ni.inetAddresses
                    while (ias.hasMoreElements()) {
                        ia = ias.nextElement()
                        if (ia is Inet6Address) {
                            continue  // skip ipv6
                        }
                        val ip = ia!!.hostAddress
                        // 过滤掉127.0.0.1
                        if ("127.0.0.1" != ip) {
                            // The break leaves only the inner loop, so scanning goes on and a
                            // later interface with a non-loopback IPv4 address overwrites hostIP.
                            // The result is null when no such address exists or enumeration
                            // throws.
                            hostIP = ia.hostAddress
                            break
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return hostIP
        }

    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline holds NUL-separated arguments, and trimming every character at or below
                // a space strips the trailing NULs that readLine leaves in place.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    fun getShipDeliveryQuantum(start: Long, end: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateStart = simpleDateFormat.format(Date(start))
        val dateEnd = simpleDateFormat.format(Date(end))
        // Keeps only the time of the end value. A start formatting as D 08:00 and an end as D
        // 10:30 give D 08:00-10:30, and the end's date is dropped even when it differs from the
        // start's.
        return "$dateStart-${dateEnd.split(" ")[1]}"
    }

    fun showInputTips(et_text : EditText){
        // Both focus flags are set first because requestFocus has no effect on a view that cannot
        // take focus.
        et_text.isFocusable = true
        et_text.isFocusableInTouchMode = true
        et_text.requestFocus()
    }
}
