/*
 * Fetches print data for a set of orders from a server proxy and then either marks the matching
 * local pick tasks as printed or sends each print command to a LAN printer in turn. printOrders is
 * the entry point: it requests the print data and, when there are printer commands and Wi-Fi is
 * connected, hands them to printWithResponse. printWithResponse runs one long-lived coroutine that
 * prints each item, updates the printed task in the DAO, waits between items, and finally calls
 * reportPrintedOrders with the ids that succeeded. The view is held only weakly, and its
 * activity's destruction clears that reference so the remaining steps stop touching the UI.
 */
package com.priberix.wms.picker.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.dao.DaoProvider
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.model.PickTask
import com.priberix.wms.picker.model.PrintInfo1
import com.priberix.wms.picker.model.WmsPrintData
import com.priberix.wms.picker.network.PrintOrdersParams
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.SendNotifyPrintOrderStatusParams
import com.priberix.wms.picker.util.DialogUtil
import com.priberix.wms.picker.util.Logger2
import com.priberix.wms.picker.util.NetworkUtil
import com.priberix.wms.picker.util.OrderScanUtil
import com.priberix.wms.picker.util.PrintUtil
import com.priberix.wms.picker.util.SystemUtils
import com.priberix.wms.picker.util.ToastUtils
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Talks back to the caller through OrderPrintView, whose baseActivity supplies dialogs, lifecycle
 * and the coroutine scope.
 */
class OrderPrintLogic(listener: OrderPrintView) {

    /**
     * Holds the running print loop so printOrders can refuse to start a second batch while it is
     * active.
     */
    private var printJob: Job? = null

    /**
     * Weak, so a pending print batch does not keep the view alive; printWithResponse clears it
     * when the activity is destroyed.
     */
    internal val listenerRef = WeakReference(listener)

