/*
 * Runs logout in a coroutine tied to the provided activity. It first shows an optional
 * confirmation when unfinished tasks exist. It then sends the stop-picking request, clears the
 * local can-pick flag and sends the logout request. Passing force skips both the unfinished-task
 * prompt and the stop-picking steps.
 */
package com.priberix.wms.picker.common

import com.priberix.wms.picker.api.BaseRequest
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.MultipartRequestBody
import com.priberix.wms.picker.api.OrderApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.dao.DaoProvider
import com.priberix.wms.picker.ktx.awaitEvent
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.CanPickParams
import com.priberix.wms.picker.rx.DialogEvent
import com.priberix.wms.picker.util.ToastUtils
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.dialog.CommonDialog
import com.ixlevia.picker.common.ktx.launch

class LogoutLogic(private val logoutView: BaseActivityProvider) {

    fun logout(force: Boolean = false) {
        val activity = logoutView.baseActivity
        launch(activity) {
            // A count of zero, or force, goes straight on without a prompt.
            if (DaoProvider.getTaskDao().listUnfinishedTasksCount() > 0 && !force) {
                val dialog = CommonDialog.newDefaultInstance(
                    R.string.quit_task_notification_title,
                    R.string.logout_task_not_upload_notification,
                    R.string.dialog_negative,
                    R.string.logout_still)
                dialog.showDialog(activity)
                // Any dialog result other than the right-button click ends here, before the
                // progress dialog or any request.
                if (awaitEvent(dialog) != DialogEvent.Click_Right) {
                    return@launch
                }
            }
            activity.showNewDialog()
            // If the stop-picking request fails, the coroutine returns with the activity still
            // open and the logout request never sent.
            if (!force) {
                ToastUtils.showLong(R.string.logout_stop_canpick_notification)
                try {
                    HttpApi.request<Unit>(ProxyRequest("priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus", CanPickParams.stopPick()))
                } catch(e: ApiFailException) {
                    showToastShort(e.mBaseResult.message)
                    activity.dismissDialog()
                    return@launch
                }

                try {
                    // The local flag is cleared only after the server accepted the stop-picking
                    // request.
                    LocalDataManager.setCanPick(false)
                } catch (e: ApiFailException) {
                    showToastShort(e.mBaseResult.message)
                    activity.dismissDialog()
                    return@launch
                }
            }
            // Server success and ApiFailException end the same way, with OrderApi's logout cleanup
            // and finishing the activity; only the toast differs. Other exception types are not
            // caught here.
            try {
                HttpApi.request<Unit>(BaseRequest("https://staging.example/", "pickApp/v1/logout", MultipartRequestBody(null), true))
                showToastShort(R.string.logout_success)
                OrderApi.onLogoutLogic()
                activity.finish()
            } catch(e: ApiFailException) {
                showToastShort(e.mBaseResult.message)
                OrderApi.onLogoutLogic()
                activity.finish()
            } finally {
                // Runs on both paths, so the progress dialog is dismissed even though finish has
                // already been requested.
                activity.dismissDialog()
            }
        }
    }
}
