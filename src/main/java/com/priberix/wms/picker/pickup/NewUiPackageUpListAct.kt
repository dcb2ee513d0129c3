/*
 * Runs the pickup (package-up) screen: it lists pending packages, takes a scanned barcode or a
 * tapped row, asks for container or merge codes through one shared scan dialog, and sends the pack
 * request to PackageUpVM. Scan and tap handlers run in coroutines that fetch the store config and
 * order data, then suspend on the dialog before calling the view model. Results come back through
 * LiveData observers registered in initView. These play a sound, show messages and reload the
 * list. The fields scanCode, taskIdText, deliverFlag, packageUpInfo and containerCode are shared
 * between the handlers and the observers. Container codes that are used successfully are kept per
 * task ID in a JSON map in DataConfig, so a later pack of the same task can reuse them.
 */
package com.priberix.wms.picker.pickup

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priberix.wms.picker.POSPreScan.ConfigUtil
import com.priberix.wms.picker.activity.PickTaskDetailActivity
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.common.CommonScanInput
import com.priberix.wms.picker.config.DataConfig
import com.priberix.wms.picker.dialog.ScanInputDialog
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.awaitResult
import com.priberix.wms.picker.ktx.showApiFailToast
import com.priberix.wms.picker.ktx.showToastLong
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.manager.PlayAudioManager
import com.priberix.wms.picker.model.MergeRule
import com.priberix.wms.picker.model.PackOrder
import com.priberix.wms.picker.model.PickStoreConfig
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PackageOrderPackRequest
import com.priberix.wms.picker.network.params.PackageQueryRequest
import com.priberix.wms.picker.util.DialogUtil
import com.priberix.wms.picker.util.Logger2 as LogUtils
import com.priberix.wms.picker.util.ToastUtils
import com.google.gson.Gson
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.api.getOrThrow
import com.ixlevia.picker.common.ktx.showSafely
import kotlinx.android.synthetic.main.package_up_list_layout.*
import kotlinx.coroutines.launch

