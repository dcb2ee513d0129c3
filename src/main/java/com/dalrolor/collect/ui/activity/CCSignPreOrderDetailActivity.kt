/*
 * Shows the signing screen for one self-pickup pre-order and lets the operator count its wares by
 * scanning them. The details request fills mDetailsResp, and updateTaskDetails then renders the
 * header fields and the ware list. Hardware scans, the scan-key event, the camera scan result and
 * the confirm button all end in handleScanInput. It matches the code against the loaded wares, or
 * resolves it through the barcode lookup service, and then raises the stored scan count of that
 * ware. Signing goes on in CCConfirmDeliveyAndSignActivity, or through submitSign, and either path
 * closes this screen on a "0000" result.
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
import com.dalrolor.collect.api.ApiService
import com.dalrolor.collect.db.entity.ScanWare
import com.dalrolor.collect.header.HeaderItemDecoration
import com.dalrolor.collect.http.xutils.request.BaseSerialDubboApiParam
import com.dalrolor.collect.model.BaseData
import com.dalrolor.collect.model.param.BarCodeInfoReq
import com.dalrolor.collect.model.param.SignDetailsReq
import com.dalrolor.collect.model.param.SignDoneReq
import com.dalrolor.collect.model.response.SignDetailsResp
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.response.BarCodeInfoResp
import com.dalrolor.collect.retrofit.RetrofitClient as ApiClient
import com.dalrolor.collect.retrofit.ApiSubscriber
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.activity.helper.DeliveryViewHelper
import com.dalrolor.collect.ui.activity.helper.ScanActivity
import com.dalrolor.collect.ui.activity.receive.WareItem
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.util.DateTimeUtils
import com.dalrolor.collect.util.PackageNumberText
import com.ixlevia.picker.common.session.UserSession
import com.google.gson.reflect.TypeToken
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.activity_cc_pre_order_task_detail.*

import zbar.commcon.scan.pda.PdaResult
import zbar.commcon.scan.pda.ScanCallback

/**
 * 前置单的签收
 */
