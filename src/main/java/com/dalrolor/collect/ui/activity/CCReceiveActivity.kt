/*
 * Lists receive records page by page and lets an operator look up an order or package by typed,
 * hardware-scanned or camera-scanned code, then mark packages as received. loadData sends a paged
 * list request, and ReceivePageObserver writes the server's page number and total into the
 * activity and rebuilds showList, whose first entry after a page-1 response is currentReceiveItem;
 * doFillView and popuLateAdapter then rebuild the adapter. searchReceiveInfo and receivedPackage
 * call each other: a package search may lead to a receive call, and a successful receive starts a
 * new search flagged packageReceived, which only refreshes currentReceiveItem. doHanding is set
 * before a page reload and cleared when the request completes, and the PDA scan listener
 * registered in onInitData ignores input while it is set.
 */
package com.dalrolor.collect.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.dalrolor.collect.R
import com.dalrolor.collect.util.DialogUtils
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.param.ReceiveListReq
import com.dalrolor.collect.model.param.ReceiveSearchReq
import com.dalrolor.collect.model.param.ReceivedReq
import com.dalrolor.collect.model.response.CCPackageInfo
import com.dalrolor.collect.model.response.PageReceiveInfo
import com.dalrolor.collect.model.response.ReceiveInfoResp
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.response.ReceiveSearchResp
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.retrofit.RetrofitClient
import com.dalrolor.collect.ui.activity.helper.ScanActivity
import com.dalrolor.collect.ui.activity.receive.ReceiveOrderItem
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.header.HeaderItemDecoration
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.activity_cc_receive_task.*
import zbar.commcon.scan.pda.PdaResult
import zbar.commcon.scan.pda.ScanCallback

class CCReceiveActivity : AutoHideKeyBoardBaseActivity() {

    companion object {
        /**
         * Opens this screen from any context with a plain explicit intent and no extras.
         */
        fun startAction(cxt: Context) {
            cxt.startActivity(Intent(cxt, CCReceiveActivity::class.java))
        }
    }

    /**
     * Total record count reported by the last list response; onLoadMore compares it with pageNum *
     * pageSize to decide whether another page exists.
     */
    internal var total = 0
    private lateinit var groupLayoutManager: GridLayoutManager
    private var itemSpacing = 0
    /**
     * Never reassigned in this class, so every ReceiveOrderItem is built with the same value.
     */
    private var listPosition: Int = 0
    /**
     * The entry that search results are copied into; it is kept as the first element of showList
     * so the latest lookup appears above the paged records.
     */
    internal lateinit var currentReceiveItem: ReceiveInfoResp
    /**
     * The last results from the hardware scan path and the enter-key path, each checked against
     * the other before the code is submitted.
     */
    var scanPdaResult: PdaResult? = null
    var enterKeyPdaResult: PdaResult? = null
    internal var pageNum = 1
    private var pageSize = 20;

    internal val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Resolved lazily because a resource color needs an attached context, which exists by the time
     * initViews first reads backgroundColor.
     */
    private val grayColor: Int by lazy { ContextCompat.getColor(this, R.color.background) }
    private val backgroundColor: Int
        get() = grayColor
    internal val showList = ArrayList<ReceiveInfoResp>()
    /**
     * True while a page reload is in flight; set in reloadPage and cleared in onAComplete.
     */
    val doHanding = AtomicBoolean(false)

