/*
 * Checks the server for a newer app version, asks the user in a dialog, then downloads and
 * installs the package while showing progress. checkUpdate runs a coroutine that stores the
 * fetched VersionInfoCheck. showUpdateDialog and downLoadUpdate then read that stored value, so a
 * download works only after a successful check. Download results come back through the
 * DownloadListener methods, which close the progress dialog and then start installation or report
 * an error. Each outcome is passed on to the optional UpdateCallback.
 */
package com.priberix.wms.picker.update

import android.app.AlertDialog
import android.app.Dialog
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.priberix.wms.picker.PickerAppHelper
import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.common.Logger2
import com.priberix.wms.picker.config.ConfigManager
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.util.SystemUtils
import com.priberix.wms.picker.util.ToastUtils
import com.priberix.wms.picker.view.UpdateDialog
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import com.ixlevia.picker.common.session.ConfigHolder
import com.ixlevia.picker.common.session.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File

class AppUpdateManager(
    private val activity: BaseActivity,
    private val timeoutSeconds: Int,
    private val callback: UpdateCallback?
) : DownloadListener {
    companion object {
        private const val TAG = "AppUpdateManager"
    }

    /**
     * Result of the most recent check. It is set to null when that check fails or times out, which
     * also makes hasUpdate and isForcedUpdate false.
     */
    private var versionInfoCheck: VersionInfoCheck? = null
    /**
     * Created on first use and then reused, so isActive reflects the single download this manager
     * can run.
     */
    private val downloadTask by lazy {
        DownloadFileTask(this)
    }

    private var checkJob: Job? = null
    private var progressDialog: Dialog? = null
    private var progressBar: ProgressBar? = null

    private val isForcedUpdate: Boolean
        get() = versionInfoCheck?.versionInfo?.isForcedUpdate ?: false

    fun checkUpdate() {
        val checkJob = checkJob
        // While a check is still running, further calls return at once, so only one request is in
        // flight.
        if (checkJob != null && checkJob.isActive) {
            Logger2.debug(TAG) { "isActive=true,return" }
            return
        }

        this.checkJob = launch(activity) {
            // Without a login or token, no request is made and the callback is told there is no
            // update.
            if (!ConfigManager.getLoginConfig().isLogin || TextUtils.isEmpty(ConfigHolder.getUserConfig().token)) {
                callback?.onUpdateCheck(false, false)
                Logger2.debug(TAG) { "no token,return" }
                return@launch
            }

            // For example, 10 seconds becomes 10000 ms. A request that runs longer makes the block
            // yield null, which is handled like a failed request.
            val timeout = timeoutSeconds * 1000L
            val versionInfoCheck: VersionInfoCheck? = withTimeoutOrNull(timeout) {
                val request = BaseRequest("app/appVersion").apply {
                    addHeader("erpStoreId", LocalDataManager.getStoreId().toString())
                    addHeader("venderId", UserSession.getVenderId().toString())
                }
                val typeToken = object : ApiTypeToken<VersionInfoCheck>() {}
                try {
                    HttpApi.request<VersionInfoCheck>(request, typeToken.type)
                } catch (e: ApiFailException) {
                    Logger2.debug(TAG) {
                        "net fail:${e.mBaseResult?.message}"
                    }
                    null
                }
            }
            this@AppUpdateManager.versionInfoCheck = versionInfoCheck
            val versionInfo = versionInfoCheck?.versionInfo

            Logger2.debug(TAG) { "has versionInfo:${versionInfoCheck != null}" }

            // The dialog appears only when the server reports an update and supplies its details.
            // The callback is told first, with the forced flag.
            if (versionInfoCheck != null && versionInfoCheck.hasUpdate && versionInfo != null) {
                callback?.onUpdateCheck(true, versionInfo.isForcedUpdate)
                showUpdateDialog(versionInfo)
            } else {
                callback?.onUpdateCheck(false, false)
            }
        }
    }

    private fun showUpdateDialog(versionInfo: VersionInfo) {
        val updateDialog = UpdateDialog()
        updateDialog.apply {
            init(this@AppUpdateManager.activity, versionInfo, object : UpdateDialog.UpdateDialogListener {
                override fun onCancel() {
                    notifyUpdateSkip()
                }

                override fun onConfirm() {
                    downLoadUpdate()
                }
            })
            // The user must choose cancel or confirm. Cancel reports a skip and confirm starts the
            // download.
            setCancelable(false)
            retainInstance = true //不销毁，避免Fragment重建
            showAllowStateDialog(this@AppUpdateManager.activity)
        }
    }

    fun downLoadUpdate() {
        // A second request while a download is running does nothing.
        if (downloadTask.isActive()) {
            return
        }

        // Depends on the value stored by checkUpdate. With no check or no path, the error callback
        // fires and no dialog opens.
        val downloadPath = versionInfoCheck?.versionInfo?.downloadPath
        if (downloadPath.isNullOrEmpty()) {
            Logger2.error(TAG) { "downloadPath is null" }
            callback?.onDownloadUpdateError()
            return
        }

        // The bar and dialog are stored before the download starts, so the progress and result
        // callbacks can update and close them.
        val pair = createProgressDialog(activity, isForcedUpdate)
        progressBar = pair.first
        progressDialog = pair.second

        val downloadFile = UpdateFileUtils.getDownloadFileFromUrl(activity, downloadPath)
        downloadTask.downloadFile(downloadPath, downloadFile)
    }

    private fun createProgressDialog(
        activity: BaseActivity,
        forcedUpdate: Boolean
    ): Pair<ProgressBar, AlertDialog> {
        // A determinate horizontal bar scaled from 0 to 100, so onDownloadProgress expects
        // percentages.
        val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.setIndeterminate(false)
        progressBar.setMax(100)

        val layout = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val dp_16 = SystemUtils.dp2px(activity, 16)
        params.setMargins(dp_16, 0, dp_16, 0)
        layout.addView(progressBar, params)

        val dialog =
            AlertDialog.Builder(activity).setTitle(R.string.update_dialog_title).setMessage(
                R.string.update_dialog_downloading
            ).setView(layout).setCancelable(false)
        // Forced updates get no cancel button, and setCancelable(false) blocks back presses and
        // outside taps, so the dialog stays until the download ends.
        if (!forcedUpdate) {
            dialog.setNegativeButton(R.string.dialog_negative) { dialog, which ->
                onCancelDownload()
            }
        }
        val alertDialog = dialog.show()
        return Pair(progressBar, alertDialog)
    }

    private fun onCancelDownload() {
        // Stops the transfer, then reports a skip with the current forced flag.
        downloadTask.cancelTask()
        notifyUpdateSkip()
    }

    private fun notifyUpdateSkip() {
        callback?.onUpdateSkip(isForcedUpdate)
    }

    fun hasUpdate(): Boolean {
        return versionInfoCheck?.hasUpdate ?: false
    }

    fun isDownloadingUpdate(): Boolean {
        return downloadTask.isActive()
    }

    /**
     * Closes the progress dialog, reports success, then opens the system installer with the
     * context from PickerAppHelper.
     */
    override fun onDownloadComplete(file: File) {
        progressDialog?.dismiss()
        callback?.onDownloadUpdateComplete()

        UpdateFileUtils.installApk(PickerAppHelper.getContext(), file)
    }

    /**
     * Logs the cause, closes the dialog, shows a long toast and reports the error. No retry is
     * started here.
     */
    override fun onDownloadFail(e: Throwable) {
        Logger2.error(TAG) { "onDownloadFail:${e.message}" }
        progressDialog?.dismiss()
        ToastUtils.showLong(R.string.update_download_error)
        callback?.onDownloadUpdateError()
    }

    override fun onDownloadProgress(progress: Int) {
        // Stays null until downLoadUpdate has built the dialog, so earlier progress is ignored.
        progressBar?.progress = progress
    }
}