class CCSignPreOrderDetailActivity : AutoHideKeyBoardBaseActivity() {
    /**
     * Running total of wareNum over the wares shown; fillRecycleView adds to it on each call and
     * does not reset it first.
     */
    var waresNumbers : Int = 0
    /**
     * Set only by SignDetailsCallback on a "0000" response, so every reader first checks
     * isInitialized.
     */
    lateinit var mDetailsResp: SignDetailsResp
    /**
     * Must be set in initData3 before loadData or submitSign read it, or the lateinit access
     * throws.
     */
    lateinit var orderId: String
    /**
     * Last hardware scan result; the scan-key path compares against it so the same code is not
     * handled twice.
     */
    var scanPdaResult: PdaResult? = null
    /**
     * Last result taken from the text field on the scan key; the hardware scan path compares
     * against it.
     */
    var enterKeyPdaResult: PdaResult? = null
    /**
     * Holds the WareItem rows; scan handlers call notifyDataSetChanged on it after raising a
     * ware's saved scan count.
     */
    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * 在处理中
     */
    private val handling = AtomicBoolean(false)
    /**
     * Read-only view of handling; both scan callbacks drop input while it is true.
     */
    val doHanding: AtomicBoolean
        get() = handling

    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_pre_order_task_detail, null)
    }

    /**
     * The sign button starts disabled and gray; loadData is started here, so orderId must already
     * be set.
     */
    override fun initView() {
        ib_clear.visibility = View.GONE
        btn_cc_sign.isEnabled = false
        btn_cc_sign.setBackgroundColor(getColor(R.color.gray_999))
        btn_cc_sign.setOnClickListener(this)
        ib_arrow_other_info.setOnClickListener(this)
        btn_scan.setOnClickListener(this)
        btn_scan_confirm.setOnClickListener(this)
        et_context.requestFocus()
        loadData()
    }

    override fun initData3() {
        super.initData3()
        // getStringExtra can return null, so a caller that skips the "orderId" extra breaks this
        // non-null assignment.
        orderId = intent.getStringExtra("orderId")
        val postion = intent.getIntExtra("position_extra",-1)//point的位置
        val exceedDelivery = intent.getIntExtra("exceedDelivery",0)
        scanEnabled = true//开启扫描
        setOnScanListener(object : ScanCallback {
            // On the scan key, the current text of the field is handled unless checkRepeatResult
            // matches it against the last hardware scan.
            override fun onScanKeyCallBack(keyEvent: KeyEvent) {
                if (!doHanding.get()) {
                    if (!TextUtils.isEmpty(et_context.text)) {
                        enterKeyPdaResult = PdaResult(et_context.text.toString())
                        if (!enterKeyPdaResult!!.checkRepeatResult(scanPdaResult)) {
                            handleScanInput()
                        }
                    }
                }
            }

            // A non-empty hardware scan is copied into the field and handled, unless it repeats
            // the last scan-key result.
            override fun onScanResult(result: String?) {
                if (!doHanding.get() && !TextUtils.isEmpty(result)) {
                    scanPdaResult = PdaResult(result!!)
                    if (!scanPdaResult!!.checkRepeatResult(enterKeyPdaResult)) {
                        et_context.setText(result)
                        handleScanInput()
                    }
                }
            }
        })
    }
    fun loadData(){
        val type: Type = object : TypeToken<BaseData<SignDetailsResp>?>() {}.type
        // The request carries the first store's erpStoreId as a Long; if the user, store list or
        // id is null, the whole chain gives null, and that null goes into BaseSerialDubboApiParam.
        val baseApiParam: BaseSerialDubboApiParam<*> = BaseSerialDubboApiParam(UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId?.toLong()?.let { SignDetailsReq(it) }?.apply {
            this.orderId = this@CCSignPreOrderDetailActivity.orderId
        })
        val jsonStr = SchedulerUtils.toJson(baseApiParam)
        val apiService = ApiClient.createService(ApiService::class.java)
        val subscribe = apiService
                .querySignDetails("fulfillment-waybill-SelfPickupSignService-querySignDetails",jsonStr)
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(SignDetailsCallback(type,this))
        // Registering the subscription lets the host's disposable container cancel it.
        ctx.addDisposable(subscribe)
    }
    override fun setupToolbar(toolbar: SimpleToolbar?) {
        toolbar?.setLeftTitleText(getString(R.string.assignment_detail_title))
    }

    companion object {
        /**
         * The extra keys must match the ones read in initData3.
         */
        fun startAction(ctx: Context, postion: Int, orderId: String, exceedDelivery: Int) {
            val intent = Intent(ctx, CCSignPreOrderDetailActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("position_extra", postion)//point的位置
                putExtra("exceedDelivery", exceedDelivery)
            }
            ctx.startActivity(intent)
        }
    }

    /**
     * type 可变类型
     */
    private class SignDetailsCallback internal constructor(type: Type, private val activity: CCSignPreOrderDetailActivity) : ApiSubscriber<BaseData<SignDetailsResp>>(type) {
        override fun onAError(msg: String, code: String) {
            // Transport or parse failures show code and message through the activity's safe toast.
            activity.showErrorToastSafe("code:"+code+" "+msg)
        }

        override fun onANext(it: BaseData<SignDetailsResp>) {
            super.onANext(it)
            // Only code "0000" counts as success; the data is stored before updateTaskDetails,
            // because that method returns early while mDetailsResp is uninitialized.
            if (it.code.equals("0000")) {
                activity.mDetailsResp = it.data
                activity.updateTaskDetails()
            } else {
                ToastUtils.showErrorShortToast(it.code + "\t" + it.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests 101 and 102 close this screen when the returned "setResult" is "0000"; any
        // other result or a null Intent leaves it open.
        when (requestCode) {
            101 -> if ("0000" == data?.getStringExtra("setResult")) {
                this.finish()
            }
            102 -> if ("0000" == data?.getStringExtra("setResult")) {
                this.finish()
            }
            // Request 4 is the camera scan started by btn_scan; its text goes through the same
            // handleScanInput path as a typed or hardware scan.
            4 ->
                try {
                    val stringExtra = data?.getStringExtra("SCAN_RESULT")
                    if (!TextUtils.isEmpty(stringExtra)) {
                        et_context.setText(stringExtra);
                        handleScanInput();
                    } else {
                        ToastUtils.showShortToast("扫错内容")
                    }
                } catch (e: Exception) {

                }
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // initView does not register btn_cc_done with this listener, so this branch runs only
            // if the layout or a WareItem does.
            R.id.btn_cc_done -> {
                // 完成点击事件
                submitSign()
            }
            R.id.btn_cc_sign -> {
                //打开配送方式的选择
                openConfirmDelivery()
            }
            R.id.ib_arrow_other_info -> {
                toggleOtherInfo()
            }
            R.id.btn_scan_confirm -> {
                handleScanInput()
            }
            R.id.btn_scan -> {
                ScanActivity.startAction(this,4)
            }
        }
    }
    /**
     * Does nothing until the details have loaded, since the next screen needs mDetailsResp.
     */
    private fun openConfirmDelivery(){
        if (::mDetailsResp.isInitialized) {
            CCConfirmDeliveyAndSignActivity.startAction(this,mDetailsResp)
        }
    }

    /**
     * 更多 所需信息
     */
    private fun toggleOtherInfo() {
        // The visibility of ll_name alone decides whether all four rows are hidden or shown, and
        // the arrow image flips with them.
        if (ll_name.visibility == View.VISIBLE) {
            ll_name.visibility = View.GONE
            ll_phone.visibility = View.GONE
            ll_tv_time_label.visibility = View.GONE
            ll_location_navi.visibility = View.GONE
            ib_arrow_other_info.setBackgroundResource(R.drawable.arrow_list_down)
        } else {
            ll_name.visibility = View.VISIBLE
            ll_phone.visibility = View.VISIBLE
            ll_tv_time_label.visibility = View.VISIBLE
            ll_location_navi.visibility = View.VISIBLE
            ib_arrow_other_info.setBackgroundResource(R.drawable.arrow_list_up)
        }
    }

    /**
     * 填入商品的列表
     */
    private fun fillRecycleView(detailsResp: SignDetailsResp) {
        // With no wares, the layout manager, adapter and label are left untouched.
        if (detailsResp.wares.isEmpty()){
            return
        }
        val gray by lazy { ContextCompat.getColor(this, R.color.background) }
        // The grid takes its span count and span lookup from the Groupie adapter, so each item
        // controls its own width.
        val spanCount = groupAdapter.spanCount
        val gridLayoutManager = GridLayoutManager(this, spanCount)
        gridLayoutManager.spanSizeLookup = groupAdapter.spanSizeLookup
        recycle_view.layoutManager = gridLayoutManager
        val itemDecoration = HeaderItemDecoration(gray, 0)
        recycle_view.addItemDecoration(itemDecoration)
        recycle_view.adapter = groupAdapter
        recycle_view.setHasFixedSize(true)
        recycle_view.setNestedScrollingEnabled(false)
        val itemList = ArrayList<WareItem>()
        // Each WareItem is given btn_cc_sign and this activity, and each ware's wareNum is added
        // to waresNumbers; two wares of 3 and 2 add 5.
        detailsResp.wares.forEach {
            itemList.add(WareItem(it,btn_cc_sign, this))
            waresNumbers = waresNumbers+it.wareNum
        }

        // Clearing before addAll replaces the rows instead of appending them when the details are
        // rendered again.
        groupAdapter.clear()
        groupAdapter.addAll(itemList)
        findViewById<View>(R.id.tv_ware_label).visibility = View.VISIBLE
    }


    /**
     * 更新详情显示
     */
    fun updateTaskDetails() {
        // Returns without change until the details response has arrived.
        if (::mDetailsResp.isInitialized) {
            //货品总件数
            tv_pkg_num.visibility = View.GONE
            //order no
            tv_orderno.text = mDetailsResp.orderId
            tv_orderno.paint
            tv_call.visibility = View.VISIBLE
            DeliveryViewHelper.callPhone(tv_call, mDetailsResp.consigneePhone, this)
            // This label is overwritten below by one of the parentId branches, to the child order
            // number or the plain order number.
            tv_order_no_label.text = this.getString(R.string.hint_door_service_order_no)
            tv_time_label.text = this.getString(R.string.deadline_for_pickup)
            ll_order_detail_desc.visibility = View.VISIBLE
            mDetailsResp.orderRemark?.let {
                tv_comment.text = getString(R.string.comment) + it
            }
            inventory.visibility = View.VISIBLE
            tv_inventory.text = mDetailsResp.confluenceCode
            order_origin_ext_desc.visibility = View.GONE

            //parentId
            if (TextUtils.isEmpty(mDetailsResp.parentId)) {
                // With no parentId, the parent row is hidden; with one, it is shown and the order
                // is labelled as a child.
                ll_orderno_parent.visibility = View.GONE
                tv_order_no_label.text = getString(R.string.order_no)
            } else {
                ll_orderno_parent.visibility = View.VISIBLE
                tv_orderno_parent.text = mDetailsResp.parentId
                tv_order_no_label.text = getString(R.string.order_no_child)
            }
            //orderBusinessTypeRelateIds
            if (!TextUtils.isEmpty(mDetailsResp.orderBusinessTypeRelateIds)) {
                // The related sales ids row appears only when the field is non-empty.
                tv_orderno_sales_lable.visibility = View.VISIBLE
                tv_orderno_sales.visibility = View.VISIBLE
                tv_orderno_sales.text = mDetailsResp.orderBusinessTypeRelateIds

            } else {
                tv_orderno_sales_lable.visibility = View.GONE
                tv_orderno_sales.visibility = View.GONE
            }
            //saleType 为 50 时不显示取货码
            if (mDetailsResp.saleType != 50) {
                // With saleType 50, the pickup code is hidden whatever its value; otherwise it is
                // shown only when present.
                if (!TextUtils.isEmpty(mDetailsResp.selfPickupCode)) {
                    tv_pick_up_code_lable.visibility = View.VISIBLE
                    tv_pick_up_code.visibility = View.VISIBLE
                    tv_pick_up_code.text = mDetailsResp.selfPickupCode
                } else {
                    tv_pick_up_code_lable.visibility = View.GONE
                    tv_pick_up_code.visibility = View.GONE
                }

            } else {
                tv_pick_up_code_lable.visibility = View.GONE
                tv_pick_up_code.visibility = View.GONE
            }
            //库存行
            ll_inventory_code.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_label).visibility = View.GONE
            //客户名
            tv_name.visibility = View.VISIBLE
            tv_name.text = mDetailsResp.consigneeRealName
            //客户电话
            tv_phone.visibility = View.VISIBLE
            tv_phone.text = mDetailsResp.consigneePhone
            //客户地址
            tv_location.visibility = View.VISIBLE
            tv_location.text = mDetailsResp.consigneeAddress
            //总件数
            tv_pkg_num.visibility = View.VISIBLE
            // The package count is the size of packageInfoList; when the list is null, tv_pkg_num
            // stays visible with its old text.
            mDetailsResp.packageInfoList?.let {
                PackageNumberText.rickStylePkgNum(tv_pkg_num, it.size)
            }
            ll_device.visibility = View.GONE
            tv_order_origin.visibility = View.GONE
            tv_temperature.visibility = View.GONE
            tv_door_service_flag.visibility = View.GONE
            tv_time.text = DateTimeUtils.getDate(mDetailsResp.shipmentEndTime)
            // The ware list is built last, after all header fields are set.
            fillRecycleView(mDetailsResp)
        }
    }


    /**
     * Called from the scan callbacks, the confirm button and the camera result, so each of them
     * shares this matching and counting logic.
     */
    private fun handleScanInput() {
        // An empty field means nothing to match, so no lookup or network call happens.
        if (et_context.text.isNullOrEmpty()) {
            return
        }

        //搜索录入
        val ware = seachScanWareFromDB(et_context.text.toString().trim())
        // A code that matches no ware, or whose stored record is missing, goes to the barcode
        // service; note the untrimmed text is sent there, while the local match used the trimmed
        // text.
        if (ware == null) {
          seachSkuFromNet(et_context.text.toString())
        } else if (ware.wareNum > ware.scanWareNumber) {
            ware.scanWareNumber++
            ware.save()
            groupAdapter.notifyDataSetChanged()
        } else {
            ToastUtils.showErrorShortToast(R.string.multiple_scan_ware)
        }

    }

    /**
     * Sends the sign-done call for orderId; SignDoneCallback closes the screen on success.
     */
    private fun submitSign() {
        val type: Type = object : TypeToken<BaseData<Void?>?>() {}.type
        // Unlike loadData, erpStoreId goes to SignDoneReq without conversion, and a missing user
        // or store again yields a null request.
        val baseApiParam: BaseSerialDubboApiParam<*> = BaseSerialDubboApiParam(UserSession.getUserInfo()?.stores?.firstOrNull()?.erpStoreId?.let { SignDoneReq(it) }?.apply {
            this.orderId = this@CCSignPreOrderDetailActivity.orderId
        })
        val jsonStr = SchedulerUtils.toJson(baseApiParam)
        val apiService = ApiClient.createService(ApiService::class.java)
        val subscribe = apiService
                .signDone("fulfillment-waybill-SelfPickupSignService-signDone",jsonStr)
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(SignDoneCallback(type,this))

        ctx.addDisposable(subscribe)

    }

    /**
     * type 可变类型
     */
    private class SignDoneCallback internal constructor(type: Type, private val activity: CCSignPreOrderDetailActivity) : ApiSubscriber<BaseData<Void>>(type) {
        override fun onAError(msg: String, code: String) {
            ToastUtils.showErrorShortToast("code:"+code+" "+msg)
        }

        override fun onANext(it: BaseData<Void>) {
            super.onANext(it)
            // On "0000" the server message is shown and the activity finishes; other codes only
            // toast, so the screen stays open.
            if (it.code.equals("0000")) {
                ToastUtils.showShortToast(it.message)
                activity.finish()
            } else {
                ToastUtils.showErrorShortToast(it.code + "\t" + it.message)
            }
        }
    }

    /**
     * 有barcode的情况下调用
     */
    fun seachScanWareFromDB(key: String): ScanWare? {
        // Returns null before the details arrive, so early scans fall through to the network
        // lookup.
        if (TextUtils.isEmpty(key) || !::mDetailsResp.isInitialized) {
            return null
        }
        // The first ware whose barCode or matnr equals the key wins, and its persisted ScanWare is
        // returned; that lookup can itself give null.
        mDetailsResp.wares.forEach {
            if (key == it.barCode || key == it.matnr) {
                return it.wareToScanWare().queryScanWareFormDB()
            }
        }
        return null
    }

    /**
     * 有barcode的情况下，从网络根据条码查询skuId
     */
    fun seachSkuFromNet(key:String) {
        // Resolves a code that is not on the order's wares to a material number, which is then
        // matched again locally.
        val type: Type = object : TypeToken<BaseData<BarCodeInfoResp?>?>() {}.type
        val baseApiParam: BaseSerialDubboApiParam<*> = BaseSerialDubboApiParam(BarCodeInfoReq(key))
        val jsonStr = SchedulerUtils.toJson(baseApiParam)
        val apiService = ApiClient.createService(ApiService::class.java)
        val subscribe = apiService
                .searchSkuIdByBarCode("fulfillment-waybill-DeliveryCoreService-searchSkuIdByBarCode",jsonStr)
                .compose(SchedulerUtils.switchSchedulers())
                .subscribeWith(BarCodeInfoCallback(type,this))
        ctx.addDisposable(subscribe)
    }

    /**
     * type 可变类型
     */
    private class BarCodeInfoCallback internal constructor(type: Type, private val activity: CCSignPreOrderDetailActivity) : ApiSubscriber<BaseData<BarCodeInfoResp>>(type) {
        override fun onAError(msg: String, code: String) {
            super.onAError(msg, code)
            ToastUtils.showErrorShortToast("code: $code msg: $msg")
        }

        override fun onANext(it: BaseData<BarCodeInfoResp>) {
            super.onANext(it)
            // A response code other than "0000" does nothing here beyond what the parent onANext
            // does.
            if ("0000" == it.code) {
                if(it.data != null){
                    // The returned matnr is matched through seachScanWareFromDB, so a product not
                    // on this order gives the wrong-scan error.
                    val ware = activity.seachScanWareFromDB(it.data!!.matnr)
                    if (ware != null){
                        // Same cap as in handleScanInput; this path also shows a success toast
                        // after saving the raised count.
                        if (ware.wareNum > ware.scanWareNumber) {
                            ware.scanWareNumber++
                            ware.save()
                            activity.groupAdapter.notifyDataSetChanged()
                            ToastUtils.showShortToast(R.string.exec_success)
                        }else{
                            ToastUtils.showErrorShortToast(R.string.multiple_scan_ware)
                        }
                    }else{
                        ToastUtils.showErrorShortToast(R.string.wrong_scan)
                    }
                }else{
                    ToastUtils.showErrorShortToast(R.string.wrong_scan)
                }
            }
        }


    }
}
