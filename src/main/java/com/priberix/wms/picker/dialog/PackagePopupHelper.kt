/*
 * Opens package popups for a pick task over the given parent view, using the shared default
 * printer info from HavePickedFragment. getPkgInfoByOrderid first checks the network connection
 * and that a printer is set. It then shows a loading dialog and asks the print service, through
 * the app proxy, for the task's package data. The reply's reprint flag decides which popup
 * openPopup shows: a reprint popup with the package and bag lists, or a first-print popup.
 * alterPackage skips the lookup and opens the alter popup directly.
 */
package com.priberix.wms.picker.dialog

import android.view.View
import android.widget.Toast
import com.priberix.wms.picker.api.ApiClient
import com.priberix.wms.picker.base.BaseActivity
import com.priberix.wms.picker.fragment.HavePickedFragment
import com.priberix.wms.picker.fragment.PickBaseFragment
import com.priberix.wms.picker.model.PickTask
import com.priberix.wms.picker.model.PrintOrderPackEntity
import com.priberix.wms.picker.network.ResultCallback
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PkgInfoParams
import com.priberix.wms.picker.util.DialogUtil
import com.priberix.wms.picker.util.Logger2 as LogUtils
import com.priberix.wms.picker.util.NetworkUtil
import com.priberix.wms.picker.util.ToastUtils
import com.rta.wms.picker.R

class PackagePopupHelper(
        val baseActivity: BaseActivity,
        val baseFragment: PickBaseFragment,
        val parent: View
) {
    /**
     * 修改包裹
     */
    fun alterPackage(pickTask: PickTask) {
        // Only the task id and current printer info are passed, and no network call is made on
        // this path.
        PkgAlterPopup(
                baseFragment,
                HavePickedFragment.defaultPrintInfo,
                baseActivity,
                pickTask.taskId
        ).showPopupWindow(parent)
    }

    /**
     * 获取包裹信息
     */
    fun getPkgInfoByOrderid(pickTask: PickTask, isAlterPkg: Boolean) {
        //判断是否联网
        if (NetworkUtil.hasConnection() == false) {
            // Without a connection, a short toast is shown and no request is sent.
            Toast.makeText(
                    baseActivity,
                    baseActivity.getString(R.string.hp_print_network_notice),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        //判断打印机是否连接
        if (HavePickedFragment.defaultPrintInfo == null) {
            // A null default printer info is treated as no printer connected, so the user gets a
            // notice dialog and the request is skipped.
            DialogUtil.showCommonNoticeDialog(baseActivity, R.string.hp_repeat_print_notice)
            return
        }
        // Each callback below must dismiss this loading dialog, because it stays open until the
        // request ends.
        baseActivity.showDialog(baseActivity.getString(R.string.share_loading))
        // Only the task id is sent, wrapped under the name "request" by AppProxyParamWrapper.
        val params = PkgInfoParams(pickTask.taskId)

        ApiClient.appProxyRequest(baseActivity,"priberix-fulfillment-print-api-PrintService-list",
                AppProxyParamWrapper.wrap(params,"request"),
                object : ResultCallback<PrintOrderPackEntity> {
                    // On failure the loader closes and the server message is toasted, and no popup
                    // opens.
                    override fun onResultError(msg: String?, code: Int) {
                        baseActivity.dismissDialog()
                        ToastUtils.showShort(msg)
                    }

                    // On success, the response's reprint flag chooses the popup, and its package
                    // and bag lists fill it.
                    override fun onResult(response: PrintOrderPackEntity?) {
                        baseActivity.dismissDialog()
                        LogUtils.d("pkg_debug", "response.isReprint()=" + response!!.isReprint)
                        if (isAlterPkg) {
                            val packageList = arrayListOf<PrintOrderPackEntity.PrintPkgEntity>()
                            openPopup(response.isReprint,pickTask,response.packageList,response.bagList)
                        } else {
                            openPopup(response.isReprint,pickTask,response.packageList,response.bagList)
                        }
                    }
                })
    }

    /**
     * 打开修改弹出框
     * @param isReprint 此任务是否打印过
     */
    fun openPopup(isReprint : Boolean, pickTask: PickTask, packageList: List<PrintOrderPackEntity.PrintPkgEntity>?, bagList: List<PrintOrderPackEntity.PrintBagEntity>?) {
        //有打印记录并且为已经打印
        if (isReprint) {
            // Reprint path: the popup gets the task id and the package and bag lists from the
            // response.
            PackageReprintPopup(
                    baseFragment,baseActivity,HavePickedFragment.defaultPrintInfo,
                    pickTask.taskId,packageList, bagList
            ).showPopupWindow(parent)
        } else {//未打印过
            // First-print path: the lists are not used, and the popup receives the whole pick task
            // instead.
            PrintPopupWindow(
                    baseFragment,baseActivity,
                    HavePickedFragment.defaultPrintInfo, pickTask
            ).showPopupWindow(parent)

        }
    }
}
