package com.dalrolor.collect.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.collect.R
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.header.HeaderItemDecoration
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.param.SignListReq
import com.dalrolor.collect.model.param.SignSearchReq
import com.dalrolor.collect.model.response.PageSignInfoResp
import com.dalrolor.collect.model.response.SignInfoResp
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.retrofit.RetrofitClient
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.activity.helper.ScanActivity
import com.dalrolor.collect.ui.activity.receive.SignTaskItem
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import zbar.commcon.scan.pda.PdaResult
import zbar.commcon.scan.pda.ScanCallback

/**
 * Click&Collect 签收任务列表: the store's orders waiting for the customer's pickup, page by page
 * (pull to refresh, push up for more), with the count of unsigned orders on top.
 *
 * A row opens the order's sign screen: CCSignPreOrderDetailActivity for pre-sale orders (sale
 * type 50), CCSignDetailActivity for the others. A code typed or scanned (PDA scanner, Enter key
 * or the camera) is searched on the server and opens the same screen for the order it finds.
 */
class CCSignTaskActivity : AutoHideKeyBoardBaseActivity() {

    companion object {
        /**
         * CCSignDetailActivity answers RESULT_OK under this code once its order was signed or
         * rejected; the list is loaded again in onRestart.
         */
        const val REQUEST_SIGN_DETAIL = 300
        private const val REQUEST_SCAN = 4

        fun startAction(cxt: Context) {
            cxt.startActivity(Intent(cxt, CCSignTaskActivity::class.java))
        }
    }

    internal var total = 0
    internal var pageNum = 1
    private val pageSize = 20
    internal val adapter = GroupAdapter<GroupieViewHolder>()
    internal val showList = ArrayList<SignInfoResp>()
    var scanPdaResult: PdaResult? = null
    var enterKeyPdaResult: PdaResult? = null

    /**
     * True while a page is loading: scans and Enter keys are ignored until it has finished.
     */
    val doHanding = AtomicBoolean(false)