    // ============== 订单打印相关 ==============================================
    private fun markTaskPrinted(pickTask: PickTask) {
        // Sets printStatus to 2 and recomputes printCheck from the task's current state; callers
        // must persist the task themselves.
        pickTask.apply {
            printStatus = 2
            printCheck = OrderScanUtil.getOrderCheckState(this)
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun printWithResponse(printDataList: List<WmsPrintData>, printInfo: PrintInfo1) {
        // Collects the ids that printed successfully, which are reported once after the whole loop
        // finishes.
        val printTargetIds = mutableSetOf<Long>()

        // GlobalScope on Main, so the loop outlives the screen; only the IO block runs off the
        // main thread.
        printJob = GlobalScope.launch(Dispatchers.Main) {
            printDataList.forEach data@{ printData ->
                listenerRef.get()?.baseActivity?.apply {
                    this.showDialog(this.getString(R.string.hp_reapeatprint_loading))
                    withContext(Dispatchers.IO) {
                        Logger2.debug("OrderPrintLogic", "printWithResponse-doLocalPrint:${printData.toSimpleString()}")
                        // The callback runs inside the IO block, so its DAO updates happen off the
                        // main thread.
                        PrintUtil.instance().doLocalPrint(printData.lanIp, printData.command, object : PrintUtil.PrintCallback {
                            override fun printFail(msg: String) {
                                Logger2.error("OrderPrintLogic", "printTargetId = [${printData.printTargetId}] print fail")
                                ToastUtils.showShort(msg)

                                val extraMap = hashMapOf(
                                    "myIp" to (SystemUtils.getHostIPaddress() ?: ""),
                                    "lanIp" to printData.lanIp,
                                    "printTargetId" to printData.printTargetId,
                                    "msg" to msg,
                                    "from" to "OrderPrintLogic",
                                )
                                AppEventHelper.reportLog("[DF]picked-scan-print-fail", extraMap)
                            }

                            override fun printSucc() {
                                Logger2.error("OrderPrintLogic", "printTargetId = [${printData.printTargetId}] print success")
                                ToastUtils.showLong(R.string.hp_print_success_notice, printInfo.code)
                                // If printTargetId does not parse as a Long, this returns from
                                // printSucc: the id is neither recorded, marked printed nor logged
                                // as a success.
                                val idx = try {
                                    printData.printTargetId.toLong()
                                } catch (e: Exception) {
                                    return
                                }
                                printTargetIds.add(idx)
                                val pickTask = DaoProvider.getPickTaskDao().findPickTaskById(idx)
                                if (null != pickTask)
                                    markTaskPrinted(pickTask).also { DaoProvider.getPickTaskDao().updateOrder(pickTask) }

                                val extraMap = hashMapOf(
                                    "printTargetId" to printData.printTargetId,
                                    "from" to "OrderPrintLogic"
                                )
                                AppEventHelper.reportLog("[DF]picked-scan-print-success", extraMap)
                            }
                        })
                    }
                } ?: return@data

                listenerRef.get()?.baseActivity?.apply {
                    dismissDialog()
                    // Gives the printer time before the next command, and also runs after the last
                    // item; for example, three single-page items add 3 × 3500 = 10500 ms of
                    // waiting.
                    val delay = if (printData.printPage == 1) 3500L else 8000L // 这里用多页打印判断
                    Logger2.debug("OrderPrintLogic", "printWithResponse-delay:$delay")
                    delay(delay)
                }
            }
            Logger2.debug("OrderPrintLogic", "printWithResponse-end,canceled:${listenerRef.get() == null}")
            // Runs only if the view is still referenced; the report below is sent in either case.
            listenerRef.get()?.onOrderPrintCompleted()
            reportPrintedOrders(printTargetIds.toList())
        }

        // After the activity is destroyed, clearing the reference makes every later iteration
        // skip, so the loop drains quickly while the job itself keeps running.
        listenerRef.get()?.baseActivity?.apply {
            this.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    this@apply.lifecycle.removeObserver(this)
                    Logger2.debug("OrderPrintLogic", "printWithResponse-cancel-print-job")
                    listenerRef.clear()
                }
            })
        }
    }

    /**
     * 上报云端, 已经打印
     */
    private suspend fun reportPrintedOrders(ids: List<Long>) {
        // Nothing printed successfully, so no request is made.
        if (ids.isEmpty()) {
            Logger2.debug("OrderPrintLogic", "reportPrintedOrders,empty list")
            return
        }
        val params = SendNotifyPrintOrderStatusParams(ids)
        try {
            val res = HttpApi.request(ProxyRequest("priberix-fulfillment-print-api-PrintService-onOrderPrinted", AppProxyParamWrapper.wrap(params, "request")), OrderIdsTypeToken().type) as List<Long>?
            if (!res.isNullOrEmpty()) {
                ToastUtils.showLong(R.string.mq_print_fail)
            }
        } catch (it: ApiFailException) {
            ToastUtils.showLong(it.mBaseResult.message)
        }
    }

    /**
     * @param orderIds: Logistic Order
     */
    fun printOrders(printInfo1: PrintInfo1, printType: Int, orderIds: List<Long>) {
        // Rejects a new request while an earlier batch is still printing.
        if (printJob?.isActive == true) {
            showToastShort(R.string.pls_wait_print_complete)
            return
        }
        // Drops duplicate ids, for example [5, 5, 7] becomes [5, 7]; an empty result ends here
        // with a toast.
        val ids = orderIds.distinct()
        if (ids.isEmpty()) {
            showToastShort(R.string.order_not_exist)
            return
        }

        // Without a live activity there is no scope or dialog, so the call does nothing.
        val activity = listenerRef.get()?.baseActivity ?: return
        activity.launch {
            activity.showDialog(R.string.loading, false)
            val params = PrintOrdersParams(printInfo1.deviceId, printType, getPrintOrderIndexs(ids))
            val printData = try {
                HttpApi.request(ProxyRequest("priberix-fulfillment-print-api-PrintService-printOrders", AppProxyParamWrapper.wrap(params, "request")), PrintDataListTypeToken().type) as List<WmsPrintData>?
            } catch (it: ApiFailException) {
                DialogUtil.showCommonNoticeDialog(activity, it.mBaseResult.message)
                return@launch
            } finally {
                // Dismisses the loading dialog on success, on failure, and on the early return
                // from the catch.
                activity.dismissDialog()
            }
            // Null or empty print data means no local printing is needed, so all the requested
            // tasks are marked printed directly and saved as one list.
            if (printData.isNullOrEmpty()) {
                ToastUtils.showLong(R.string.hp_print_success_notice, printInfo1.code)
                val pickTasks = DaoProvider.getPickTaskDao().getByPickTaskIds(ids.toLongArray())
                pickTasks.forEach(::markTaskPrinted)
                DaoProvider.getPickTaskDao().updateList(pickTasks)
                listenerRef.get()?.onOrderPrintCompleted()
            } else {
                // Printing goes to a LAN IP, so it needs Wi-Fi; without Wi-Fi nothing is printed
                // and onOrderPrintCompleted is not called.
                if (NetworkUtil.isWifiConnected())
                    printWithResponse(printData, printInfo1)
                else
                    ToastUtils.showShort(R.string.connect_shop_wifi)
            }
        }
    }

    /**
     * Carries the generic element type that HttpApi.request needs to deserialize the response
     * list.
     */
    class OrderIdsTypeToken : ApiTypeToken<List<Long>>()

    class PrintDataListTypeToken : ApiTypeToken<List<WmsPrintData>>()
}
