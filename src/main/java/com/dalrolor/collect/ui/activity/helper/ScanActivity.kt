/*
 * Reads a barcode from the camera preview through CaptureHelper or from a hardware scanner through
 * the ScanCallback, then returns the first accepted text to the caller as the "SCAN_RESULT" extra
 * with RESULT_OK and finishes. initViews wires the camera helper, the optional manual-input link
 * and the torch button, and the lifecycle and touch overrides forward to that same helper, so
 * captureHelper must be created in initViews before they run. Results from the hardware scanner
 * and text typed into et_input are each wrapped in a PdaResult and checked against the last result
 * from the other path. Subclasses can change the outcome by overriding returnScanResult or
 * initCaptureHooks.
 */
package com.dalrolor.collect.ui.activity.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dalrolor.collect.R
import com.priberix.wms.picker.util.Logger2 as AppLog
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.util.CameraPermissionUtils
import com.dalrolor.collect.ui.activity.BaseActivity
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.king.zxing.CaptureHelper
import com.king.zxing.OnCaptureCallback
import com.king.zxing.ViewfinderView

import zbar.commcon.scan.pda.PdaResult
import zbar.commcon.scan.pda.ScanCallback

open class ScanActivity : BaseActivity(), OnCaptureCallback {
    private lateinit var ivFlash: ImageView
    var isContinuousScan = false
    lateinit var captureHelper: CaptureHelper
    private var surfaceView: SurfaceView? = null
    private var viewfinderView: ViewfinderView? = null
    lateinit var et_input: EditText
    lateinit var manual_input: TextView
    var scanPdaResult: PdaResult? = null
    var enterKeyPdaResult: PdaResult? = null
    private var vibrate: Boolean = true

    /**
     * The view's selected state stands for the torch state: a selected button turns the torch off,
     * an unselected one turns it on.
     */
    private fun toggleFlash(view: View) {
        view.run {
            if (isSelected) {
                closeFlash()
                isSelected = false
            } else {
                openFlash()
                isSelected = true
            }
        }
    }

    private fun showManualInputDialog(view: View) {
        val context = this@ScanActivity
        val dialog = AlertDialog.Builder(context).create()
        val dialogView = View.inflate(context, R.layout.dialog_qr_code, null)
        dialog.setView(dialogView)
        val text = dialogView.findViewById<EditText>(R.id.qr_code_edt)
        dialogView.findViewById<TextView>(R.id.qr_sumbit).setOnClickListener {
            dialog.dismiss()
            // An empty entry just closes the dialog, and nothing is returned.
            if (!TextUtils.isEmpty(text.text)) {
                returnScanResult(text.text.toString())
            }
        }
        dialog.show()
    }

    /**
     * Returning false tells CaptureHelper that this callback did not consume the decoded text, so
     * camera decodes do not pass through returnScanResult here.
     */
    override fun onResultCallback(result: String): Boolean {
        return false
    }

    override fun inflateContentView(): View {
        return View.inflate(this, R.layout.activity_scan_view, null)
    }

    /**
     * Runs first in initViews, before any view is found or captureHelper is created, so an
     * override must not touch those fields.
     */
    protected open fun initCaptureHooks() {}

    override fun initViews() {
        initCaptureHooks()
        surfaceView = findViewById(R.id.surfaceView)
        viewfinderView = findViewById<ViewfinderView>(R.id.viewfinderView)
        et_input = findViewById(R.id.et_input)
        manual_input = findViewById(R.id.manual_input)
        manual_input.setOnClickListener(this)
        // Only the three-argument startAction sets this extra, so a launch through the
        // two-argument form hides the manual-input link.
        if (intent.getBooleanExtra("showInputBox", false)) {
            manual_input.visibility = View.VISIBLE
        } else {
            manual_input.visibility = View.GONE
        }
        captureHelper = CaptureHelper(this, surfaceView, viewfinderView)
        captureHelper.setOnCaptureCallback(this)
        captureHelper.onCreate()
        // The builder settings are applied after onCreate. isContinuousScan is read only here, so
        // setisContinuousScan takes effect only if it is called before initViews.
        captureHelper.vibrate(vibrate)
                .fullScreenScan(false)
                .supportVerticalCode(true)
                .continuousScan(isContinuousScan)
        ivFlash = findViewById(R.id.ivFlash)
        // On devices without FEATURE_CAMERA_FLASH, the torch button is hidden and gets no click
        // listener.
        if (!hasTorch()) {
            ivFlash.visibility = View.GONE
        } else {
            ivFlash.setOnClickListener(this)
        }
    }

