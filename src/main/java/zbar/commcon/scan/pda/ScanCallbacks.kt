package zbar.commcon.scan.pda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils

/**
 * PDA 扫码广播接收: receives the barcode that the device's scan service broadcasts and hands it to
 * the OnScanListener.
 *
 * Two broadcast families are handled: the scan service switched on by
 * "com.android.scanservice.scan.on" (actions "com.android.scanservice.scancontext" and
 * "com.android.scancontext", text extra "Scan_context"), and android.device.ScanDevice (see
 * PdaScannerHelper; action "scan.rcv.message", byte[] extra "barocode" with int extra "length").
 * The same code arriving again within 500 ms (as when a device sends both of its actions) is
 * delivered once.
 */
class ScanCallbacks {

    /**
     * 扫码结果回调
     */
    fun interface OnScanListener {
        fun onScanResult(result: String)
    }

    companion object {
        private const val ACTION_SCAN_SERVICE = "com.android.scanservice.scancontext"
        private const val ACTION_SCAN_CONTEXT = "com.android.scancontext"
        private const val EXTRA_SCAN_CONTEXT = "Scan_context"
        private const val ACTION_SCAN_DEVICE = "scan.rcv.message"
        private const val EXTRA_BAROCODE = "barocode"
        private const val EXTRA_LENGTH = "length"
    }

    private var onScanListener: OnScanListener? = null

    private var registeredContext: Context? = null

    private var lastResult: PdaResult? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val code = readCode(intent)?.trim()
            if (TextUtils.isEmpty(code)) {
                return
            }
            val result = PdaResult(code!!)
            if (result.checkRepeatResult(lastResult)) {
                return
            }
            lastResult = result
            onScanListener?.onScanResult(code)
        }
    }

    private fun readCode(intent: Intent): String? {
        return when (intent.action) {
            ACTION_SCAN_SERVICE, ACTION_SCAN_CONTEXT -> intent.getStringExtra(EXTRA_SCAN_CONTEXT)
            ACTION_SCAN_DEVICE -> {
                val bytes = intent.getByteArrayExtra(EXTRA_BAROCODE) ?: return null
                val length = intent.getIntExtra(EXTRA_LENGTH, bytes.size)
                // A missing or wrong length falls back to the whole array.
                val size = if (length in 1..bytes.size) length else bytes.size
                String(bytes, 0, size, Charsets.UTF_8).trimEnd('\u0000')
            }
            else -> null
        }
    }

    /**
     * null stops delivery; broadcasts are still received until onPause.
     */
    fun setOnScanListener(listener: OnScanListener?) {
        onScanListener = listener
    }

    /**
     * Starts receiving; a second call without onPause in between does nothing.
     */
    fun onResume(context: Context?) {
        context ?: return
        if (registeredContext != null) {
            return
        }
        val appContext = context.applicationContext ?: context
        val filter = IntentFilter().apply {
            addAction(ACTION_SCAN_SERVICE)
            addAction(ACTION_SCAN_CONTEXT)
            addAction(ACTION_SCAN_DEVICE)
        }
        // The scan service is another app, so the receiver must be exported on Android 13+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
        registeredContext = appContext
    }

    /**
     * Stops receiving; safe to call when not registered.
     */
    fun onPause(context: Context?) {
        val registered = registeredContext ?: return
        registeredContext = null
        try {
            registered.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // Already unregistered.
        }
        lastResult = null
    }
}
