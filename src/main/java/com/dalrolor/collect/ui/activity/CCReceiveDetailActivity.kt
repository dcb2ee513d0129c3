/*
 * Shows the receive details of one order and lets the user receive its waiting packages. The
 * caller opens it through startAction with an order id and a list position; initData reads both,
 * initViews triggers loadData, and ReceiveDetailsCallback stores the response in mReceiveDetails
 * before updateTaskDetails redraws the consignee, order, ware and package views. Two tabs switch
 * the list between waiting and finished packages, and selectMode tells PackageAdapter whether to
 * show check boxes. The confirm button sends the checked package ids through receivedPackage. A
 * success sets dataChanged and reloads, and leaving afterwards returns the position as a result.
 */
package com.dalrolor.collect.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrolor.collect.R
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.BaseRequestData
import com.dalrolor.collect.model.param.ReceiveDetailsReq
import com.dalrolor.collect.model.param.ReceivedReq
import com.dalrolor.collect.model.response.CCPackageInfo
import com.dalrolor.collect.model.response.ReceiveDetailsResp
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.response.Ware
import com.dalrolor.collect.retrofit.RetrofitClient as ApiClient
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.activity.helper.DeliveryViewHelper
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.util.ClickUtils
import com.dalrolor.collect.util.CommonUtils
import com.ixlevia.picker.common.session.UserSession
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Screen state lives in mReceiveDetails and selectMode, which the click handlers and the adapter
 * both read. A new server response replaces mReceiveDetails whole and redraws every view.
 */
