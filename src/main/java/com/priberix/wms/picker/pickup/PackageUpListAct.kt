/*
 * Shows the packages waiting to be packed and lets a worker pack one by scanning its code. The
 * scan listener sends the code to the server to get a PackOrder. Depending on the order's shipment
 * type, the store's merge setting and the server's merge flag, it may first ask for a container or
 * merge code. It then calls submitPack, which asks for a shelf code and hands the pack call to
 * PackageUpVM. The fields packCode, packOrder and mergeRule are set during the scan flow and read
 * later by submitPack and by the packInfoQueryResult observer, so they must be filled before
 * either runs. Each LiveData observer dismisses the loading dialog where needed, reports the
 * outcome and reloads the list through refreshOrderList.
 */
package com.priberix.wms.picker.pickup

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priberix.wms.picker.R
import com.priberix.wms.picker.activity.PickTaskDetailActivity
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.base.LocalDataManager
import com.priberix.wms.picker.common.CommonScanInput
import com.priberix.wms.picker.dialog.ScanInputDialog
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.awaitResult
import com.priberix.wms.picker.ktx.showApiFailToast
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.manager.PlayAudioManager
import com.priberix.wms.picker.model.MergeRule
import com.priberix.wms.picker.model.PackOrder
import com.priberix.wms.picker.network.params.AppProxyParamWrapper
import com.priberix.wms.picker.network.params.PackageOrderPackRequest
import com.priberix.wms.picker.network.params.PackageQueryRequest
import com.priberix.wms.picker.util.DialogUtil
import com.priberix.wms.picker.util.Logger2 as LogUtils
import com.priberix.wms.picker.util.ToastUtils
import com.priberix.wms.picker.view.CommonTitleBar
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.api.getOrThrow
import com.ixlevia.picker.common.ktx.launch
import com.ixlevia.picker.common.ktx.showSafely
import com.ixlevia.picker.common.model.BaseResult