    /**
     * Check if there is a flashlight
     *
     * @return Having flashlights returns true, otherwise false is returned
     */
    fun hasTorch(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    override fun initScanListener() {
        super.initScanListener()
        scanEnabled = true
        setOnScanListener(object : ScanCallback {
            override fun onScanKeyCallBack(keyEvent: KeyEvent) {
                // This runs only when et_input holds text. The text is compared with the last
                // hardware scan result (scanPdaResult), which is null if no scan has arrived yet.
                if (!TextUtils.isEmpty(et_input.text)) {
                    val result = et_input.text.toString()
                    enterKeyPdaResult = PdaResult(result)
                    val isNotRepeatResult: Boolean = !enterKeyPdaResult!!.checkRepeatResult(scanPdaResult)
                    AppLog.d("ScanActivity", "onScanKeyCallBack " + isNotRepeatResult + " " + result + "  " + Thread.currentThread().name)
                    if (isNotRepeatResult) {
                        returnScanResult(result)
                    }
                    // The field is cleared even when the result was a repeat, so the next input
                    // starts empty.
                    et_input.setText("")
                }
            }

            override fun onScanResult(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    scanPdaResult = PdaResult(result!!)
                    // Each new scan replaces scanPdaResult before the check, so the key path
                    // always compares against the newest scan.
                    val isNotRepeatResult: Boolean = !scanPdaResult!!.checkRepeatResult(enterKeyPdaResult)
                    AppLog.d("ScanActivity", "onScanResult " + isNotRepeatResult + " " + result + " " + Thread.currentThread().name)
                    if (isNotRepeatResult) {
                        returnScanResult(result)
                    }
                }
            }
        })
    }

    override fun initToolbar(toolbar: SimpleToolbar) {
        title
        toolbar.setLeftTitleText(getString(R.string.hint_scan_title))

    }

    /**
     * Must be called before initViews, because the value is only passed to captureHelper there.
     */
    fun setisContinuousScan(isContinuousScan: Boolean) {
        this.isContinuousScan = isContinuousScan
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivFlash -> toggleFlash(v)
            R.id.manual_input -> showManualInputDialog(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released after the base class finishes its own teardown.
        captureHelper.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureHelper.onResume()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches go to the helper first, and then the base handling decides the returned value.
        captureHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Camera.Parameters is a copy, so the torch mode only takes effect once the changed parameters
     * are set back on the camera. If there is no open camera or no Camera object, an error toast
     * is shown and nothing changes.
     */
    fun openFlash() {
        if (captureHelper.getCameraManager().getOpenCamera() == null) {
            ToastUtils.showErrorShortToast(R.string.hint_not_found_camera)
            return
        }
        val camera: Camera? = captureHelper.getCameraManager().getOpenCamera().getCamera()
        if (null == camera) {
            ToastUtils.showErrorShortToast(R.string.hint_not_found_camera)
            return
        }
        val parameters: Camera.Parameters = camera.parameters
        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        camera.parameters = parameters
    }

    /**
     * Mirrors openFlash, but sets FLASH_MODE_OFF.
     */
    private fun closeFlash() {
        if (captureHelper.getCameraManager().getOpenCamera() == null) {
            ToastUtils.showErrorShortToast(R.string.hint_not_found_camera)
            return
        }
        val camera: Camera? = captureHelper.getCameraManager().getOpenCamera().getCamera()
        if (null == camera) {
            ToastUtils.showErrorShortToast(R.string.hint_not_found_camera)
            return
        }
        val parameters: Camera.Parameters = camera.parameters
        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
    }

    /**
     * Because of finish, only the first accepted result reaches the caller. Later callbacks have
     * no effect on the returned intent.
     */
    protected open fun returnScanResult(result: String) {
        AppLog.d("ScanActivity", "onPdaResult $result")
        val intent = Intent()
        intent.putExtra("SCAN_RESULT", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        @JvmStatic
        fun startAction(ctx: BaseActivity, requestCode: Int) {
            // If CameraPermissionUtils.checkIsOpen returns false, nothing is started, so the
            // caller gets no onActivityResult for this requestCode.
            if (CameraPermissionUtils.checkIsOpen(ctx)) {
                ctx.startActivityForResult(
                        Intent(ctx, ScanActivity::class.java), requestCode)
            }
        }

        @JvmStatic
        fun startAction(ctx: BaseActivity, showInputBox: Boolean, requestCode: Int) {
            if (CameraPermissionUtils.checkIsOpen(ctx)) {
                val intent: Intent = Intent(ctx, ScanActivity::class.java)
                intent.putExtra("showInputBox", showInputBox)
                ctx.startActivityForResult(intent, requestCode)

            }
        }
    }
}
