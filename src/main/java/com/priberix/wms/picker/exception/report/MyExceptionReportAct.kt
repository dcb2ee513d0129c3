/*
 * Shows a paged list of the current user's exception reports, filtered by an optional exception
 * type and status picked from two dialogs. Filter changes, the swipe gesture and scrolling to the
 * end all go through loadData, which sends the filters and a page number to the proxy API and then
 * either replaces or appends the adapter rows. Tapping a row opens a detail dialog, and confirming
 * a row calls a second API and marks that row finished in place. The two filter fields and
 * currentPage are shared state that every request reads.
 */
package com.priberix.wms.picker.exception.report

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.priberix.wms.loadmore.LoadMoreAdapter
import com.priberix.wms.loadmore.LoadMoreListener
import com.rta.wms.picker.R
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.common.CommonItemStatus
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.network.params.ApiParamWrapper
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch
import kotlinx.android.synthetic.main.activity_my_exception_report.*

/**
 * 我的异常上报
 */
class MyExceptionReportAct : BaseKtxActivity(), LoadMoreListener {

    companion object {

        fun callMe(activity: Activity) {
            activity.startActivity(Intent(activity, MyExceptionReportAct::class.java))
        }
    }


    // Null means no type filter and is sent as a null typeCode.
    private var selectedType: ExceptionType? = null

    private var selectedStatus: CommonItemStatus? = null

    // Last page that returned rows; onLoadMore asks for the page after it.
    private var currentPage = 0

    // Built on first tap. Picking a type, or clearing it with null, updates the label and reloads
    // from page 1.
    private val typeDialog by lazy(LazyThreadSafetyMode.NONE) {
        ExceptionTypeDialog(this, true) {
            selectedType = it
            if (it != null) {
                tv_exception_type.text = it.typeName
            } else {
                tv_exception_type.setText(R.string.exception_type)
            }
            refreshData()
        }
    }

    // Same flow as typeDialog, but for the status filter.
    private val statusDialog by lazy(LazyThreadSafetyMode.NONE) {
        TaskStatusChooseDialog(this) {
            selectedStatus = it
            if (it != null) {
                tv_task_status.text = it.title
            } else {
                tv_task_status.setText(R.string.task_status)
            }
            refreshData()
        }
    }

    // Row taps open the detail dialog, and confirm taps go to confirmResult.
    private val adapter = ExceptionReportAdapter(this, object : ExceptionReportListener {
        override fun onItemLick(item: MyExceptionReport) {
            showReportInfo(item)
        }

        override fun onConfirmResult(item: MyExceptionReport) {
            confirmResult(item)
        }
    })

    // Wraps adapter and calls back onLoadMore on this activity.
    private val loadMoreAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LoadMoreAdapter(adapter).apply {
            loadMoreListener = this@MyExceptionReportAct
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_my_exception_report
    }

    override fun initListeners() {
        findViewById<View>(R.id.left_title_back).setOnClickListener(this)
        lay_exception_type.setOnClickListener(this)
        lay_task_status.setOnClickListener(this)
    }

    override fun initViews() {
        swipe_refresh.setColorSchemeResources(R.color.common_blue)
        // The pull gesture already shows the spinner, so this only requests page 1.
        swipe_refresh.setOnRefreshListener { loadData(1, false) }

        recycler_view.adapter = loadMoreAdapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        // The first load starts here, after the adapter is attached.
        refreshData()
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_title_back -> onBackPressed()
            R.id.lay_exception_type -> typeDialog.show()
            R.id.lay_task_status -> statusDialog.show()
        }
    }

    // Used for the first load and for filter changes. It turns the spinner on itself because no
    // pull gesture started it.
    private fun refreshData() {
        swipe_refresh.isRefreshing = true
        loadData(1, false)
    }

    // If currentPage is 2, this requests page 3; currentPage only moves forward once that page
    // returns rows.
    override fun onLoadMore() {
        loadData(currentPage + 1, false)
    }

    private fun showReportInfo(report: MyExceptionReport) {
        ExceptionReportInfoDialog(report).show(supportFragmentManager, "ExceptionReportInfoDialog")
    }

    // A loading dialog that cannot be cancelled covers the screen until the confirm call ends.
    private fun confirmResult(report: MyExceptionReport) {
        launch {
            showDialog(R.string.loading, false)
            try {
                HttpApi.request<Unit>(
                    ProxyRequest(
                        "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-conformOperResult",
                        ApiParamWrapper.wrap(MyExceptionReportConfirmParam(report.reportId), "reporterConfirmRequest")
                    ),
                    object : ApiTypeToken<Unit>() {}.type
                )
                // Updates the report locally and redraws only its row instead of reloading the
                // list.
                report.markFinish()
                adapter.changed(report)

            } catch (e: ApiFailException) {
                showToastShort(e.mBaseResult.message)

            } finally {
                dismissDialog()

            }
        }
    }

    private fun loadData(page: Int, showLoading: Boolean) {
        launch {
            if (showLoading) {
                showDialog(R.string.loading, false)
            }

            // The filters are read when the request starts, so it uses whatever dialog choices are
            // current at that moment.
            val param = MyExceptionReportParam(selectedType?.typeCode, selectedStatus?.status, page)
            val requestedPage = page // param.pageNum would read ApiParam's String field
            try {
                val page: Page<MyExceptionReport> = HttpApi.request(
                    ProxyRequest(
                        "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-getMyExceptionReports",
                        ApiParamWrapper.wrap(param, "myReportsRequest")
                    ),
                    object : ApiTypeToken<Page<MyExceptionReport>?>() {}.type
                )
                val list = page.list
                // An empty first page shows a no-data toast. An empty later page shows nothing and
                // leaves currentPage unchanged, so the next scroll asks for the same page again.
                if (list.isNullOrEmpty()) {
                    if (requestedPage == 1) {

                        showToastShort(R.string.no_data)
                    }

                } else {
                    currentPage = requestedPage
                }

                // Page 1 replaces the rows, so a refresh drops pages appended earlier; later pages
                // are appended.
                if (requestedPage == 1) {
                    adapter.refresh(page.list)
                } else {
                    adapter.append(page.list)
                }

                // Passes whether this page had rows: 20 rows gives true, 0 rows gives false.
                loadMoreAdapter.onLoadSuccess(!list.isNullOrEmpty())

            } catch (e: ApiFailException) {
                showToastShort(e.mBaseResult.message)
                // currentPage is unchanged, so the next onLoadMore retries the same page.
                loadMoreAdapter.onLoadFailed()

            } finally {
                // Runs on both success and failure, so neither the pull spinner nor a dialog stays
                // on screen.
                swipe_refresh.isRefreshing = false
                dismissDialog()
            }
        }

    }


}
