/*
 * Shows a delivery-confirmation screen for one order and submits the confirmed delivery. initData2
 * reads a SignDetailsResp from the launch intent and builds the photo helpers and the fixed
 * receiver list. inflateView then fills in order, consignee, ware and package details. The user
 * picks a receiver type, ticks packages by checkbox, select-all or scan, and draws a signature.
 * Ticked packages are held in cbPosMap as adapter positions. The confirm button runs
 * confirmDelivery, then prepareAndSubmit, then startNoShopBagDoWell, then submitOfflineData, each
 * step adding to operationRecords and packageCheckInfoList before the final request copies them
 * into an OfflineData.
 */
package com.dalrolor.collect.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.king.signature.PaintActivity
import android.os.Build
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dalrolor.collect.R
import com.dalrolor.collect.core.time.ServerTimeManager
import com.dalrolor.collect.common.PhotoUpLoadHelper
import com.dalrolor.collect.db.entity.ScanWare
import com.dalrolor.collect.http.xutils.request.ApiData
import com.dalrolor.collect.model.BaseRequestData
import com.dalrolor.collect.model.Receiver
import com.dalrolor.collect.model.param.OfflineData
import com.dalrolor.collect.model.param.OfflineDataParam
import com.dalrolor.collect.model.response.CCPackageInfo
import com.dalrolor.collect.model.response.DMSResponse
import com.dalrolor.collect.model.response.SignDetailsResp
import com.dalrolor.collect.api.SignatureApi
import com.dalrolor.collect.network.request.ApiRequest
import com.dalrolor.collect.network.request.RequestManager
import com.dalrolor.collect.network.request.ResultCallback
import com.dalrolor.collect.network.rx.SchedulerUtils
import com.dalrolor.collect.response.DeliveryTaskInfo
import com.dalrolor.collect.response.DriverInfo
import com.dalrolor.collect.response.OperationRecords
import com.dalrolor.collect.response.PackageCheckInfo
import com.dalrolor.collect.retrofit.RetrofitClient as ApiClient
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.activity.helper.ScanActivity
import com.dalrolor.collect.ui.view.ContainsNoEmojiEditText
import com.dalrolor.collect.ui.view.SimpleToolbar
import com.dalrolor.collect.util.CommonUtils
import com.dalrolor.collect.util.DialogUtils
import com.dalrolor.collect.util.DensityUtils
import com.dalrolor.collect.util.PackageNumberText
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixlevia.picker.common.session.UserSession

import com.zhy.adapter.recyclerview.CommonAdapter

import io.reactivex.Flowable

import retrofit2.Response

import okhttp3.ResponseBody

/**
 * Launched through startAction with request code 102. A successful submit answers with result code
 * 102 and puts the response code under the "setResult" extra.
 */
@Instrumented
class CCConfirmDeliveyAndSignActivity : AutoHideKeyBoardBaseActivity() {

    @SuppressLint("LongLogTag")
    override fun initData2() {
        // The extra key must match the one startAction writes. pkgList may still be null when the
        // response carries no package list.
        if (intent != null) {
            // Sets the class loader so the parcelable extra can be rebuilt with the app's own
            // classes when it is read below.
            intent.setExtrasClassLoader(DeliveryTaskInfo::class.java.classLoader)
            signDetailsResp = intent.getParcelableExtra("com.priberix.dms.delivery_task_info")
            pkgList = signDetailsResp!!.packageInfoList
        } else {
            finish()
        }
        // Each helper gets its own request code (101 and 102), so the picture-picker results for
        // the two helpers can be told apart.
        photoUpLoadHelper = PhotoUpLoadHelper(this, photoRequestCode)
        shopBagPhotoUpLoadHelper = PhotoUpLoadHelper(this, shopBagRequestCode)
        receivers = ArrayList()
        // Receiver ids run from 1 to 5 in this order. confirmDelivery treats id 5, the last entry,
        // as needing a comment. Entry 0 is the default shown by inflateView.
        receivers!!.add(Receiver(1, getString(R.string.hint_my_self)))
        receivers!!.add(Receiver(2, getString(R.string.hint_family)))
        receivers!!.add(Receiver(3, getString(R.string.hint_the_stage)))
        receivers!!.add(Receiver(4, getString(R.string.hint_worker)))
        receivers!!.add(Receiver(5, getString(R.string.hint_other)))
        Log.i(TAG, "goto confirm well, taskInfo:" + signDetailsResp!!)
    }