class NewUiPackageUpListAct : BaseKtxActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read once in initData; when true, packing asks for a container code, and when false it asks
     * for a confirmation to pack everything.
     */
    private var needPackShelves: Boolean = false
    /**
     * 集货列表
     * */
    private val packageUpList = mutableListOf<NewUiPackageUpInfo>()

    /**
     * The row or query result currently being packed; checkBeforePack reads its taskId and
     * packageCount for the confirmation text.
     */
    private var packageUpInfo: NewUiPackageUpInfo = NewUiPackageUpInfo()
    /**
     * Trimmed value of the most recent scan; the pack-info observer passes it to checkBeforePack
     * after the asynchronous query returns.
     */
    private var scanCode = ""
    /**
     * Task ID of the latest pack result, as text; it is the key into containerCodeMap.
     */
    private var taskIdText = ""
    /**
     * 配送派送标志
     */
    private var deliverFlag = true
    private var dataPrefs: DataConfig = DataConfig()
    /**
     * Task ID to container code, mirrored as JSON in dataPrefs; getSavedContainerCode replaces it
     * with the stored copy each time it runs.
     */
    private var containerCodeMap = HashMap<String, String>()
    private var containerCodeJson = ""
    /**
     * Last container code entered; the packUpResultNewUi observer stores it under taskIdText once
     * the pack succeeds.
     */
    private var containerCode = ""

    private val scanInput: CommonScanInput by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.scan_input)
    }
    private val pickUpAdapter: NewUiPackageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        NewUiPackageAdapter(this, this).apply {
            setOnPickUpListener(object : PackageActionListener {
                override fun onShelfClick(newUiPackageUpInfo: NewUiPackageUpInfo, orderId: Long, packageCount: Int, code: String?) {
                    // Set both fields before the coroutine starts, because the later steps and the
                    // observers read this shared state.
                    this@NewUiPackageUpListAct.packageUpInfo = newUiPackageUpInfo
                    deliverFlag = isShipmentByDeliver(packageUpInfo)
                    launch {
                        // Rows not shipped by delivery are packed by order ID into a confluence
                        // container. The code must look like C-x-y, or the request is never sent.
                        if (!deliverFlag) {
                            scanInputDialog.title = getString(R.string.order_confluence)
                            scanInputDialog.inputHint = (
                                    getString(R.string.pack_input_hint_notice))
                            scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")
                            val code = awaitResult(scanInputDialog)
                            if (!validContainerCode(code)) {
                                showToastShort(R.string.wrong_confluence_code)
                                return@launch
                            }
                            this@NewUiPackageUpListAct.containerCode = code
                            pickUpViewModel.packByShelfCodeNewUi(orderId, "", code, null)
                            showDialog(getString(R.string.pick_up_loading))
                        } else {
                            var needMerge = false
                            try {
                                // A store mergeStrategy above zero means packageShelf must first
                                // ask for a merge code and resolve a MergeRule.
                                val pickStoreConfig = PickupUtils.getpickStoreConfig()
                                if (pickStoreConfig != null && pickStoreConfig.mergeStrategy > 0) {
                                    needMerge = true
                                }
                            } catch (e: ApiFailException) {
                                ToastUtils.showShort(e.mBaseResult.message)
                                return@launch
                            }
                            packageShelf(orderId, "", packageCount, needMerge, null)
                        }
                    }
                }

                override fun orderDetail(orderId: Long) {
                    PickTaskDetailActivity.actionToOrderDetailAct(this@NewUiPackageUpListAct, orderId)
                }
            })
        }
    }
    /**
     * One dialog serves every prompt, so callers set the title and hint before each show. Clearing
     * the input on show keeps the previous entry from carrying over.
     */
    private val scanInputDialog: ScanInputDialog by lazy(LazyThreadSafetyMode.NONE) {
        ScanInputDialog(inputHint = getString(R.string.pack_input_hint_notice),
                btnText = getString(R.string.dialog_positive)).apply {
            setOnShowListener {
                this.clearInput()
            }
        }
    }
    private val pickUpViewModel by ViewModelLazy(PackageUpVM::class, { viewModelStore }, { defaultViewModelProviderFactory })

    override fun getLayoutId(): Int {
        return R.layout.package_up_list_layout
    }

    override fun initData() {
        needPackShelves = ConfigUtil.isNeedPackShelves()
    }

    override fun bindListeners() {
        title_bar_view.setOnClickListener(this)
        swipe_layout.setOnRefreshListener(this)
        // Each scan fetches the store config and the pack order for the code in one try block; an
        // API failure shows its message and stops before any prompt.
        scanInput.setListener { code ->
            scanCode = code.trim()
            launch {
                var needMerge = false
                val pickStoreConfig: PickStoreConfig?
                val packOrder: PackOrder?
                try {
                    pickStoreConfig = PickupUtils.getpickStoreConfig()
                    if (pickStoreConfig != null && pickStoreConfig.mergeStrategy > 0) {
                        needMerge = true
                    }
                    val request = ProxyRequest(
                            "priberix-fulfillment-produce-ProduceManagerService-queryPackBarCode",
                            AppProxyParamWrapper.wrap(PackageQueryRequest(code.trim()), "request")
                    )
                    packOrder = HttpApi.request<PackOrder>(request, PackOrderToken().type)
                } catch (e: ApiFailException) {
                    ToastUtils.showShort(e.mBaseResult.message)
                    return@launch
                }
                // Any shipmentType other than 2, including a null packOrder, counts as delivery.
                deliverFlag = packOrder?.shipmentType != 2
                if (!deliverFlag) {
                    scanInputDialog.title = getString(R.string.order_confluence)
                    scanInputDialog.inputHint = getString(R.string.pack_input_hint_notice)
                    scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")
                    val containerCode = awaitResult(scanInputDialog)
                    if (!validContainerCode(containerCode)) {
                        showToastShort(R.string.wrong_confluence_code)
                        return@launch
                    }
                    this@NewUiPackageUpListAct.containerCode = containerCode
                    // When barCodeType is 1 the scan is parsed as a numeric order ID; otherwise
                    // the raw scan goes through as the barcode.
                    if (packOrder?.barCodeType == 1) {
                        pickUpViewModel.packByShelfCodeNewUi(scanCode.toLong(), "", containerCode, null)
                    } else {
                        pickUpViewModel.packByShelfCodeNewUi(null,scanCode, containerCode, null)
                    }
                    showDialog(getString(R.string.pick_up_loading))
                } else if (!(scanCode.startsWith("P") && scanCode.contains("-")) && PickupUtils.isLong(scanCode)) {
                    packageShelf(scanCode.toLong(), "", 0, needMerge, packOrder)
                } else if (pickStoreConfig?.mergeStrategy == 0 && scanCode.startsWith("P") && scanCode.contains("-")) {
                    taskIdText =
                        scanCode.substring(1, scanCode.indexOf("-"))
                    queryCurrentPackInfo()
                } else {
                    //These pack need merge.
                    val isMergedOrder = packOrder?.merged == 0
                    // Any other scan is packed by barcode with order ID 0. Merging is requested
                    // only when the order reports merged == 0.
                    packageShelf(0L, code.trim(), 0, isMergedOrder, packOrder)
                }
            }
        }
        scanInput.registerScanEvent(this)
    }

    override fun initView() {
        swipe_layout.setColorSchemeResources(R.color.common_blue)
        title_bar_view.setRightMenu1Name(LocalDataManager.getStoreName())
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        pick_up_list.layoutManager = layoutManager
        pick_up_list.adapter = pickUpAdapter
        // Replaces the whole list with the server result. It also ends the refresh spinner that
        // refreshOrderList started, on success and on failure alike.
        pickUpViewModel.orderListNewUi.observe(this) { listResult ->
            swipe_layout.isRefreshing = false
            try {
                val list: List<NewUiPackageUpInfo> =
                        listResult.getOrThrow()
                packageUpList.clear()
                packageUpList.addAll(list)
                pickUpAdapter.refresh(packageUpList)
                if (pickUpAdapter.getList().isNullOrEmpty()) {
                    showToastShort(R.string.pick_up_order_empty)
                }
            } catch (e: ApiFailException) {
                showApiFailToast(e)
            }
        }
        // A successful single pack appends the returned item and records its task ID before the
        // list is reloaded.
        pickUpViewModel.packUpResultNewUi.observe(this, Observer { packUpInfoResult ->
            dismissDialog()
            try {
                val result = packUpInfoResult.getOrThrow()
                packageUpList.add(result.data as NewUiPackageUpInfo)
                taskIdText = ((result.data as NewUiPackageUpInfo).taskId).toString()
                if (!result.message.isNullOrEmpty()) {
                    showToastLong(result.message)
                    LogUtils.d("pickdebug", "result.message=${result.message}")
                    // The container code is saved only when the message is non-empty, the code is
                    // "0000" and the task has no entry yet, so the first code saved for a task is
                    // kept.
                    if (result.code == "0000" && !containerCodeMap.containsKey(taskIdText)) {
                        containerCodeMap[taskIdText] = containerCode
                        dataPrefs.saveContainerCode(Gson().toJson(containerCodeMap))
                    }
                }
                //播放组装成功语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(54)
                refreshOrderList()
            } catch (e: ApiFailException) {
                //播放组装失败语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(55)
                LogUtils.d("pickdebug", "packUpResult e.mBaseResult.message=${e.mBaseResult.message}")
                DialogUtil.customDialog(this, R.string.system_tips, e.mBaseResult.message)
            }
        })

        // The query result only becomes the current package when it carries a message. Either way,
        // the success sound plays.
        pickUpViewModel.packInfoQueryResultNewUi.observe(this, Observer { queryPackResult ->
            try {
                val baseResult = queryPackResult.getOrThrow()
                if (!baseResult.message.isNullOrEmpty()) {
                    packageUpInfo = baseResult.data as NewUiPackageUpInfo
                    deliverFlag = isShipmentByDeliver(packageUpInfo)
                    checkBeforePack(scanCode)
                }
                //提示查询成功语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(54)
            } catch (e: ApiFailException) {
                //提示查询失败语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(55)
                LogUtils.d("pickdebug", "packInfoQueryResultNewUi ApiFailException => code=${e.mBaseResult.code}" +
                    ",msg=${e.mBaseResult.message},data=${e.mBaseResult.data}")
                DialogUtil.customDialog(this, R.string.system_tips, e.mBaseResult.message)
            }
        })
        // Shows only the returned item until refreshOrderList brings back the full list.
        pickUpViewModel.packAllNewUi.observe(this) { result ->
            dismissDialog()
            try {
                val baseResult = result.getOrThrow()
                packageUpList.clear()
                packageUpList.add(baseResult.data as NewUiPackageUpInfo)
                pickUpAdapter.refresh(packageUpList)
                taskIdText = (baseResult.data as NewUiPackageUpInfo).taskId.toString()
                val message = baseResult.message
                if (!message.isNullOrEmpty()) {
                    showToastLong(message)
                }
                //播放全部装入语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(54)
                refreshOrderList()
            } catch (e: ApiFailException) {
                //播放全部装入失败语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(55)
                LogUtils.d("pickdebug", "packAllNewUi e.mBaseResult.message=${e.mBaseResult.message}")
                DialogUtil.customDialog(this, R.string.system_tips, e.mBaseResult.message)
            }
        }
        // Reloads the list only when the result reports success; a result that is neither
        // successful nor an exception does nothing.
        pickUpViewModel.packUpResult.observe(this, Observer { result ->
            dismissDialog()
            try {
                val baseResult = result.getOrThrow()
                if (baseResult.isSuccessful()) {
                    //播放集货成功语音
                    PlayAudioManager.getInstance(mContext).playNoticeSound(54)
                    refreshOrderList()
                }
            } catch (e: ApiFailException) {
                //播放集货失败语音
                PlayAudioManager.getInstance(mContext).playNoticeSound(55)
                LogUtils.d("pickdebug", "packUpResult e.mBaseResult.message=${e.mBaseResult.message}")
                DialogUtil.customDialog(this, R.string.system_tips, e.mBaseResult.message)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the stored map when the screen is destroyed means saved container codes last
        // only while this screen exists.
        dataPrefs.saveContainerCode("")
    }

    override fun loadData() {
        refreshOrderList()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.left_title_back) {
            finish()
        }
    }

    override fun onRefresh() {
        refreshOrderList()
    }

    /**
     * 检查组装货架 是否直接组装全部商品
     */
    private fun checkBeforePack(barCode: String) {
        launch {
            if (!deliverFlag) {
                scanInputDialog.title = getString(R.string.order_confluence)
                scanInputDialog.inputHint = (
                        getString(R.string.pack_input_hint_notice))
                scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialog")
                containerCode = awaitResult(scanInputDialog)
                submitPack(barCode, containerCode)
            } else if (!needPackShelves) {
                DialogUtil.customDialog(this@NewUiPackageUpListAct, R.string.system_tips,
                        getString(R.string.pack_all_msg, packageUpInfo.taskId.toString(), packageUpInfo.packageCount),
                        0, R.string.dialog_negative, R.string.dialog_positive,
                        object : DialogUtil.ClickCallback {

                            override fun onClickLeft() {
                                dismissDialog()
                            }

                            override fun onClickRight() {
                                submitPack(barCode, "")
                            }
                        })
            } else {
                // 优先使用该任务已保存的容器码
                containerCode = getSavedContainerCode()
                if (TextUtils.isEmpty(containerCode)) {
                    scanInputDialog.title = getString(R.string.order_shelf)
                    scanInputDialog.inputHint = (
                            getString(R.string.pack_by_container_input_hint))
                    scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialog")
                    containerCode = awaitResult(scanInputDialog)
                }
                submitPack(barCode, containerCode)
            }
        }
    }

    /**
     * Reloads the map from dataPrefs and scans it for taskIdText. It sets the containerCode field
     * on a match and returns "" when nothing is stored or the task has no entry.
     */
    private fun getSavedContainerCode(): String {
        containerCodeJson = dataPrefs.containerCode
        if (!TextUtils.isEmpty(containerCodeJson)) {
            containerCodeMap = Gson().fromJson(containerCodeJson, ContainerCodeMapToken().type)
            for (entry: MutableMap.MutableEntry<String, String> in containerCodeMap.entries) {
                val key = entry.key
                val value = entry.value
                if (key == taskIdText) {
                    containerCode = value
                    return containerCode
                }
            }
        }
        return ""
    }

    /**
     * Optionally resolves a merge rule first, then either confirms a pack-all without a container
     * or asks for a container code. It picks the view-model call from the barcode and packOrder.
     * Callers pass orderId 0 with a barcode, or an order ID with an empty barcode.
     */
    suspend fun packageShelf(orderId: Long, barCode: String, packageCount: Int, needMerge: Boolean,
                             packOrder: PackOrder?) {
        var mergeRule: MergeRule? = null
        if (needMerge) {
            scanInputDialog.title = (
                    getString(R.string.order_confluence))
            scanInputDialog.inputHint = (
                    getString(R.string.pack_input_hint_merge))
            scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")
            val code = awaitResult(scanInputDialog)
            val userId = LocalDataManager.getUserId()
            val userName = LocalDataManager.getUserName()
            try {
                // The merge code is sent with the order, the barcode and the current user. The
                // server answers with a MergeRule that the later pack calls carry along.
                val queryMergeCode = ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-queryMergeCode",
                        AppProxyParamWrapper.wrap(PackageOrderPackRequest(orderId, barCode, code, userId, userName, 0), "request")
                )
                mergeRule = HttpApi.request<MergeRule>(queryMergeCode, MergeRuleToken().type)
            } catch (e: ApiFailException) {
                ToastUtils.showShort(e.mBaseResult.message)
                return
            }
            try {
                // When the server has already packed the task (autoPacked == 1), the matching task
                // is removed from a copy of the adapter list and no pack request is sent.
                if (mergeRule?.autoPacked == 1) {
                    //更新列表去除自动组装成功的单
                    val newList = mutableListOf<NewUiPackageUpInfo>()
                    newList.addAll(pickUpAdapter.getList())
                    var targetItem: NewUiPackageUpInfo? = null
                    newList.forEach {
                        if (it.taskId == mergeRule?.taskId) targetItem = it
                    }
                    if (targetItem != null) {
                        newList.remove(targetItem!!)
                        pickUpAdapter.refresh(newList)
                    }

                    ToastUtils.showShort(R.string.container_all_up_success)
                    return
                }
            } catch (e: ApiFailException) {
                ToastUtils.showShort(e.mBaseResult.message)
                return
            }
            // A null rule means the merge code matched nothing, so packing stops.
            if (mergeRule == null) {
                showToastShort(R.string.wrong_confluence_code)
                return
            }
        }
        // Without shelves the container code is left empty and the user only confirms; the text
        // shows the order ID and packageCount, which is 0 for scanned codes.
        if (!needPackShelves) {
            DialogUtil.customDialog(this, R.string.system_tips,
                    getString(R.string.pack_all_msg, orderId.toString(), packageCount),
                    0, R.string.dialog_negative, R.string.dialog_positive,
                    object : DialogUtil.ClickCallback {

                        override fun onClickLeft() {
                            dismissDialog()
                        }

                        override fun onClickRight() {
                            pickUpViewModel.packAllByContainer(orderId, barCode, "", mergeRule)
                            showDialog(getString(R.string.pick_up_loading))
                        }
                    })
        } else {
            scanInputDialog.title = (
                    getString(R.string.order_shelf))
            scanInputDialog.inputHint = (
                    getString(R.string.pack_by_container_input_hint))
            scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")
            val code = awaitResult(scanInputDialog)
            LogUtils.d("pickdebug", "showPackAllDialog.code=$code")
            if (!validContainerCode(code)) {
                showToastShort(R.string.wrong_container_code)
                return
            }
            containerCode = code
            // The barCodeType choice applies only to scanned barcodes with a known order. Row taps
            // and numeric scans have an empty barcode and always pack by order ID.
            if (!TextUtils.isEmpty(barCode) && packOrder != null) {
                if (packOrder.barCodeType == 1) {
                    pickUpViewModel.packAllByContainer(orderId, barCode, code, mergeRule)
                } else if (packOrder.barCodeType == 2) {
                    pickUpViewModel.shelfPack(barCode, code, mergeRule)
                } else {
                    pickUpViewModel.packOrderByContainerNewUi(barCode, code, mergeRule)
                }
            } else {
                pickUpViewModel.packAllByContainer(orderId, barCode, code, mergeRule)
            }
            showDialog(getString(R.string.pick_up_loading))
        }
    }

    private fun isShipmentByDeliver(packageUpInfo: NewUiPackageUpInfo) =
            packageUpInfo.shipmentByDeliver()

    /**
     * Turns on the spinner itself, so pull-to-refresh and the reloads after packing look the same;
     * the orderListNewUi observer turns it off.
     */
    private fun refreshOrderList() {
        swipe_layout.isRefreshing = true
        pickUpViewModel.loadOrderListNewUI()
    }

    private fun queryPackInfo(barCode: String) {
        pickUpViewModel.queryPackInfoNewUi(barCode)
    }

    private fun queryCurrentPackInfo() {
        queryPackInfo(scanCode)
    }

    /**
     * The deliverFlag set by the last row or query decides the request. Delivery with shelves and
     * non-delivery orders both need a valid container code. Delivery without shelves packs all
     * with no container.
     */
    private fun submitPack(barCode: String, containerCode: String) {
        if (deliverFlag) {
            if (needPackShelves) {
                if (!validContainerCode(containerCode)) {
                    showToastShort(R.string.wrong_container_code)
                    return
                }
                pickUpViewModel.packOrderByContainerNewUi(barCode, containerCode, null)
            } else {
                pickUpViewModel.packAllByContainer(null, barCode, "", null)
            }
        } else {
            if (!validContainerCode(containerCode)) {
                showToastShort(R.string.wrong_confluence_code)
                return
            }
            pickUpViewModel.packByShelfCodeNewUi(null, barCode, containerCode, null)
        }
        showDialog(getString(R.string.pick_up_loading))
    }

    companion object {

        @JvmStatic
        fun PickUpListActionTo(context: Context) {
            val intent = Intent(context, NewUiPackageUpListAct::class.java)
            context.startActivity(intent)
        }

        /**
         * 是否是有效的组装共同体码
         * */
        fun validContainerCode(code: String): Boolean {
            val split = code.split("-")
            if (split.size < 3)
                return false
            else {
                if (split[0] != "C")
                    return false
            }
            return true
        }
    }
}