    private lateinit var tvSignNum: TextView
    private lateinit var etSearch: EditText
    private lateinit var rv: RecyclerView
    internal lateinit var refreshLayout: SmartRefreshLayout

    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_sign_task, null)
    }

    override fun setupToolbar(toolbar: SimpleToolbar?) {
        toolbar?.setLeftTitleText(getString(R.string.cc_sign))
    }

    override fun initViews() {
        tvSignNum = findViewById(R.id.self_sign_num_tv)
        etSearch = findViewById(R.id.et_pkg_no)
        rv = findViewById(R.id.rv)
        refreshLayout = findViewById(R.id.refreshLayout)
        WaybillNumberHelper.getSignNumber(tvSignNum, this)

        val layoutManager = GridLayoutManager(this, adapter.spanCount)
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        rv.layoutManager = layoutManager
        rv.addItemDecoration(HeaderItemDecoration(ContextCompat.getColor(this, R.color.background), 0))
        rv.adapter = adapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                reloadPage(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With pageSize 20, page 2 and total 45 page 3 is loaded; with total 40 the list
                // is complete.
                if (pageNum * pageSize < total) {
                    pageNum++
                    reloadPage(0)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })
        reloadPage(0)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.ib_clear).setOnClickListener { etSearch.setText("") }
        findViewById<View>(R.id.btn_scan).setOnClickListener { ScanActivity.startAction(this, REQUEST_SCAN) }
        findViewById<View>(R.id.btn_scan_confirm).setOnClickListener {
            hideCurrentSoftInput()
            val key = etSearch.text.toString().trim()
            if (key.isNotEmpty()) {
                searchSignInfo(key)
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        scanEnabled = true
        setOnScanListener(object : ScanCallback {
            override fun onScanResult(result: String?) {
                if (!doHanding.get() && !TextUtils.isEmpty(result)) {
                    scanPdaResult = PdaResult(result!!)
                    // A code that came in by the Enter key just before is not searched twice.
                    if (!scanPdaResult!!.checkRepeatResult(enterKeyPdaResult)) {
                        etSearch.setText(result)
                        findViewById<View>(R.id.btn_scan_confirm).callOnClick()
                    }
                }
            }

            override fun onScanKeyCallBack(keyEvent: KeyEvent) {
                if (!doHanding.get() && !TextUtils.isEmpty(etSearch.text)) {
                    val result = etSearch.text.toString()
                    enterKeyPdaResult = PdaResult(result)
                    if (!enterKeyPdaResult!!.checkRepeatResult(scanPdaResult)) {
                        findViewById<View>(R.id.btn_scan_confirm).callOnClick()
                    }
                }
            }
        })
    }

    /**
     * Loads page pageNum; page 1 replaces the list, later pages are appended.
     */
    override fun reloadPage(state: Int) {
        super.reloadPage(state)
        doHanding.set(true)
        val type = object : TypeToken<BaseData<PageSignInfoResp>>() {}.type
        val param = SchedulerUtils.toJson(BaseSerialDubboApiParam(SignListReq(pageNum, pageSize)))
        addDisposable(RetrofitClient.createService(ApiService::class.java)
            .queryPageSignInfo("fulfillment-waybill-SelfPickupSignService-queryPageSignInfo", param)
            .compose(SchedulerUtils.switchSchedulers())
            .subscribeWith(SignPageObserver(type, this)))
    }

    class SignPageObserver(type: Type?, private val activity: CCSignTaskActivity) :
        ApiSubscriber<BaseData<PageSignInfoResp>>(type) {

        override fun onAError(msg: String, code: String) {
            activity.showErrorToastSafe("code:$code $msg")
            // The page that failed is asked for again by the next load-more.
            if (activity.pageNum > 1) {
                activity.pageNum--
            }
        }

        override fun onANext(it: BaseData<PageSignInfoResp>) {
            super.onANext(it)
            if (activity.isFinishing) {
                return
            }
            val page = it.data ?: return
            activity.pageNum = page.pageNum
            activity.total = page.total
            if (activity.pageNum <= 1) {
                activity.showList.clear()
            }
            // Gson leaves a missing list null despite the Kotlin type.
            @Suppress("SENSELESS_COMPARISON")
            if (page.list != null) {
                activity.showList.addAll(page.list)
            }
            activity.fillList()
        }

        override fun onAComplete() {
            super.onAComplete()
            activity.refreshLayout.finishRefresh()
            activity.refreshLayout.finishLoadMore()
            activity.doHanding.set(false)
        }
    }

    /**
     * One SignTaskItem per order of showList, in its order.
     */
    fun fillList() {
        pageContainer.setState(99, true)
        adapter.clear()
        adapter.addAll(showList.map { SignTaskItem(it, this) })
        if (showList.isEmpty()) {
            ToastUtils.showShortToast(R.string.common_error_null)
        }
    }

    /**
     * Looks the code up (order number, package number or pickup code) and opens the order found.
     */
    fun searchSignInfo(key: String) {
        val type = object : TypeToken<BaseData<SignInfoResp>>() {}.type
        val param = SchedulerUtils.toJson(BaseSerialDubboApiParam(SignSearchReq(key)))
        val observer = object : ApiSubscriber<BaseData<SignInfoResp>>(type) {
            override fun onANext(it: BaseData<SignInfoResp>) {
                super.onANext(it)
                if (isFinishing) {
                    return
                }
                val info = it.data
                if (info == null || TextUtils.isEmpty(info.orderId)) {
                    ToastUtils.showErrorShortToast(R.string.wrong_scan)
                } else {
                    openSignDetail(info)
                }
            }

            override fun onAError(msg: String, code: String) {
                showErrorToastSafe("code:$code $msg")
            }
        }
        addDisposable(RetrofitClient.createService(ApiService::class.java)
            .searchSignInfo("fulfillment-waybill-SelfPickupSignService-searchSignInfo", param)
            .compose(SchedulerUtils.switchSchedulers())
            .subscribeWith(observer))
    }

    /**
     * The same screens a row opens; position is the order's row, or -1 when it is not listed.
     */
    fun openSignDetail(info: SignInfoResp) {
        val position = showList.indexOfFirst { it.orderId == info.orderId }
        if (info.saleType == 50) {
            CCSignPreOrderDetailActivity.startAction(this, position, info.orderId, info.exceedDelivery)
        } else {
            CCSignDetailActivity.startAction(this, position, info.orderId, info.exceedDelivery)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SCAN -> {
                val result = data?.getStringExtra("SCAN_RESULT")
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(result)) {
                    etSearch.setText(result)
                    searchSignInfo(result!!.trim())
                }
            }
        }
    }

    /**
     * Back from an order's screen (SignTaskItem starts the pre-sale one without asking for a
     * result): the count and the list are loaded again, so a handed-over order leaves it.
     */
    override fun onRestart() {
        super.onRestart()
        WaybillNumberHelper.getSignNumber(tvSignNum, this)
        pageNum = 1
        reloadPage(0)
    }
}