    override fun setupToolbar(toolbar: SimpleToolbar) {
        toolbar.setLeftTitleText(getString(R.string.delivery_confirm_well))
    }

    override fun initViews() {
        // colour setting of the signature library
        android.king.signature.config.PenConfig.THEME_COLOR = resources.getColor(R.color.main_delivery_normal)
        // Caps each helper at three selected photos. These fields are set in initData2, so
        // initData2 has to run before initViews.
        photoUpLoadHelper!!.maxSelectNum = 3
        shopBagPhotoUpLoadHelper!!.maxSelectNum = 3

        inflateView()
    }

    /**
     * Makes no changes at all when signDetailsResp is null. Otherwise it sets every section's
     * visibility and text from that response.
     */
    fun inflateView() {

        if (null != signDetailsResp) {
            val tvCustomPhone = findViewById<TextView>(R.id.tv_repeat_call)
            val tvPhoneLable = findViewById<TextView>(R.id.tv_call)
            // An empty parentId hides the parent-order row and keeps the plain order label. A
            // non-empty one shows the parent number and relabels the order number as a child
            // number.
            if (TextUtils.isEmpty(signDetailsResp!!.parentId)) {
                findViewById<View>(R.id.ll_orderno_parent).visibility = View.GONE
                setViewText(R.id.tv_order_no_label, getString(R.string.order_no))
            } else {
                findViewById<View>(R.id.ll_orderno_parent).visibility = View.VISIBLE
                setViewText(R.id.tv_orderno_parent, signDetailsResp!!.parentId)
                setViewText(R.id.tv_order_no_label, getString(R.string.order_no_child))
            }
            findViewById<View>(R.id.ll_root_upload_photos).visibility = View.GONE
            findViewById<View>(R.id.ll_root_upload_hand_write).visibility = View.VISIBLE
            // The shown photo grid is photoUpLoadHelper's, whose photos startNoShopBagDoWell sends.
            photoUpLoadHelper!!.setupSelectPhoto(findViewById<View>(R.id.rv_upload_bag_photos) as RecyclerView)
            findViewById<EditText>(R.id.et_customer_phone).setText(signDetailsResp!!.consigneePhone)
            val tvPkgNum = findViewById<TextView>(R.id.tv_pkg_num)
            // The count badge shows the list size, or 0 when the list is null or empty.
            if (signDetailsResp!!.packageInfoList != null && signDetailsResp!!.packageInfoList!!.size > 0) {
                PackageNumberText.rickStylePkgNum(tvPkgNum, signDetailsResp!!.packageInfoList!!.size)
            } else {
                PackageNumberText.rickStylePkgNum(tvPkgNum, 0)
            }
            findViewById<View>(R.id.ll_label).visibility = View.GONE
            findViewById<View>(R.id.ll_inventory_code).visibility = View.VISIBLE
            // Requires a non-null orderId, because of the !! here.
            setViewText(R.id.tv_orderno, signDetailsResp!!.orderId!!.toString())

            // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps the text from being scaled
            // a second time.
            findViewById<TextView>(R.id.tv_orderno).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.normal_15) * 1.0f
            )
            setViewText(R.id.tv_name, signDetailsResp!!.consigneeRealName)
            setViewText(R.id.tv_phone, signDetailsResp!!.consigneePhone)

            findViewById<View>(R.id.ll_location_navi).visibility = View.VISIBLE
            setViewText(R.id.tv_location, signDetailsResp!!.consigneeAddress)

            renderWareList(signDetailsResp!!)