    override fun initListeners() {
        super<AutoHideKeyBoardBaseActivity>.initListeners()
        ib_clear.setOnClickListener({
            et_pkg_no.setText("")
        })
        // Request code 4 is matched in onActivityResult, where the camera result is handled.
        btn_scan.setOnClickListener { ScanActivity.startAction(this,4) }
        btn_scan_confirm.setOnClickListener {
            hideCurrentSoftInput()
            if (et_pkg_no.text.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The confirm button is the single entry point for manual, scanned and enter-key
            // searches; the PDA callbacks in onInitData fill et_pkg_no and click it.
            val req = ReceiveSearchReq(et_pkg_no.text.toString().trim())
            this@CCReceiveActivity.searchReceiveInfo(req, ctx)
        }
        scanEnabled = true
        // A second scan listener is registered in onInitData with repeat and busy checks; this one
        // searches the trimmed result directly.
        this.setOnScanListener(object : ScanCallback {
            override fun onScanResult(result: String?) {
                val req = ReceiveSearchReq(result!!.trim())
                this@CCReceiveActivity.searchReceiveInfo(req, ctx)
            }

            override fun onScanKeyCallBack(keyEvent: KeyEvent) {
                // Key events are not handled on this screen
            }
        })
    }

    override fun initViews() {
        // The guard keeps one currentReceiveItem for the activity's life, so later searches keep
        // updating the same object that every ReceiveOrderItem receives.
        if (!::currentReceiveItem.isInitialized) {
            currentReceiveItem = ReceiveInfoResp()
            showList.add(currentReceiveItem)
        }
        WaybillNumberHelper.getReceiveNumber(cc_receive_num_tv, this)
        // The layout manager takes its span count and span sizes from the Groupie adapter, so
        // items decide how many columns they occupy.
        groupLayoutManager = GridLayoutManager(this, adapter.spanCount)
        groupLayoutManager.spanSizeLookup = adapter.spanSizeLookup
        rv.layoutManager = groupLayoutManager
        rv.addItemDecoration(HeaderItemDecoration(backgroundColor, itemSpacing))
        rv.adapter = adapter
        rv.setHasFixedSize(true)
        rv.isNestedScrollingEnabled = false
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh always restarts from page 1, which makes onANext clear
                // showList and re-add currentReceiveItem.
                pageNum = 1
                reloadPage(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with pageNum 2, pageSize 20 and total 45, 40 < 45 so page 3 is
                // requested; with total 40 the check fails and the footer shows no more data.
                if (pageNum * pageSize < total) {
                    pageNum++
                    reloadPage(0)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })
        loadData()
    }

    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_receive_task, null)
    }

    override fun onInitData() {
        super.onInitData()
        // Clears any records left from an earlier load; the next page-1 response puts
        // currentReceiveItem back at the front.
        showList.clear()
        scanEnabled = true
        this.setOnScanListener(object : ScanCallback {
            override fun onScanResult(result: String?) {
                // Scans are dropped while a page reload runs or when the result is empty.
                if (!doHanding.get() && !TextUtils.isEmpty(result)) {
                    scanPdaResult = PdaResult(result!!)
                    // The result is submitted only when checkRepeatResult against the last
                    // enter-key result returns false.
                    if (!scanPdaResult!!.checkRepeatResult(enterKeyPdaResult)) {
                        et_pkg_no.setText(result)
                        btn_scan_confirm.callOnClick()
                    }
                }
            }

            override fun onScanKeyCallBack(keyEvent: KeyEvent) {
                if (!doHanding.get() && !TextUtils.isEmpty(et_pkg_no.text)) {
                    val result = et_pkg_no.text.toString()
                    enterKeyPdaResult = PdaResult(result)
                    // Mirrors the scan path: the typed text is submitted only when
                    // checkRepeatResult against the last scan result returns false.
                    if (!enterKeyPdaResult!!.checkRepeatResult(scanPdaResult)) {
                        et_pkg_no.setText(result)
                        btn_scan_confirm.callOnClick()
                    }
                }
            }
        })
    }

    fun loadData() {
        // The TypeToken keeps the generic type BaseData<PageReceiveInfo> at runtime so the
        // subscriber can deserialize the response.
        val type = object : TypeToken<BaseData<PageReceiveInfo>>() {}.type
        val receiveData = ReceiveListReq(pageNum, pageSize)
        // The page request is wrapped in BaseSerialDubboApiParam and sent as JSON together with
        // the remote service method name.
        val request = BaseSerialDubboApiParam(receiveData)
        val param = SchedulerUtils.toJson(request)
        val subscription = RetrofitClient.createService(ApiService::class.java).clickCollectReceiveList("fulfillment-waybill-SelfPickupReceiveService-queryPageReceiveInfo", param).compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(ReceivePageObserver(type, this))
        // Registering the subscription lets the activity dispose it with its other requests.
        addDisposable(subscription)
    }

    override fun reloadPage(i: Int) {
        super.reloadPage(i)
        // Marks the screen busy before the request so the PDA listener ignores scans until
        // onAComplete clears the flag.
        doHanding.set(true)
        loadData()
    }

    /**
     * Receives one page of records and applies it to the activity's paging state, list and views.
     */
    class ReceivePageObserver(type: Type?, private val activity: CCReceiveActivity)
        : ApiSubscriber<BaseData<PageReceiveInfo>>(type) {
        override fun onAError(msg: String, code: String) {
            activity.showErrorToastSafe(("code:$code $msg"))
            // The failed page is captured before pageNum is rolled back, so a failed load-more
            // leaves pageNum on the last good page while the reload button still retries the page
            // that failed, for example page 3 rolls back to 2 but reload requests 3.
            val failedPage = activity.pageNum
            if (activity.pageNum > 1) {
                activity.pageNum--
            }
            activity.pageContainer.setState(3, false)
            activity.pageContainer.setErrorInfo(msg)
            // The reload button re-requests the page that failed.
            activity.pageContainer.findViewById<View>(R.id.btn_reload).setOnClickListener {
                activity.pageNum = failedPage
                activity.reloadPage(0)
            }
        }

        override fun onANext(it: BaseData<PageReceiveInfo>) {
            super.onANext(it)
            if (!activity.ctx.isFinishing && !activity.ctx.isRestricted) {
                activity.runOnUiThread {
                    // The page number comes from the response rather than the local counter, so
                    // the next onLoadMore builds on what the server actually returned.
                    activity.pageNum = it.data.pageNum
                    activity.total = it.data.total
                    if (activity.pageNum == 1) {
                        activity.showList.clear()
                        activity.showList.add(activity.currentReceiveItem)
                    }
                    // Later pages append to showList; only page 1 resets it.
                    activity.showList.addAll(it.data.list)
                    activity.doFillView()
                }
            }
        }

        override fun onAComplete() {
            super.onAComplete()
            // Both the refresh and load-more indicators are finished, because the same observer
            // serves both gestures.
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            activity.doHanding.set(false)
        }
    }

    fun doFillView() {
        // An empty list shows a toast and clears the adapter; otherwise the page container is
        // switched to its content state and the items are rebuilt.
        if (showList.isNullOrEmpty()) {
            ToastUtils.showShortToast(R.string.common_error_null)
            adapter.clear()
        } else {
            pageContainer.setState(99, true)
            popuLateAdapter()
        }
    }

    override fun setupToolbar(toolbar: SimpleToolbar?) {
        toolbar?.setLeftTitleText(getString(R.string.cc_receive))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {

                try {
                    // A null data intent throws here and ends in the empty catch, so nothing is
                    // shown.
                    val result = data!!.getStringExtra("SCAN_RESULT")
                    if (!TextUtils.isEmpty(result)) {
                        result?.run {
                            // Only results starting with "P" are sent straight to receivedPackage,
                            // with an empty order id; anything else falls through to the
                            // wrong-package toast.
                            if (startsWith("P")) {
                                receivedPackage(ReceivedReq("", arrayListOf(result)),this@CCReceiveActivity)
                                return
                            }
                        }

                    }
                    ToastUtils.showErrorShortToast(getString(R.string.scan_wrong_package_no))
                } catch (e: Exception) {
                }
            }
            else -> {
                when {
                    requestCode == 200 -> {
                        // The position indexes showList, which matches adapter positions because
                        // popuLateAdapter adds one ReceiveOrderItem per showList entry in the same
                        // order.
                        val id = data?.getIntExtra("position_extra", -1)
                        if (id != null) {
                            if (id >= 0) {

                                val item = showList[id]
                                val req = ReceiveSearchReq(item.orderId)
                                val type = object : TypeToken<BaseData<ReceiveSearchResp>>() {
                                }.type
                                val request = BaseSerialDubboApiParam(req)
                                val param = SchedulerUtils.toJson(request)
                                val observer = object : ApiSubscriber<BaseData<ReceiveSearchResp>>(type) {
                                    override fun onANext(resp: BaseData<ReceiveSearchResp>) {
                                        // Only this one entry is refreshed in place and redrawn,
                                        // not the whole list.
                                        item.copyReceiveInfoResp(resp.data)
                                        this@CCReceiveActivity.adapter.notifyItemChanged(id)
                                    }

                                    override fun onAError(msg: String, code: String) {
                                        super.onAError(msg, code)
                                        ToastUtils.showErrorShortToast(("code = $code $msg"))
                                    }

                                }
                                addDisposable(RetrofitClient.createService(ApiService::class.java).searchReceiveInfo("fulfillment-waybill-SelfPickupReceiveService-searchReceiveInfo", param).compose(SchedulerUtils.switchSchedulers())
                                        .subscribeWith(observer))
                            }
                        }
                    }
                    else -> ToastUtils.showErrorShortToast("" + resultCode)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the receive counter each time the user comes back to this screen.
        WaybillNumberHelper.getReceiveNumber(cc_receive_num_tv, this)
    }

    fun popuLateAdapter() {
        // Rebuilds every item from showList on each call; each item gets the shared
        // currentReceiveItem.
        val groups = ArrayList<ReceiveOrderItem>()
        showList.forEach {
            groups.add(ReceiveOrderItem(it, this@CCReceiveActivity, currentReceiveItem, listPosition))
        }
        adapter.clear()
        adapter.addAll(groups)
    }


    /**
     * Marks the packages in packageNo as received; the subscription is added to ctx, so its
     * lifetime follows that activity.
     */
    fun receivedPackage(packageNo: ReceivedReq, ctx: BaseActivity) {
        val type = object : TypeToken<BaseData<Void>>() {}.type
        val request = BaseSerialDubboApiParam(packageNo)
        val param = SchedulerUtils.toJson(request)
        val observer = object : ApiSubscriber<BaseData<Void>>(type) {
            override fun onANext(it: BaseData<Void>) {
                super.onANext(it)
                // Only a response code of "0000" is treated as success; any other code shows the
                // code and message.
                if (it.code == "0000") {
                    // The follow-up search uses the first package id, or an empty key when the
                    // list is null, and sets packageReceived so searchReceiveInfo only refreshes
                    // currentReceiveItem and does not start another receive.
                    val searchReq = ReceiveSearchReq(packageNo.packageId?.get(0) ?: "")
                    searchReq.packageReceived = true
                    ToastUtils.showShortToast(it.message)
                    this@CCReceiveActivity.searchReceiveInfo(searchReq, ctx)
                } else {
                    ToastUtils.showShortToast("${it.code}\t${it.message}")
                }
            }

            override fun onAError(msg: String, code: String) {
                this@CCReceiveActivity.showErrorToastSafe(("code:$code $msg"))
            }
        }
        ctx.addDisposable(RetrofitClient.createService(ApiService::class.java).receive("fulfillment-waybill-SelfPickupReceiveService-receive", param).compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(observer))
    }

    /**
     * Looks up searchReq.searchKey; searchKeyType 1 is handled as an order and 2 as a package, and
     * other values change nothing.
     */
    fun searchReceiveInfo(searchReq: ReceiveSearchReq, ctx: BaseActivity) {
        val type = object : TypeToken<BaseData<ReceiveSearchResp>>() {
        }.type
        val request = BaseSerialDubboApiParam(searchReq)
        val param = SchedulerUtils.toJson(request)
        val observer = object : ApiSubscriber<BaseData<ReceiveSearchResp>>(type) {
            override fun onANext(resp: BaseData<ReceiveSearchResp>) {
                super.onANext(resp)
                if (!ctx.isFinishing && !ctx.isRestricted) {
                    if (resp.data.searchKeyType == 1) {

                        this@CCReceiveActivity.currentReceiveItem.copyReceiveInfoResp(resp.data)
                        this@CCReceiveActivity.adapter.notifyDataSetChanged()
                        // An order match fills currentReceiveItem and then opens the detail screen
                        // for that order.
                        CCReceiveDetailActivity.startAction(ctx,0,resp.data.orderId)
                    }
                    if (resp.data.searchKeyType == 2) {
                        // Set only by receivedPackage's follow-up search; stopping here ends the
                        // search and receive chain.
                        if (searchReq.packageReceived) {
                            this@CCReceiveActivity.currentReceiveItem.copyReceiveInfoResp(resp.data)
                            this@CCReceiveActivity.adapter.notifyDataSetChanged()
                            return
                        }
                        if (resp.data.popup) {
                            // Keeps the last package whose id matches the search key
                            var p: CCPackageInfo? = null
                            for (ccp in resp.data.packageList) {
                                if (ccp.packageId == searchReq.searchKey) {
                                    p = ccp
                                }
                            }
                            // p stays null when no package id matches the key. Confirming receives
                            // the scanned package; the other button only shows the result in
                            // currentReceiveItem.
                            DialogUtils.showCheckPackage(ctx, p, resp.data, View.OnClickListener {
                                this@CCReceiveActivity.receivedPackage(ReceivedReq(resp.data.orderId,arrayListOf(searchReq.searchKey)), ctx)
                            }, View.OnClickListener {
                                this@CCReceiveActivity.currentReceiveItem.copyReceiveInfoResp(resp.data)
                                this@CCReceiveActivity.adapter.notifyDataSetChanged()
                            })
                            return
                        }

                        // Without a popup the package is received immediately under the returned
                        // order id.
                        this@CCReceiveActivity.receivedPackage(ReceivedReq(resp.data.orderId,arrayListOf(searchReq.searchKey)), ctx)
                    }
                }
            }

            override fun onAError(msg: String, code: String) {
                this@CCReceiveActivity.showToastSafe(("$code $msg"))
            }

        }
        ctx.addDisposable(RetrofitClient.createService(ApiService::class.java).searchReceiveInfo("fulfillment-waybill-SelfPickupReceiveService-searchReceiveInfo", param).compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(observer))
    }
}