class PackageUpListAct : BaseKtxActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * On every order-list update, these entries are appended after the list returned by the
     * server.
     */
    private val packUpInfos = mutableListOf<PackageUpInfo>()
    private val packUpInfo = PackageUpInfo()

    /**
     * Cleared at the start of each scan and set only by the queryMergeCode call; it is passed to
     * every pack call, and while it is null a barCodeType 2 scan goes to the shelf query first.
     */
    private var mergeRule: MergeRule? = null
    
    /**
     * Starts as the trimmed scanned text and is replaced by the barCode the server returns; the
     * packInfoQueryResult observer reads it later to continue packing.
     */
    var packCode: String = "" //扫包裹码
    /**
     * submitPack reads barCodeType from this, so it must hold the order from the current scan
     * before submitPack runs.
     */
    var packOrder: PackOrder = PackOrder()


    private val viewModel: PackageUpVM by ViewModelLazy(PackageUpVM::class, { viewModelStore }, { defaultViewModelProviderFactory })

    /**
     * One dialog is reused for the container, merge and shelf prompts, so title and inputHint are
     * reassigned before every show.
     */
    private val scanInputDialog: ScanInputDialog by lazy(LazyThreadSafetyMode.NONE) {
        ScanInputDialog(
            inputHint = getString(R.string.pack_input_hint_notice),
            btnText = getString(R.string.dialog_positive)
        ).apply {
            // Clears the input on each show so the previous prompt's text is not submitted again.
            setOnShowListener { clearInput() }
        }
    }

    private val pickUpAdapter: PackageUpAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PackageUpAdapter(this).apply {
            // Tapping a list item opens its detail screen with that item.
            setOnPickUpListener {
                PickTaskDetailActivity.actionToOrderDetailAct(this@PackageUpListAct, it)
            }
        }
    }

    private val commonScanInput: CommonScanInput by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.scan_input)
    }

    override fun initExtras() = Unit

    override fun getLayoutId(): Int = R.layout.package_up_list_layout

    override fun bindListeners() {
        findViewById<CommonTitleBar>(R.id.title_bar_view).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(this)
        commonScanInput.setListener {
            packCode = it.trim()
            LogUtils.d("packtrace", "mScanInput.packCode=" + packCode)

            launch {
                try {
                    // Reset so a merge rule from an earlier scan cannot affect this one; any
                    // ApiFailException thrown in this block is caught at the end and shown as a
                    // toast.
                    mergeRule = null
                    val params = AppProxyParamWrapper.wrap(
                        PackageQueryRequest(it.trim()),
                        "request"
                    )
                    val proxyRequest = ProxyRequest(
                        "priberix-fulfillment-produce-ProduceManagerService-queryPackBarCode",
                        params
                    )
                    packOrder = HttpApi.request(
                        proxyRequest,
                        object : ApiTypeToken<PackOrder>() {}.type
                    )
                    // From here on, the server's barcode is used instead of the raw scanned text.
                    packCode = packOrder.barCode
                    val pickStoreConfig = PickupUtils.getpickStoreConfig()
                    // Merging applies only when a store config exists and its mergeStrategy is
                    // positive, so a strategy of 0 or a missing config skips the merge prompt.
                    val isMerge = pickStoreConfig != null && pickStoreConfig.mergeStrategy > 0
                    // Shipment type 2 asks for a container code, packs right away if the code is
                    // valid, and returns without the shelf prompt.
                    if (packOrder.shipmentType == 2) {//走容器码流程
                        scanInputDialog.title = getString(R.string.order_confluence)
                        scanInputDialog.inputHint = getString(R.string.pack_input_hint_notice)
                        scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")
                        val tempScanString = awaitResult(scanInputDialog)
                        if (NewUiPackageUpListAct.validContainerCode(tempScanString)) {
                            // For barCodeType 3 the code is parsed as a number and sent as the
                            // task id with an empty package id; any other type sends it as the
                            // package code.
                            if (packOrder.barCodeType == 3)
                                viewModel.packByShelfCodeNewUi(packCode.toLong(), "", tempScanString, null)
                            else viewModel.packByShelfCodeNewUi(null, packCode, tempScanString, null)
                            // Each pack-result observer below starts by calling dismissDialog,
                            // which closes this loading dialog.
                            showDialog(getString(R.string.pick_up_loading))
                        } else showToastShort(R.string.wrong_confluence_code)
                        return@launch
                    }
                    // The merge prompt appears only when the store merges and the server reports
                    // merged == 0.
                    if (isMerge && packOrder.merged == 0) {//merged = 0表示,后台判断未汇单
                        scanInputDialog.title = getString(R.string.order_confluence)
                        scanInputDialog.inputHint = getString(R.string.pack_input_hint_merge)
                        scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialogNewUi")

                        val tempScanString = awaitResult(scanInputDialog)
                        // Same split as the container flow: type 3 sends the code as taskId with
                        // an empty packageId, other types send taskId 0 and the code as packageId.
                        val mergeRequest = if (packOrder.barCodeType == 3) PackageOrderPackRequest(
                            taskId = packCode.toLong(),
                            packageId = "",//barCodeType为3时,包裹码作为packId传递
                            tempScanString,
                            optId = LocalDataManager.getUserId(),
                            optName = LocalDataManager.getUserName(),
                            reqSource = 0
                        ) else PackageOrderPackRequest(
                            taskId = 0,
                            packageId = packCode,
                            tempScanString,
                            optId = LocalDataManager.getUserId(),
                            optName = LocalDataManager.getUserName(),
                            reqSource = 0
                        )
                        val mergeParams = AppProxyParamWrapper.wrap(
                            mergeRequest,
                            "request"
                        )
                        val mergeCodeRequest = ProxyRequest(
                            "priberix-fulfillment-produce-ProduceManagerService-queryMergeCode",
                            mergeParams
                        )
                        mergeRule = HttpApi.request(
                            mergeCodeRequest,
                            object : ApiTypeToken<MergeRule>() {}.type
                        )

                        //已自动打包的,直接刷新列表
                        if (mergeRule?.autoPacked == 1) {
                            // The server has already packed the container, so the list is reloaded
                            // and the flow stops before the shelf prompt.
                            refreshOrderList()
                            ToastUtils.showShort(R.string.container_all_up_success)
                            return@launch
                        }
                        // No rule came back for the entered code, so the scan is rejected.
                        if (mergeRule == null) {
                            showToastShort(R.string.wrong_container_code)
                            return@launch
                        }
                    }
                    // For example, barCodeType 2 with no merge rule runs the shelf query first,
                    // and the packInfoQueryResult observer calls submitPack on success;
                    // barCodeType 2 with a merge rule skips the query and goes straight to
                    // submitPack.
                    if (mergeRule == null && packOrder.barCodeType == 2) {//barCodeType为2时按货架查询
                        viewModel.packQueryByShelf(packCode)
                    } else
                        submitPack(packCode)
                } catch (e: ApiFailException) {
                    // Shows the server's failure message from any of the requests above.
                    ToastUtils.showShort(e.mBaseResult.message)
                }
            }
        }
        // Connects the input to the device scan events for this activity.
        commonScanInput.registerScanEvent(this)
    }

    /**
     * Turns the spinner on; the orderList observer turns it off again whether the load succeeds or
     * fails.
     */
    private fun refreshOrderList() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
        viewModel.loadOrderList()
    }

    override fun initViews() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeResources(R.color.common_blue)
        findViewById<CommonTitleBar>(R.id.title_bar_view).setRightMenu1Name(LocalDataManager.getStoreName())

        findViewById<RecyclerView>(R.id.pick_up_list).run {
            layoutManager = LinearLayoutManager(
                this@PackageUpListAct,
                RecyclerView.VERTICAL,
                false
            )
            adapter = pickUpAdapter
        }

        //订单列表
        viewModel.orderList.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            try {
                // getOrThrow raises ApiFailException for a failed result, which skips the list
                // update and shows a toast instead.
                val list: List<PackageUpInfo> = it.getOrThrow()

                // A new list is built on each update, with server items first and then the local
                // entries.
                val beans = mutableListOf<PackageUpInfo>()
                beans.addAll(list)
                beans.addAll(packUpInfos)
                pickUpAdapter.refresh(beans)
                // If the combined list is empty, a notice is shown so the blank screen is
                // explained.
                val isEmpty = pickUpAdapter.getList().isNullOrEmpty()
                if (isEmpty) {
                    showToastShort(R.string.pick_up_order_empty)
                }
            } catch (e: ApiFailException) {
                showApiFailToast(e)
            }
        }
        //打包结果
        viewModel.packUpResult.observe(this) {
            dismissDialog()
            try {
                val baseResult: BaseResult<*> = it.getOrThrow()
                // A result that is not successful but throws no exception shows nothing beyond
                // closing the loading dialog.
                if (baseResult.isSuccessful) {
                    //成功时提示信息
                    showToastShort(getString(R.string.pick_up_success))
                    // Success plays notice sound 54 and failure plays 55, and this is the same for
                    // all three pack-result observers.
                    PlayAudioManager.getInstance(ctx).playNoticeSound(
                        54
                    )
                    refreshOrderList()
                }
            } catch (e: ApiFailException) {
                PlayAudioManager.getInstance(ctx).playNoticeSound(
                    55
                )
                LogUtils.d("packtrace", "packUpResult e.mBaseResult.message=" + e.mBaseResult.message)
                // Failures are shown in a dialog instead of a toast, so the worker has to
                // acknowledge the message.
                DialogUtil.customDialog(
                    this,
                    R.string.system_tips,
                    e.mBaseResult.message
                )
            }
        }
        // Handled the same way as packUpResult, for the pack calls made through
        // packByShelfCodeNewUi.
        viewModel.packUpResultNewUi.observe(this) {
            dismissDialog()
            try {
                val baseResult: BaseResult<*> = it.getOrThrow()
                if (baseResult.isSuccessful) {
                    //成功时提示信息
                    showToastShort(getString(R.string.pick_up_success))
                    PlayAudioManager.getInstance(ctx).playNoticeSound(
                        54
                    )
                    refreshOrderList()
                }
            } catch (e: ApiFailException) {
                PlayAudioManager.getInstance(ctx).playNoticeSound(
                    55
                )
                LogUtils.d("packtrace", "packUpResult e.mBaseResult.message=" + e.mBaseResult.message)
                DialogUtil.customDialog(
                    this,
                    R.string.system_tips,
                    e.mBaseResult.message
                )
            }
        }
        // Handled the same way again, for the packAllNewUi result.
        viewModel.packAllNewUi.observe(this) {
            dismissDialog()
            try {
                val baseResult: BaseResult<*> = it.getOrThrow()
                if (baseResult.isSuccessful) {
                    //成功时提示信息
                    showToastShort(getString(R.string.pick_up_success))
                    PlayAudioManager.getInstance(ctx).playNoticeSound(
                        54
                    )
                    refreshOrderList()
                }
            } catch (e: ApiFailException) {
                PlayAudioManager.getInstance(ctx).playNoticeSound(
                    55
                )
                LogUtils.d("packtrace", "packUpResult e.mBaseResult.message=" + e.mBaseResult.message)
                DialogUtil.customDialog(
                    this,
                    R.string.system_tips,
                    e.mBaseResult.message
                )
            }
        }

        // No loading dialog is shown before packQueryByShelf, so nothing is dismissed here; on
        // success the flow continues with the shelf prompt for the current packCode.
        viewModel.packInfoQueryResult.observe(this) {
            try {
                val baseResult: BaseResult<*> = it.getOrThrow()
                if (baseResult.isSuccessful) {
                    LogUtils.d("packtrace", "suc")
                    submitPack(packCode)
                }
            } catch (e: ApiFailException) {
                LogUtils.d(
                    "packtrace", "packInfoQueryResult code=" + e.mBaseResult.code + ",msg="
                            + e.mBaseResult.message + ",data=" + e.mBaseResult.data
                )
                DialogUtil.customDialog(
                    this,
                    R.string.system_tips,
                    e.mBaseResult.message
                )
            }
        }
    }

    /**
     * 打包之前弹框输入,再按 barCodeType 提交
     */
    private fun submitPack(barCode: String) {
        // Asks for the shelf code and then picks the view-model call by barCodeType: 0 calls
        // packOrder, 3 calls packByShelfCodeNewUi with the code as a number, and 2 calls
        // shelfPack, each passing the current mergeRule.
        launch {
            scanInputDialog.title = getString(R.string.order_shelf)
            scanInputDialog.inputHint = getString(R.string.pack_input_hint_notice)
            scanInputDialog.showSafely(supportFragmentManager, "ScanInputDialog")
            val tempScanString = awaitResult(scanInputDialog)
            if (packOrder.barCodeType == 0)
                viewModel.packOrder(barCode, tempScanString, mergeRule)
            else if (packOrder.barCodeType == 3)
                viewModel.packByShelfCodeNewUi(barCode.toLong(), "", tempScanString, mergeRule)
            else if (packOrder.barCodeType == 2)
                viewModel.shelfPack(barCode, tempScanString, mergeRule)
            // Shown after the pack call is made and closed by the matching pack-result observer.
            showDialog(getString(R.string.pick_up_loading))
        }
    }

    /**
     * Sets the scan hint and loads the list once when the screen opens.
     */
    override fun initData() {
        commonScanInput.setInputHint(getString(R.string.pick_up_hinit_text3))
        refreshOrderList()
    }

    /**
     * Pull-to-refresh uses the same reload path as a successful pack.
     */
    override fun onRefresh() {
        refreshOrderList()
    }

    /**
     * Only the back button in the title bar is handled here; other ids do nothing.
     */
    override fun onClick(v: View) {
        super.onClick(v);
        when (v.id) {
            R.id.left_title_back -> finish()
            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun PickUpListActionTo(context: Context) {
            val intent = Intent(context, PackageUpListAct::class.java)
            context.startActivity(intent)
        }
    }
}