class CCReceiveDetailActivity : BaseContainerActivity() {
    companion object {
        /**
         * Opens the screen for a result with request code 200. The order id and the caller's list
         * position travel as extras, and finishWithResult sends the same position back so the
         * caller can tell which row changed.
         */
        fun startAction(
            ctx: Activity,
            postion: Int,
            orderId: String
        ) {
            val intent = Intent(ctx, CCReceiveDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("position_extra", postion)
            ctx.startActivityForResult(intent, 200)
        }
    }

    /**
     * Set from the "orderId" extra in initData, so loadData and the receive request can only run
     * after initData has read it.
     */
    lateinit var orderId: String

    /**
     * Stays uninitialized until the first successful load. That is why updateTaskDetails and the
     * click handlers check isInitialized before they touch it.
     */
    private lateinit var mReceiveDetails: ReceiveDetailsResp

    /**
     * Becomes true only after a receive request returns code "0000". finishWithResult reads it to
     * decide whether the caller gets result data.
     */
    private var dataChanged: Boolean = false

    var isEnabled = true
    /**
     * True while the waiting tab is shown and false on the finished tab. PackageAdapter reads it
     * at bind time, so onClick changes it before it sets the new adapter.
     */
    private var selectMode = true

    /**
     * On the "com.priberix.dms.delivery_num_changed" action the screen closes through finish(), so no
     * result is set even if data changed.
     */
    val deliveryChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "com.priberix.dms.delivery_num_changed") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * For the back key, finishWithResult sets any result and calls finish before the default key
     * handling runs. Other keys go straight to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) finishWithResult()
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 用于导航栏返回
     */
    private fun finishWithResult() {
        // When nothing was received, the screen closes without result data, so the caller has
        // nothing to refresh.
        if (!dataChanged) {
            finish()
        } else {
            // Result code 200 carries the original position back. The position is -1 when the
            // caller passed no position extra.
            val intent = Intent()
            intent.putExtra("position_extra", position)
            setResult(200, intent)
            finish()
        }
    }

    /**
     * Defaults to -1 and is replaced in initData with the "position_extra" value.
     */
    private var position = -1

    override fun initData() {
        super.initData()
        intent.let {
            // The !! makes a missing order id throw here, before any request is built.
            orderId = it.getStringExtra("orderId")!!
            position = it.getIntExtra("position_extra", -1)
        }
    }

    override fun initListeners() {
        super.initListeners()
        toolbar.setNavigationOnClickListener { finishWithResult() }
        findViewById<View>(R.id.ll_tobepicked).setOnClickListener(this)
        findViewById<View>(R.id.ll_picked).setOnClickListener(this)
        findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
    }

    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_receive_detail, null)
    }

    /**
     * The RecyclerView gets a vertical linear layout and the confirm button is shown with the
     * receive label. The package list stays empty until loadData's response arrives.
     */
    override fun initViews() {
        val layoutManager = LinearLayoutManager(this)
        val rv = findViewById<RecyclerView>(R.id.rv_assignment_packages)
        rv.layoutManager = layoutManager
        findViewById<Button>(R.id.btn_confirm).visibility =
            View.VISIBLE
        findViewById<Button>(R.id.btn_confirm).setText(R.string.receive)
        reloadPage(1)
        loadData()
    }

    fun loadData() {
        // The TypeToken keeps the generic BaseData<ReceiveDetailsResp> type at runtime so
        // ApiSubscriber can parse the response into it.
        val type =
            object : TypeToken<BaseData<ReceiveDetailsResp>>() {}.type
        // Only the first store of the session is used. A null or empty store list gives a null
        // erpStoreId.
        val info = UserSession.getUserInfo()?.stores?.firstOrNull()
        // The request carries the store id and the order id. It is wrapped in
        // BaseSerialDubboApiParam and turned into a JSON string, and the string names the remote
        // operation to call.
        val param: BaseRequestData = ReceiveDetailsReq(info?.erpStoreId)
        param.orderId = orderId
        val content = SchedulerUtils.toJson(BaseSerialDubboApiParam(param))
        val subscribe =
            ApiClient.createService(ApiService::class.java)
                .queryReceiveDetails(
                    "fulfillment-waybill-SelfPickupReceiveService-queryReceiveDetails",
                    content
                )
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(ReceiveDetailsCallback(type, this))
        ctx.addDisposable(subscribe)
    }

    override fun reloadPage(state: Int) {
        super.reloadPage(state)
    }

    override fun setupToolbar(toolbar: SimpleToolbar) {
        toolbar.setLeftTitleText(getString(R.string.assignment_detail_title))
    }


    /**
     * A nested class rather than an inner one, so it reaches the activity through the explicit
     * reference. On success it replaces mReceiveDetails and redraws the screen. On failure it
     * shows a fixed toast and keeps any data already shown.
     */
    class ReceiveDetailsCallback(
        type: Type?,
        private val activity: CCReceiveDetailActivity
    ) :
        ApiSubscriber<BaseData<ReceiveDetailsResp>>(type) {

        public override fun onANext(it: BaseData<ReceiveDetailsResp>) {
            super.onANext(it)
            activity.mReceiveDetails = it.data
            activity.updateTaskDetails()
        }


        public override fun onAError(msg: String, code: String) {
            ToastUtils.showErrorShortToast("Error searchReceiveInfo")
        }
    }

    /**
     * Redraws every detail view from mReceiveDetails and does nothing before the first load. It
     * runs again after each successful receive because ReceiveCallback calls loadData.
     */
    fun updateTaskDetails() {

        if (::mReceiveDetails.isInitialized) {
            // The bottom bar holding the receive button is hidden once the order is received. This
            // matches the early return in the confirm click.
            if (mReceiveDetails.received) {
                findViewById<View>(R.id.ll_bottom).visibility = View.GONE
            } else {
                findViewById<View>(R.id.ll_bottom).visibility = View.VISIBLE
            }
            findViewById<View>(R.id.ll_phone).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_call).visibility = View.VISIBLE
            DeliveryViewHelper.callPhone(
                findViewById(R.id.tv_call),
                mReceiveDetails.consigneePhone, this
            )
            val tvOrderNo = findViewById<TextView>(R.id.tv_orderno)
            tvOrderNo.text = mReceiveDetails.orderId
            val tp = tvOrderNo.paint
            setText(R.id.tv_comment, getString(R.string.comment) + mReceiveDetails.orderRemark)

            tp.isFakeBoldText = false
            tvOrderNo.setTextColor(resources.getColor(R.color.black))
            setText(R.id.tv_order_no_label, getString(R.string.order_no))
            // Without a parent id, the parent row is hidden and the plain order label is kept.
            // With one, both ids are shown and the label changes to the child order label.
            if (TextUtils.isEmpty(mReceiveDetails.parentId)) {
                findViewById<View>(R.id.ll_orderno_parent).visibility = View.GONE
                setText(R.id.tv_order_no_label, getString(R.string.order_no))
            } else {
                findViewById<View>(R.id.ll_orderno_parent).visibility = View.VISIBLE
                setText(R.id.tv_orderno_parent, mReceiveDetails.parentId)
                setText(R.id.tv_order_no_label, getString(R.string.order_no_child))
            }
            findViewById<View>(R.id.ll_name).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_name).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_name) as TextView).text =
                mReceiveDetails.consigneeRealName
            (findViewById<View>(R.id.tv_phone) as TextView).text =
                mReceiveDetails.consigneePhone
            findViewById<View>(R.id.tv_pkg_num).visibility = View.GONE
            findViewById<View>(R.id.ll_shopping_bag).visibility = View.GONE
            pageContainer.setState(99,true)

            // The safe call turns a null list into the text "(null)" inside the parentheses. A
            // list of 3 packages gives "(3)".
            findViewById<TextView>(R.id.tv_tobepicked_count).text =
                "(" + mReceiveDetails.waitReceivePackageList?.size + ")"
            findViewById<TextView>(R.id.tv_picked_count).text =
                "(" + mReceiveDetails.finishReceivePackageList?.size + ")"

            showWares(mReceiveDetails)
            val rvPackages = findViewById<RecyclerView>(R.id.rv_assignment_packages)
            // Each load rebuilds the adapter from the waiting packages. A null list leaves no
            // adapter, so the safe call below skips the refresh.
            rvPackages.adapter = mReceiveDetails.waitReceivePackageList?.let {
                PackageAdapter(it, ctx)
            }
            rvPackages.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the ware rows from scratch, removing the old ones first so that repeated loads do
     * not duplicate them. Only wares with wareNum above 0 get a row.
     */
    private fun showWares(taskDetailsNew: ReceiveDetailsResp) {
        findViewById<View>(R.id.tv_assignment_selectall).setOnClickListener(this)
        val layoutWareList: LinearLayout = findViewById(R.id.ll_ware_list)
        layoutWareList.removeAllViews()
        if (taskDetailsNew.wares != null && taskDetailsNew.wares.size > 0) {
            val nums: List<Ware> =
                taskDetailsNew.wares
            var count = 0
            for (w in nums) {
                if (w.wareNum > 0) {
                    count++
                    val view = LayoutInflater.from(this).inflate(R.layout.assignment_ware_item, null)
                    val layout = view as LinearLayout
                    val tv: TextView = layout
                        .findViewById(R.id.tv_ware_name)
                    (layout.findViewById<View>(R.id.tv_ware_num) as TextView).text = "x" + w.wareNum
                    // The flag is appended only when needCool() is true. Otherwise the string is
                    // empty and the spans below cover a zero-length range.
                    val coolFlag = if (w.needCool()) w.coolFlag else ""

                    // The spans start at the end of the name plus one space. For the name "Milk",
                    // textToSet has length 5, so a flag of length 2 is styled from index 5 to 7
                    // and the name keeps its default style.
                    val textToSet = w.wareName + " "
                    val spannableString = SpannableString(textToSet + coolFlag)
                    spannableString.setSpan(
                        AbsoluteSizeSpan(getDimen(R.dimen.small)),
                        textToSet.length,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(android.graphics.Color.parseColor("#F7F7F7")),
                        textToSet.length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        BackgroundColorSpan(android.graphics.Color.parseColor("#fcab53")),
                        textToSet.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tv.text = spannableString
                    layoutWareList.addView(layout)
                }
            }
            // The ware section becomes visible only when at least one row was added. This method
            // never hides it again.
            if (count > 0) {
                findViewById<View>(R.id.ll_ware_list).visibility = View.VISIBLE
                findViewById<View>(R.id.v_ware_list).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_ware_label).visibility = View.VISIBLE
            }
        }
    }



    /**
     * Handles the reply to receivedPackage. Only code "0000" counts as success: it shows the
     * server message, sets dataChanged and reloads so the lists and counts reflect the received
     * packages. Any other code shows the code and message joined by a tab, and request errors go
     * through showErrorToastSafe.
     */
    class ReceiveCallback(type: Type?, private val activity: CCReceiveDetailActivity) :
        ApiSubscriber<BaseData<Void>>(type) {

        public override fun onANext(it: BaseData<Void>) {
            super.onANext(it)
            if (it.code.equals("0000")) {
                ToastUtils.showShortToast(it.message)
                activity.dataChanged = true
                activity.loadData()
            } else {
                ToastUtils.showErrorShortToast(it.code + "\t" + it.message)
            }
        }

        public override fun onAError(msg: String, code: String) {
            activity.showErrorToastSafe("code:$code $msg")
        }
    }

    /**
     * The two tab headers swap their text colors and underline views, set selectMode, and replace
     * the adapter with the matching list. Select-all is shown only on the waiting tab.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_tobepicked -> {
                selectMode = true
                findViewById<TextView>(R.id.tv_tobepicked_label).setTextColor(
                    resources.getColor(
                        R.color.black_333
                    )
                )
                findViewById<TextView>(R.id.tv_tobepicked_count).setTextColor(
                    resources.getColor(
                        R.color.black_333
                    )
                )
                findViewById<View>(R.id.view_tobepicked).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_picked_label).setTextColor(
                    resources.getColor(
                        R.color.gray_999
                    )
                )
                findViewById<TextView>(R.id.tv_picked_count).setTextColor(
                    resources.getColor(
                        R.color.gray_999
                    )
                )
                findViewById<View>(R.id.view_picked).visibility = View.GONE

                findViewById<TextView>(R.id.tv_assignment_selectall).visibility = (View.VISIBLE)
                // Before the first load there is no list to show, so only the header styling
                // changes.
                if (::mReceiveDetails.isInitialized) {
                    findViewById<RecyclerView>(R.id.rv_assignment_packages).adapter =
                        mReceiveDetails.waitReceivePackageList?.let {
                            PackageAdapter(
                                it, ctx
                            )
                        }
                    findViewById<RecyclerView>(R.id.rv_assignment_packages).adapter?.notifyDataSetChanged()
                }
            }
            R.id.ll_picked -> {
                selectMode = false
                findViewById<TextView>(R.id.tv_tobepicked_label).setTextColor(
                    resources.getColor(
                        R.color.gray_999
                    )
                )
                findViewById<TextView>(R.id.tv_tobepicked_count).setTextColor(
                    resources.getColor(
                        R.color.gray_999
                    )
                )
                findViewById<View>(R.id.view_tobepicked).visibility = View.GONE
                findViewById<TextView>(R.id.tv_picked_label).setTextColor(
                    resources.getColor(
                        R.color.black_333
                    )
                )
                findViewById<TextView>(R.id.tv_picked_count).setTextColor(
                    resources.getColor(
                        R.color.black_333
                    )
                )
                findViewById<View>(R.id.view_picked).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_assignment_selectall).visibility = View.GONE
                if (::mReceiveDetails.isInitialized) {
                    findViewById<RecyclerView>(R.id.rv_assignment_packages).adapter =
                        mReceiveDetails.finishReceivePackageList?.let {
                            PackageAdapter(
                                it, ctx
                            )
                        }
                    findViewById<RecyclerView>(R.id.rv_assignment_packages).adapter?.notifyDataSetChanged()
                }
            }
            R.id.btn_confirm -> {
                // Nothing is sent before the details are loaded or once the order is already
                // received.
                if (!::mReceiveDetails.isInitialized || mReceiveDetails.received) {
                    return
                }
                if (!CommonUtils.isNetworkAvailable2()) {
                    showErrorToastSafe(resources.getString(R.string.net_error))
                    return
                }
                //防重点击
                ClickUtils.avoidDuplicateSubmit(v)
                // Collects the ids of checked waiting packages. The checked flags live on the
                // CCPackageInfo objects and are set by the row check boxes and by select-all.
                val packageNo: MutableList<String> = ArrayList<String>()
                if (mReceiveDetails.waitReceivePackageList!!.isNotEmpty()) {
                    for (packageInfo in mReceiveDetails.waitReceivePackageList!!) {
                        if (packageInfo.isChecked) {
                            packageNo.add(packageInfo.packageId)
                        }
                    }
                }
                // There are three outcomes. If some packages are checked, their ids are sent. If
                // none are checked but waiting packages exist, an alert is shown and nothing is
                // sent. If the waiting list is empty, the request is sent with a null package
                // list.
                if (packageNo.size > 0) {
                    val receivedReq = ReceivedReq(orderId, packageNo)
                    receivedPackage(receivedReq, ctx)
                } else {
                    if (mReceiveDetails.waitReceivePackageList != null && mReceiveDetails.waitReceivePackageList!!.size > 0) {
                        ToastUtils.showShortToast(R.string.package_alert)
                        return
                    }
                    val receivedReq = ReceivedReq(orderId, null)
                    receivedPackage(receivedReq, ctx)
                }
            }
            R.id.tv_assignment_selectall -> {
                if (!::mReceiveDetails.isInitialized) {
                    return
                }
                // Marks every waiting package checked, then refreshes the current adapter so the
                // check boxes pick up the flags when they rebind.
                if (mReceiveDetails.waitReceivePackageList!!.isNotEmpty()) {
                    for (info in mReceiveDetails.waitReceivePackageList!!) {
                        info.isChecked = true
                    }
                    findViewById<RecyclerView>(R.id.rv_assignment_packages).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * An inner class so it can read the activity's selectMode. Each bind shows the package id, a
     * type label and a check box tied to the package's isChecked flag.
     */
    inner class PackageAdapter(val datas: List<CCPackageInfo>, val context: Context) :
        RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

        override fun onBindViewHolder(innerHolder: PackageViewHolder, i: Int) {
            innerHolder.tv_item_selectall.visibility = View.GONE
            // Check boxes appear only in select mode, which is set while the waiting tab is shown.
            if (selectMode) {
                innerHolder.cb_select.visibility = View.VISIBLE
            } else {
                innerHolder.cb_select.visibility = View.GONE
            }
            val packageInfo = datas[i]
            innerHolder.tv_packageid.text = packageInfo.packageId
            // Package type codes 1 to 4 map to string resources. Any other value gives an empty
            // label.
            val type = when (packageInfo.packageType) {
                1 -> {
                    context.getString(R.string.package_rt)
                }
                2 -> {
                    context.getString(R.string.package_refrigerated)
                }
                3 -> {
                    context.getString(R.string.package_frozen)
                }
                4 -> {
                    context.getString(R.string.package_fresh)
                }
                else -> {
                    ""
                }
            }
            innerHolder.tv_pg_zone_name.visibility = View.GONE
            innerHolder.tv_type.text = type
            innerHolder.tv_packageid.text = packageInfo.packageId
            // Removing the listener before setting isChecked keeps a recycled holder's previous
            // listener from writing this row's state into another package.
            innerHolder.cb_select.setOnCheckedChangeListener(null)
            innerHolder.cb_select.isChecked = packageInfo.isChecked
            // The listener copies the box state into packageInfo.isChecked. The branches below
            // leave that same value in every case.
            innerHolder.cb_select.setOnCheckedChangeListener { _, isChecked ->
                packageInfo.isChecked = isChecked
                if (isChecked) {
                    if (selectMode)
                        packageInfo.isChecked = true
                } else {
                    packageInfo.isChecked = false
                }
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(root: ViewGroup, i: Int): PackageViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_package, root, false)
            return PackageViewHolder(itemView)
        }

        inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_packageid: TextView = itemView.findViewById(R.id.tv_packageid)
            var tv_pg_zone_name: TextView = itemView.findViewById(R.id.tv_pg_zone_name)
            var tv_type: TextView = itemView.findViewById(R.id.tv_type)
            var tv_location_no: TextView = itemView.findViewById(R.id.tv_location_no)
            var tv_item_selectall: TextView = itemView.findViewById(R.id.tv_item_selectall)
            var cb_select: CheckBox = itemView.findViewById(R.id.cb_select)
        }
    }

    /**
     * Serializes the request the same way loadData does and posts it to the receive operation,
     * with ReceiveCallback bound to this activity. The subscription goes to the ctx argument.
     */
    fun receivedPackage(packageNo: ReceivedReq, ctx: BaseActivity) {
        val type: Type = object : TypeToken<BaseData<Void>>() {}.type
        val json = SchedulerUtils.toJson(BaseSerialDubboApiParam(packageNo))
        val subscribe =
            ApiClient.createService(ApiService::class.java)
                .receive("fulfillment-waybill-SelfPickupReceiveService-receive", json)
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(ReceiveCallback(type, this))
        ctx.addDisposable(subscribe)
    }
}