            findViewById<View>(R.id.ll_order_detail_desc).visibility = View.GONE
            findViewById<View>(R.id.ll_root_setup_receiver).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_receive).setOnClickListener(this)
            findViewById<View>(R.id.btn_scan_ll).visibility = View.GONE
            val tvSelectAll = findViewById<TextView>(R.id.tv_confirm_selectall)
            tvSelectAll.isEnabled = true
            findViewById<TextView>(R.id.order_origin_ext_desc).visibility = View.GONE

            // The adapter is built with isEnabled true, so the checkboxes can be tapped. An empty
            // or null pkgList hides the whole package section instead.
            val rvConfirPackages = findViewById<RecyclerView>(R.id.rv_confirm_packages)
            rvConfirPackages.layoutManager = LinearLayoutManager(this)
            if (pkgList != null) {
                if (pkgList!!.size > 0) {
                    val adapter = PackageAdapter(true, pkgList!!, ctx)
                    rvConfirPackages.adapter = adapter
                    findViewById<View>(R.id.ll_confirm_pkg).visibility = View.VISIBLE
                    val lp = rvConfirPackages.layoutParams!!
                    // Only shrinks a fixed height larger than what dp2px gives for 250dp.
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so those heights are
                    // never capped.
                    if (lp.height > DensityUtils.dp2px(ctx, 250f).toInt()) {
                        lp.height = DensityUtils.dp2px(ctx, 250f).toInt()
                    }
                } else {
                    findViewById<View>(R.id.ll_confirm_pkg).visibility = View.GONE
                }
            } else {
                findViewById<View>(R.id.ll_confirm_pkg).visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.ll_select_driver)
                .setOnClickListener(this@CCConfirmDeliveyAndSignActivity)
            // Shows the first receiver by default, so confirmDelivery resolves to id 1 unless the
            // picker changes the text.
            findViewById<TextView>(R.id.tv_receive_person).text = receivers!![0].name
            if (!TextUtils.isEmpty(signDetailsResp?.orderBusinessTypeRelateIds)) {
                findViewById<TextView>(R.id.tv_orderno_sales_lable).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_orderno_sales).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_orderno_sales)
                    .text = signDetailsResp?.orderBusinessTypeRelateIds
            } else {
                findViewById<TextView>(R.id.tv_orderno_sales_lable).visibility = View.GONE
                findViewById<TextView>(R.id.tv_orderno_sales).visibility = View.GONE
            }

            // The pickup code row is hidden when saleType equals 50 or when selfPickupCode is
            // empty. In every other case it is shown.
            if (signDetailsResp?.saleType == 50
                || TextUtils.isEmpty(signDetailsResp?.selfPickupCode)
            ) {
                findViewById<TextView>(R.id.tv_pick_up_code_lable).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pick_up_code).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_pick_up_code_lable).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pick_up_code).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pick_up_code).text =
                    signDetailsResp?.selfPickupCode
            }

            // The tv_inventory view is shown with confluenceCode only when that code is non-empty.
            if (TextUtils.isEmpty(signDetailsResp!!.confluenceCode)) {
                findViewById<View>(R.id.tv_inventory).visibility = View.GONE
            } else {
                findViewById<View>(R.id.tv_inventory).visibility = View.VISIBLE
                (findViewById<View>(R.id.tv_inventory) as TextView).text =
                    signDetailsResp!!.confluenceCode
            }

        }
    }

    /**
     * Every listener here is the activity itself, so all of these clicks are dispatched in onClick
     * by view id.
     */
    override fun initListeners() {
        findViewById<View>(R.id.btn_delivery_confirm).setOnClickListener(this)
        findViewById<View>(R.id.iv_hand_write).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_del).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm_selectall).setOnClickListener(this)
        findViewById<View>(R.id.btn_scan).setOnClickListener(this)

    }


    /**
     * Wraps the order id in a BaseRequestData, turns it into JSON, and passes it with a fixed
     * method-name string to SignatureApi. The Flowable it returns is not subscribed here, so the
     * request waits until a caller subscribes.
     */
    fun isCheckSignature(orderId: String): Flowable<Response<ResponseBody>> {
        val requestParamStr = SchedulerUtils
            .toJson(BaseRequestData(orderId))

        return ApiClient
            .createService(SignatureApi::class.java)
            .isCheckSignature("fulfillment-waybill-DeliveryAppExtendService-isCheckSignature", requestParamStr)
    }



    /**
     * The consignee id is found by matching the text now shown in tv_receive_person back to the
     * receivers list. The text gets there either from inflateView's default or from the picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun confirmDelivery() {
        val receivePerson = findViewById<TextView>(R.id.tv_receive_person).text
        val idx = receivers!!.indexOf(Receiver(receivePerson.toString()))
        val consignee = receivers!![idx].id
        operationRecords.setConsignee(consignee)
        val comment = findViewById<ContainsNoEmojiEditText>(R.id.et_receive_comment).text
        // The receiver with id 5 cannot be submitted with an empty comment. The loading dialog is
        // dismissed before the tip, and nothing is sent.
        if (consignee == 5 && TextUtils.isEmpty(comment)) {
            dismissLoadingDialog()
            DialogUtils.showCommonSingleDialog(
                this,
                getString(R.string.common_tip),
                getString(R.string.hint_must_comment),
                getString(R.string.common_sure),
                null
            )
            return
        }
        operationRecords.setComment(comment.toString())
        // cbPosMap only ever holds ticked positions, so its size is the ticked count. For example,
        // with 3 packages and 2 ticked, 2 != 3 and a dialog asks for confirmation. Sure still
        // submits, and cancel does nothing.
        if (pkgList != null && pkgList!!.size > 0) {
            if (cbPosMap.size != pkgList!!.size) {
                val tips = getString(R.string.package_not_completed_tips)
                DialogUtils.showNewCommonDialog(this,
                    "", tips, getString(R.string.common_cancel),
                    getString(R.string.common_sure),
                    View.OnClickListener { },
                    View.OnClickListener { prepareAndSubmit() }
                )
                return
            }
        }
        prepareAndSubmit()
    }

    /**
     * Clears packageCheckInfoList and rebuilds it from cbPosMap on every call, so repeated
     * confirms never add duplicates. Only ticked packages are sent, each with checked true, in
     * HashMap iteration order rather than list order.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun prepareAndSubmit() {
        if (packageCheckInfoList != null) {
            packageCheckInfoList.clear()
        }
        for ((key, value) in cbPosMap.entries) {
            val pos = key
            val checked = value
            val packageCheckInfo =
                PackageCheckInfo(pkgList!![pos].packageId, checked)
            if (packageCheckInfoList != null) {
                packageCheckInfoList.add(packageCheckInfo)
            }
        }
        // saveHandWritePath is set by onActivityResult after a decodable drawing comes back, and
        // it is cleared by the ll_del click. When it is missing, the dialog stops the submit
        // unless the order is a 711 order.
        val hwPath = photoUpLoadHelper!!.saveHandWritePath
        if (hwPath == null || hwPath.isEmpty()) {
            if (signDetailsResp != null && !signDetailsResp!!.is711Order()) { //711手签字可选
                DialogUtils.showCommonSingleDialog(
                    this,
                    getString(R.string.hint_no_hand_write),
                    null
                )
                return
            }
        }
        startNoShopBagDoWell(signDetailsResp!!.orderId!!)
    }

    /**
     * Handles results only when resultCode is RESULT_OK. Request code 100 brings back a signature
     * drawing from PaintActivity, and request code 4 brings back a scanned package number.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == handWriteRequestCode) {
                val tmpPath = data!!.getStringExtra("path")
                if (null != tmpPath) {
                    //加载本地路径资源
                    val bitmap = BitmapFactoryInstrumentation.decodeFile(tmpPath)
                    if (null != bitmap) {
                        photoUpLoadHelper!!.saveHandWritePath = tmpPath
                        findViewById<View>(R.id.ll_del).visibility = View.VISIBLE
                        (findViewById<View>(R.id.iv_hand_write) as ImageView).setImageBitmap(bitmap)
                    }
                }
            } else if (requestCode == 4) {
                try {
                    // A missing SCAN_RESULT makes packageNo!! throw. The catch block then reopens
                    // the scanner and shows the wrong-number toast.
                    val packageNo = data!!.getStringExtra("SCAN_RESULT")
                    val pkgInfo = CCPackageInfo(packageNo!!, 1)
                    var notFound = true
                    // Every position whose entry equals a probe built from the scanned number with
                    // type 1 is ticked, using CCPackageInfo's equals. If no position matches, only
                    // a toast is shown and the list is left as it was.
                    pkgList!!.indices
                        .forEach {
                            if (pkgList!![it] == pkgInfo) {
                                cbPosMap[it] = true
                                notFound = false
                            }
                        }
                    if (notFound) {
                        ToastUtils.showErrorShortToast(R.string.scan_wrong_package_no)
                    } else {
                        val rvConfirPackages = findViewById<RecyclerView>(R.id.rv_confirm_packages)
                        if (null != rvConfirPackages && null != rvConfirPackages.adapter) {
                            rvConfirPackages.adapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                    ScanActivity.startAction(this, 4)
                    ToastUtils.showErrorShortToast(R.string.scan_wrong_package_no)
                }
            }
        }
    }

    /**
     * Calls the base handler first, then dispatches on the clicked view's id.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun onClick(view: View) {
        super.onClick(view)
        val vid = view.id
        if (vid == R.id.btn_delivery_confirm) {
            confirmDelivery()
        } else if (vid == R.id.ll_del) {
            // Deleting the signature hides the delete control, restores the add-image placeholder
            // and clears the saved path. The next prepareAndSubmit will then ask for a new
            // signature.
            findViewById<View>(R.id.ll_del).visibility = View.GONE
            (findViewById<View>(R.id.iv_hand_write) as ImageView).setImageResource(R.drawable.addimg_1x)
            photoUpLoadHelper!!.saveHandWritePath = null
        } else if (vid == R.id.iv_hand_write) {
            // Passes the current signature path so an existing drawing can be reopened. The result
            // comes back to onActivityResult under handWriteRequestCode.
            val paintIntent = Intent(this, PaintActivity::class.java)
            paintIntent.putExtra("crop", false)
            paintIntent.putExtra("format", "JPG")
            paintIntent.putExtra("image", photoUpLoadHelper!!.saveHandWritePath)
            startActivityForResult(paintIntent, handWriteRequestCode)
        } else if (vid == R.id.ll_receive) {
            hideCurrentSoftInput()
            showReceiverPicker()
        } else if (vid == R.id.btn_scan) {
            ScanActivity.startAction(this, true, 4)
        } else if (vid == R.id.ll_select_driver) {
            DialogUtils.showSelectDriver(this, getString(R.string.hint_select_driver_title),
                SelectDriverCallback())
            hideCurrentSoftInput()
        } else if (vid == R.id.tv_confirm_selectall) {
            // Clears the map, then ticks every index. For example, with 4 packages it ends with
            // keys 0 to 3 set to true. The size then matches pkgList, so confirmDelivery skips the
            // incomplete-package dialog.
            cbPosMap!!.clear()
            for (i in pkgList!!.indices) {
                cbPosMap!![i] = true
            }
            if (findViewById<RecyclerView>(R.id.rv_confirm_packages).adapter != null) {
                findViewById<RecyclerView>(R.id.rv_confirm_packages).adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Owns the shown photo grid and the signature path. Its selectList, saveHandWritePath and
     * saveHandWriteNetPath are what startNoShopBagDoWell reads.
     */
    lateinit var photoUpLoadHelper: PhotoUpLoadHelper
    lateinit var shopBagPhotoUpLoadHelper: PhotoUpLoadHelper

    /**
     * Built on the first open of the receiver chooser and reused on later opens.
     */
    var receiverPicker: OptionsPickerView<Receiver>? = null
    /**
     * Positions in this list are the keys used by cbPosMap and by PackageAdapter.
     */
    var pkgList: List<CCPackageInfo>? = null
    /**
     * Gathers consignee, comment, photos and signature across the submit steps. submitOfflineData
     * then copies these values into the request.
     */
    internal var operationRecords: OperationRecords =
        OperationRecords()
    /**
     * Request code for PaintActivity. The two helper codes below are handed to PhotoUpLoadHelper,
     * and the scanner uses request code 4.
     */
    private val handWriteRequestCode = 100
    private val photoRequestCode = 101
    private val shopBagRequestCode = 102
    private var signDetailsResp: SignDetailsResp? = null
    private var receivers: MutableList<Receiver> = ArrayList()
    var packageCheckInfoList: ArrayList<PackageCheckInfo> =
        ArrayList()
    /**
     * Key is a package position, and an entry exists only while that package is ticked. Every
     * value written in this class is true.
     */
    val cbPosMap: HashMap < Int, Boolean > = HashMap ()

    /**
     * Needs network, otherwise it only shows a toast. With no selected photos and no signature, it
     * sets the "https:" literal as the signature and submits without uploading.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    fun startNoShopBagDoWell(orderId: String) {
        if (CommonUtils.isNetworkAvailable(this)) {
            if (photoUpLoadHelper!!.selectList == null
                || photoUpLoadHelper!!.selectList.isEmpty()
            ) {
                val hwPath = photoUpLoadHelper!!.saveHandWritePath
                if (hwPath == null || hwPath.isEmpty()) {
                    operationRecords.setDeliveredSignature(
                        "https:"
                    )
                    submitOfflineData()
                    return
                }
            }
            // A signature alone, with no photos, still goes through this upload. The subscription
            // is registered with addDisposable. On success, the map's values become
            // deliveredPhotos; for example, 2 uploaded photos give a list of 2. An upload error
            // only shows its message.
            addDisposable(photoUpLoadHelper!!
                .uploadSelectedImgs2(orderId, true)
                .subscribe(
                    { objectStringHashMap ->
                        operationRecords
                            .setDeliveredPhotos(ArrayList<String>(objectStringHashMap.values))
                        // Falls back to the same "https:" literal when no uploaded signature
                        // address is present.
                        operationRecords
                            .setDeliveredSignature(photoUpLoadHelper!!.saveHandWriteNetPath ?: "https:")
                        submitOfflineData()
                    }
                ) { throwable -> ToastUtils.showErrorShortToast(throwable.localizedMessage) })
        } else {
            ToastUtils.showErrorShortToast(getString(R.string.net_error))
        }
    }

    /**
     * Inflates with a null parent, so the root layout params come from the base activity's
     * handling of this view.
     */
    override fun createContentView(): View {
        return View.inflate(ctx, R.layout.activity_cc_confirm_delivery_sign, null)
    }

    /**
     * Reuses the cached picker when one exists. The selection callback indexes receivers by
     * options1 and writes that entry's text into tv_receive_person, which confirmDelivery later
     * maps back to an id.
     */
    private fun showReceiverPicker() {
        if (receivers != null && !receivers!!.isEmpty()) {
            if (receiverPicker != null) {
                receiverPicker!!.show()
                return
            }

            receiverPicker = OptionsPickerBuilder(
                this@CCConfirmDeliveyAndSignActivity,
                { options1, option2, options3, v ->
                    val tx =
                        receivers!![options1].pickerViewText
                    (findViewById<View>(R.id.tv_receive_person) as TextView).text = tx
                })
                .setTitleText(getString(R.string.hint_select_receiver)) //标题
                .setCancelColor(getResources().getColor(R.color.green)) //取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.green)) //确定按钮文字颜色
                .setDividerColor(Color.LTGRAY) //设置分割线的颜色
                .setOutSideCancelable(true) //点击外部dismiss default true
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20) //滚轮文字大小
                .build()
            receiverPicker!!.setPicker(receivers)
            receiverPicker!!.show()
        } else {
            ToastUtils.showErrorShortToast(R.string.hint_reject_reason_no_get)
        }
    }

    /**
     * Clears earlier rows, then adds a row for each ware whose wareNum is above zero. The label,
     * divider and list are made visible only when at least one row was added; otherwise their
     * visibility is left as it was.
     */
    private fun renderWareList(signDetailsResp: SignDetailsResp) {
        val llWareList = findViewById<LinearLayout>(R.id.ll_ware_list)
        llWareList.removeAllViews()
        val wares = signDetailsResp.wares
        if (wares != null && wares.size > 0) {
            var count = 0
            for (ware in wares) {
                if (ware.wareNum > 0) {
                    count ++
                    val wareItemlv =
                        LayoutInflater.from(this).inflate(R.layout.assignment_ware_item, null) as LinearLayout
                    val tvName = wareItemlv.findViewById<TextView>(R.id.tv_ware_name)
                    val tvNum = wareItemlv.findViewById<TextView>(R.id.tv_ware_num)
                    tvNum.text = "x" + ware.wareNum

                    // Wares that do not need cooling get an empty flag, which makes the spans
                    // below zero-length.
                    val coolflag = if (ware.needCool()) {
                        ware.coolFlag
                    } else {
                        ""
                    }

                    // The spans start at wareSb.length, after the name and its trailing space, so
                    // only the flag is styled. For example, name "Tea" with flag "X" gives "Tea
                    // X", and the spans cover index 4 to 5.
                    val wareSb = ware.wareName + " "
                    val sb = SpannableString("$wareSb$coolflag")
                    val absSpan = AbsoluteSizeSpan(getDimen(R.dimen.small))
                    sb.setSpan(absSpan, wareSb.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val frontSpan = ForegroundColorSpan(Color.parseColor("#F7F7F7"))

                    sb.setSpan(frontSpan, wareSb.length, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val backSpan = BackgroundColorSpan(Color.parseColor("#fcab53"))
                    sb.setSpan(backSpan, wareSb.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvName.text = sb

                    llWareList.addView(wareItemlv)
                }
            }
            if (count > 0) {
                findViewById<View>(R.id.ll_ware_list).visibility = View.VISIBLE
                findViewById<View>(R.id.v_ware_list).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_ware_label).visibility = View.VISIBLE
            }
        }
    }



    /**
     * Copies operationRecords, packageCheckInfoList and the order's id and remark into one
     * OfflineData. It fixes the status code to 64 and the coordinates to 0.0, then sends the
     * request once the server time has been fetched.
     */
    private fun submitOfflineData() {
        val offlineSubmitData = OfflineData()

        val orderId = signDetailsResp!!.orderId
        offlineSubmitData.orderId = orderId
        if (!TextUtils.isEmpty(signDetailsResp!!.orderRemark)) {
            offlineSubmitData.remark = signDetailsResp!!.orderRemark
        }
        offlineSubmitData.packageCheckInfoList = packageCheckInfoList
        offlineSubmitData.processTime = operationRecords.processTime
        offlineSubmitData.consigneeComment = operationRecords.comment
        offlineSubmitData.consignee = operationRecords.consignee
        offlineSubmitData.isOffline = operationRecords.isOffline
        offlineSubmitData.driverId = operationRecords.driverId
        offlineSubmitData.couponRecipientPhone = operationRecords.couponRecipientPhone
        offlineSubmitData.recyclePhotos = operationRecords.recyclePhotos
        offlineSubmitData.recycleBags = operationRecords.recycleBags
        offlineSubmitData.deliveredPhotos = operationRecords.deliveredPhotos
        offlineSubmitData.deliveredSignature =
            operationRecords.deliveredSignature
        // Uses the first store of the logged-in user. Any failure, such as no stores or a null
        // value, is printed and leaves erpStoreId unset, but the submit goes on.
        try {
            offlineSubmitData.erpStoreId = UserSession.getUserInfo().stores
                ?.get(0)?.erpStoreId!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        offlineSubmitData.waybillStatusCode = 64

        offlineSubmitData.latitude = 0.0
        offlineSubmitData.longitude = 0.0

        // processTime is overwritten here with ServerTimeManager's serverTime, replacing the value
        // copied from operationRecords above. The emitted aLong itself is not used.
        addDisposable(ServerTimeManager.getInstance()
            .getServeCurrentTime(ctx, 1).subscribe { aLong ->
                offlineSubmitData.processTime = ServerTimeManager.getInstance().serverTime
                RequestManager.getInstance().send(ApiRequest(ctx,
                    "https://uatopen.gateway.example/app/proxy",
                    DMSResponse::class.java,
                    ApiData.CCConfirmSignApi.setParams(OfflineDataParam(offlineSubmitData)),
                    object : ResultCallback<DMSResponse> {
                        override fun onResultError(msg: String?, code: String?) {
                            showErrorToastSafe(msg)
                        }

                        override fun onResult(result: DMSResponse) {
                            // Only the code "0000" counts as success. Any other code shows the
                            // response message and keeps the screen open so the user can retry.
                            if (result.code == "0000") {
                                // The scan records for this order are deleted once the submit succeeds.
                                val scanWare = ScanWare()
                                scanWare.deleteByOrderId(orderId)
                                showToastSafe(R.string.delivery_success, 0)

                                // Result code 102 matches the request code used by startAction, so
                                // the caller receives it along with the response code.
                                val intent = Intent()
                                intent.putExtra("setResult", result.code)
                                setResult(102, intent)
                                finish()
                            } else {
                                showErrorToastSafe(result.message)
                            }
                        }
                    }))
            })
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. It runs the
     * default onSelect and then reads the chosen DriverInfo from data.t.
     */
    class SelectDriverCallback : DialogUtils.DefaultDialogListener<DriverInfo>() {
        override fun onSelect(
            data: DialogUtils.DialogBaseData<DriverInfo>,
            adapter: CommonAdapter<DialogUtils.DialogBaseData<DriverInfo>>
        ) {
            super.onSelect(data, adapter)
            val di = data.t
        }
    }

    /**
     * An inner class so that its checkbox listener writes straight into the activity's cbPosMap,
     * the same map that select-all, scanning and prepareAndSubmit use.
     */
    inner class PackageAdapter(
        val isEnabled: Boolean = false,
        val datas: List<CCPackageInfo>,
        val context: Context
    ) :
        RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {
        override fun onBindViewHolder(innerHolder: PackageViewHolder, i: Int) {
            innerHolder.tv_item_selectall.visibility = View.GONE
            innerHolder.tv_packageid.text = datas[i].packageId

            // Package types 1 to 4 map to their labels. Any other type leaves the type text empty.
            val pt = datas[i].packageType
            var typeStr = ""
            when (pt) {
                1 -> typeStr =
                    context.getString(R.string.package_rt)
                2 -> typeStr =
                    context.getString(R.string.package_refrigerated)
                3 -> typeStr =
                    context.getString(R.string.package_frozen)
                4 -> typeStr =
                    context.getString(R.string.package_fresh)
                else -> {
                }
            }

            if (null != innerHolder.tv_type) {
                innerHolder.tv_type.text = typeStr
            }

            if (null != innerHolder.tv_packageid) {
                innerHolder.tv_packageid.text = datas[i].packageId
            }

            if (null != innerHolder.tv_pg_zone_name) {
                innerHolder.tv_pg_zone_name.visibility = View.GONE
            }

            innerHolder.cb_select.isEnabled = isEnabled
            // The listener is installed before isChecked is set. That way a recycled holder's old
            // listener, bound to another position, cannot fire and change that position's entry.
            // Setting isChecked then only re-puts or removes the key for position i.
            innerHolder.cb_select.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    cbPosMap.put(i, true)
                } else {
                    cbPosMap.remove(i)
                }
            }
            if (cbPosMap != null) {
                innerHolder.cb_select.isChecked = cbPosMap.containsKey(i)
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Inflates item_package into the parent without attaching it, as RecyclerView requires.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PackageViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_package, viewGroup, false)
            return PackageViewHolder(view)
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_packageid: TextView = itemView.findViewById(R.id.tv_packageid)
            var tv_pg_zone_name: TextView = itemView.findViewById(R.id.tv_pg_zone_name)
            var tv_type: TextView = itemView.findViewById(R.id.tv_type)
            var tv_item_selectall: TextView = itemView.findViewById(R.id.tv_item_selectall)
            var cb_select : CheckBox = itemView.findViewById(R.id.cb_select)
        }
    }

    /**
     * startAction stores the task under the same extra key that initData2 reads. It starts the
     * screen for result with request code 102.
     */
    companion object {
        private val TAG = "CCConfirmDeliveyAndSignActivity"
        fun startAction(ctx: Activity, taskInfo: SignDetailsResp?) {
            val intent = Intent(ctx, CCConfirmDeliveyAndSignActivity::class.java)
            intent.putExtra("com.priberix.dms.delivery_task_info", taskInfo as Parcelable)
            ctx.startActivityForResult(intent, 102)
        }
    }
}
