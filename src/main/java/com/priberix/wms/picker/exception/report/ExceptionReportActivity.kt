/*
 * Runs the screen where a picker reports a warehouse exception. Choosing an exception type and
 * reason fetches, once per type and reason pair, a set of required elements from a remote service.
 * That set decides which input rows, ware-code row, ware name and image grid are shown. Three
 * LiveData fields (ware, type and reason) are observed from initData and drive the UI. Setting a
 * reason loads the elements, and changing the type clears the reason first. On submit,
 * validateAndSubmit checks every mapped view and may look the ware up again through findWareInfo,
 * which then re-runs validation. submitExceptionNet uploads any images, sends the report, posts an
 * event and finishes; each network call runs in launch behind a loading dialog that is dismissed
 * in finally.
 */
package com.priberix.wms.picker.exception.report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.priberix.wms.picker.BusEvent.WareExceptionEvent
import com.priberix.wms.picker.adapter.ImageActionListener
import com.priberix.wms.picker.adapter.ImageGridAdapter
import com.priberix.wms.picker.api.FileUploadApi
import com.priberix.wms.picker.api.HttpApi
import com.priberix.wms.picker.api.ProxyRequest
import com.priberix.wms.picker.common.ChooseImageDialog
import com.priberix.wms.picker.compensation.AcFileUtil
import com.priberix.wms.picker.ktx.ApiTypeToken
import com.priberix.wms.picker.ktx.BaseKtxActivity
import com.priberix.wms.picker.ktx.showToastShort
import com.priberix.wms.picker.model.Ware
import com.priberix.wms.picker.network.params.ApiParamWrapper
import com.priberix.wms.picker.util.BitmapUtil
import com.rta.wms.picker.R
import com.ixlevia.picker.common.api.ApiFailException
import com.ixlevia.picker.common.ktx.launch

import java.io.File

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class ExceptionReportActivity : BaseKtxActivity() {

    companion object {

        /**
         * Opens the screen with no ware, so the ware code and name stay empty until a lookup fills
         * them.
         */
        fun callMe(activity: Activity) {
            activity.startActivity(Intent(activity, ExceptionReportActivity::class.java))
        }

        /**
         * Passes the ware as an extra under "ware", which initData reads back. A nonzero taskId
         * later prefills the order-number input if one is created.
         */
        fun callMe(activity: Activity, ware: Ware) {
            activity.startActivity(
                Intent(activity, ExceptionReportActivity::class.java).apply {
                    putExtra("ware", ware)
                }
            )
        }

        /**
         * Observer for mWareLiveData. A null ware is ignored, so the fields keep their text. A
         * taskId of 0 counts as no task. The order number is written only when an order-number
         * input exists, which is why bindRequiredElements re-emits the ware after creating one.
         */
        private fun ExceptionReportActivity.onWareChanged(ware: Ware?) {
            ware?.also {
                findViewById<EditText>(R.id.et_ware_code).setText(ware.matnr)
                findViewById<TextView>(R.id.tv_ware_name).setText(ware.wareName)
                if (it.taskId != 0L) {
                    mOrderNoInput?.setText(it.taskId.toString())
                }
            }
        }

        private fun ExceptionReportActivity.onExceptionTypeChanged(type: ExceptionType?) {
            type?.also {
                findViewById<TextView>(R.id.tv_exception_type).setText(it.typeName)
            }
        }

        /**
         * Observer for the reason. A non-null reason starts loading required elements for the
         * current type and reason. Null is set whenever the type changes, and it resets the label
         * and drops mRequiredElement and the dynamic views, so an element set loaded for the old
         * type is never submitted under the new one.
         */
        private fun ExceptionReportActivity.onExceptionReasonChanged(reason: ExceptionReason?) {
            reason?.also {
                findViewById<TextView>(R.id.tv_exception_reason).setText(it.causeName)
                loadUIElement()
            } ?: run {
                findViewById<TextView>(R.id.tv_exception_reason).setText(R.string.pls_choose)
                mRequiredElement = null
                clearRequiredElements()
            }
        }
    }

    private lateinit var mAdapter: ImageGridAdapter
    /**
     * Set only when the required elements include an ORDER_NO EditText; while it is null,
     * onWareChanged skips the order number.
     */
    private var mOrderNoInput: EditText? = null

    /**
     * The ware from the intent, left unchanged afterwards; mWareLiveData holds the current ware,
     * which lookups may replace.
     */
    private var mWare: Ware? = null
    /**
     * Element config for the current type and reason. It is null until loaded, and while it is
     * null validateAndSubmit loads it instead of submitting.
     */
    private var mRequiredElement: ExceptionRequiredElement? = null

    /**
     * Created on first use; its callback receives the picked image Uri and hands it to
     * compressImageAndShow.
     */
    private val chooseImageDialog by lazy(LazyThreadSafetyMode.NONE) {
        ChooseImageDialog(this) {
            compressImageAndShow(it)
        }
    }

    /**
     * Picking a different type nulls the reason first, so the reason observer clears the element
     * views before the type label changes. Picking the same type again keeps the chosen reason.
     */
    private val exceptionTypeDialog by lazy(LazyThreadSafetyMode.NONE) {
        ExceptionTypeDialog(this) {
            if (it != mExceptionType.value) {
                mExceptionReason.value = null
            }
            mExceptionType.value = it
        }
    }
    internal val mExceptionType = MutableLiveData<ExceptionType>()

    /**
     * Shown from onClick through show(type), and only after a type has been chosen.
     */
    private val exceptionReasonDialog by lazy(LazyThreadSafetyMode.NONE) {
        ExceptionReasonDialog(this) {
            mExceptionReason.value = it
        }
    }
    internal val mExceptionReason = MutableLiveData<ExceptionReason>()

    /**
     * Keyed by (typeCode, causeCode) and kept for the activity's lifetime. After A/X then B/Y,
     * choosing A/X again rebinds from here without a request.
     */
    private val requiredElementCache = mutableMapOf<Pair<String?, String?>, ExceptionRequiredElement>()

    /**
     * Needs both a type and a reason; otherwise it only shows a toast. A cache hit binds at once.
     * A miss fetches behind a modal loading dialog; an ApiFailException shows the server message
     * and leaves the previous state, and the dialog is dismissed on every path.
     */
    private fun loadUIElement() {
        val type = mExceptionType.value
        val cause = mExceptionReason.value
        if (type == null || cause == null) {
            showToastShort(R.string.pls_choose_exception_type_and_reason)
        } else {
            val key = type.typeCode to cause.causeCode
            requiredElementCache[key]?.also {
                bindRequiredElements(it)
            } ?: run {
                launch {
                    showDialog(R.string.loading, false)
                    try {
                        val param = ExceptionRequiredElementParam(key.first, key.second)
                        val request = ProxyRequest(
                            "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-getRequiredElements",
                            ApiParamWrapper.wrap(param, "requiredElementRequest")
                        )
                        val response = HttpApi.request<ExceptionRequiredElement>(
                            request,
                            object : ApiTypeToken<ExceptionRequiredElement>() {}.type
                        )
                        // Cached only after a successful response, so a failed pair is requested
                        // again next time.
                        requiredElementCache[key] = response
                        bindRequiredElements(response)
                    } catch (e: ApiFailException) {
                        showToastShort(e.mBaseResult.message)
                    } finally {
                        dismissDialog()
                    }
                }
            }
        }
    }

    /**
     * The ware currently shown, set from the intent and replaced by findWareInfo; validation
     * compares the barcode and name inputs against it.
     */
    private val mWareLiveData = MutableLiveData<Ware>()
    /**
     * Maps each required element to the view holding its value. It is rebuilt by
     * bindRequiredElements and emptied by clearRequiredElements. Elements with no entry match no
     * branch in validateAndSubmit and are passed through unchecked.
     */
    private val viewMap = mutableMapOf<RequiredElementVo, View>()

    /**
     * Posts only when a ware came in through the intent, a type is chosen, the current ware equals
     * the original according to isWareEqual, and the type isWareCodeType. For example, a screen
     * opened without a ware never posts.
     */
    private fun postWareChangeEvent() {
        if (mWare == null
            || mExceptionType.value == null
            || mWareLiveData.value == null
            || !isWareEqual(mWareLiveData.value, mWare)
        ) {
            return
        }

        if (mExceptionType.value!!.isWareCodeType) {
            EventBus.getDefault().post(WareExceptionEvent(mWareLiveData.value, mExceptionType.value))
        }
    }

    /**
     * Always clears first, so rebinding never duplicates rows. EditText elements other than the
     * ware barcode get inflated rows. Ware barcode, ware name and picture reuse fixed views from
     * the layout, which are shown only when listed. The ware name is shown only when the barcode
     * is listed too.
     */
    private fun bindRequiredElements(it: ExceptionRequiredElement) {
        mRequiredElement = it
        val elements = it.requiredElements
        if (elements.isNullOrEmpty()) {
            clearRequiredElements()
        } else {
            clearRequiredElements()
            val unsupportedElements = arrayListOf<String>()
            elements.forEach { element ->
                when (element.eleType) {
                    "EditText" -> {
                        // The ware barcode uses the fixed et_ware_code field with its find button
                        // instead of an inflated row.
                        if (element.eleKey != RequiredElementEnum.WARE_BARCODE.eleKey) {
                            val view = LayoutInflater.from(this).inflate(
                                R.layout.item_exception_report_input,
                                findViewById<LinearLayout>(R.id.lay_input),
                                false
                            )
                            val inputHolder = ElementInputHolder(view)
                            inputHolder.bindView(this, element)
                            findViewById<LinearLayout>(R.id.lay_input).addView(view)
                            // The element itself is the key, and the stored view is the row's
                            // input that validation reads.
                            viewMap[element] = inputHolder.input

                            // Remembers the order-number input so that onWareChanged can fill it.
                            if (element.eleKey == RequiredElementEnum.ORDER_NO.eleKey) {
                                mOrderNoInput = inputHolder.input
                                // Assigning the same value notifies observers, so onWareChanged
                                // writes the ware's taskId into the input just created.
                                mWareLiveData.value = mWareLiveData.value
                            }
                        }
                    }
                    "TextView" -> {

                    }
                    "ImageView" -> {

                    }
                    else -> unsupportedElements.add(element.eleType)
                }
            }

            // Element types other than EditText, TextView and ImageView are collected and reported
            // together in one toast; they get no view.
            if (unsupportedElements.isNotEmpty()) {
                showToastShort(
                    getString(
                        R.string.page_has_unsupported_elements_param,
                        unsupportedElements.toString()
                    )
                )
            }

            if (elements.any { ele -> ele.eleKey == RequiredElementEnum.WARE_BARCODE.eleKey }) {
                findViewById<RelativeLayout>(R.id.lay_ware_code).visibility = View.VISIBLE
                // first picks the same element that any just matched, and maps it to the fixed
                // ware-code field.
                viewMap[elements.first { ele -> ele.eleKey == RequiredElementEnum.WARE_BARCODE.eleKey }] =
                    findViewById<EditText>(R.id.et_ware_code)

                // 商品名
                if (elements.any { ele -> ele.eleKey == RequiredElementEnum.WARE_NAME.eleKey }) {
                    findViewById<TextView>(R.id.tv_ware_name).visibility = View.VISIBLE
                    viewMap[elements.first { ele -> ele.eleKey == RequiredElementEnum.WARE_NAME.eleKey }] =
                        findViewById<TextView>(R.id.tv_ware_name)
                } else {
                    findViewById<TextView>(R.id.tv_ware_name).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(R.id.lay_ware_code).visibility = View.GONE
            }

            // 图片
            if (elements.any { ele -> ele.eleKey == RequiredElementEnum.PICTURE.eleKey }) {
                val element = elements.first { ele -> ele.eleKey == RequiredElementEnum.PICTURE.eleKey }
                // Maps the picture element to the grid; at submit time its eleText is filled from
                // uploaded files rather than read from a view.
                findViewById<RecyclerView>(R.id.recycler_view).also {
                    viewMap[element] = it
                }
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            }
        }
    }

    /**
     * Item width is (screen width − 2 × padding) / 3, so a 1080 px screen with 24 px padding gives
     * (1080 − 48) / 3 = 344 px per tile. The observers are registered after the ware value is set,
     * and LiveData delivers that current value once the activity is started.
     */
    override fun initData() {
        mWare = intent.getSerializableExtra("ware") as Ware?
        mWareLiveData.value = mWare

        // initImageGridView
        val itemWidth: Int =
            ((resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.report_exception_item_padding) * 2) / 3).toInt()
        // The add tile opens the image chooser. Deleting a tile removes the file from the adapter
        // list, which is the list submitExceptionNet uploads.
        mAdapter = ImageGridAdapter(this, itemWidth, 3, object : ImageActionListener {

            override fun onAddImageClick() {
                chooseImageDialog.show()
            }

            override fun onImageDeleteClick(path: File) {
                mAdapter.removeItem(path)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)

        mWareLiveData.observe(this) { onWareChanged(it) }
        mExceptionType.observe(this) { onExceptionTypeChanged(it) }
        mExceptionReason.observe(this) { onExceptionReasonChanged(it) }
    }

    /**
     * Every listener is the activity itself, and onClick dispatches on the view id.
     */
    override fun initListeners() {
        findViewById<View>(R.id.left_title_back).setOnClickListener(this)
        findViewById<View>(R.id.right_men1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_exception_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.lay_exception_reason).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_find).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
    }

    /**
     * The !! calls rely on this being reached only from validateAndSubmit while mRequiredElement
     * is set. That field is bound only while a type and reason are chosen, and it is cleared when
     * the reason is cleared.
     */
    private fun submitExceptionNet() {
        val suggestion = findViewById<EditText>(R.id.et_comment).text.toString()
        val param = ExceptionReportSubmitParam(
            mRequiredElement!!.configId,
            mExceptionType.value!!,
            mExceptionReason.value!!.causeCode,
            suggestion,
            mRequiredElement!!.requiredElements
        )
        launch {
            showDialog(R.string.loading, false)
            try {
                // Images are uploaded only when a PICTURE element exists, the grid is visible and
                // it holds files. The upload response's map values are serialized into a JSON
                // array string in that element's eleText, one entry per returned value.
                val image =
                    mRequiredElement!!.requiredElements?.firstOrNull { it.eleKey == RequiredElementEnum.PICTURE.eleKey }
                if (image != null) {
                    if (findViewById<RecyclerView>(R.id.recycler_view).visibility == View.VISIBLE) {
                        if (mAdapter.getList().isNotEmpty()) {
                            val files = mAdapter.getList().toTypedArray()
                            val fileNames = files.map { it.name }.toTypedArray()
                            val uploadResult = HttpApi.request<Map<String, String>>(
                                FileUploadApi("/commonUpload/presale", fileNames, files),
                                object : ApiTypeToken<Map<String, String>>() {}.type
                            )
                            val images =
                                JSON.toJSONString(uploadResult.values.toList())
                            image.eleText = images
                        }
                    }
                }
                val request = ProxyRequest(
                    "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-submitExceptionReports",
                    ApiParamWrapper.wrap(param, "submitReportsRequest")
                )
                // On success the screen shows a toast, may post the ware event, and closes. A
                // failed upload or submit lands in the catch block, and the screen stays open for
                // a retry.
                HttpApi.request<Unit>(request, object : ApiTypeToken<Unit>() {}.type)
                showToastShort(R.string.exception_report_success)
                postWareChangeEvent()
                finish()
            } catch (e: ApiFailException) {
                showToastShort(e.mBaseResult.message)
            } finally {
                dismissDialog()
            }
        }
    }

    /**
     * Walks the required elements in order and stops at the first problem. Because forEach is
     * inline, each return leaves this whole method. EditText is checked before TextView because
     * EditText is a subclass of TextView, and when takes the first matching branch.
     */
    private fun validateAndSubmit() {
        if (mRequiredElement == null) {
            loadUIElement()
        } else {
            mRequiredElement!!.requiredElements?.forEach {
                when (val view = viewMap[it]) {
                    is EditText -> {
                        val text = view.editableText.toString()
                        if (TextUtils.isEmpty(text)) {
                            showToastShort(getString(R.string.pls_input_param, it.eleName))
                            return
                        }
                        // When the typed barcode differs from the current ware's matnr, it looks
                        // the ware up with validateAfterLoad set to true. That lookup re-enters
                        // this method after it succeeds, so submission continues only after the
                        // lookup.
                        if (it.eleKey == RequiredElementEnum.WARE_BARCODE.eleKey) {
                            if (!TextUtils.equals(text, mWareLiveData.value?.matnr)) {
                                findWareInfo(
                                    findViewById<EditText>(R.id.et_ware_code).text.toString(),
                                    true
                                )
                                return
                            }

                        }
                        it.eleText = text
                    }
                    is TextView -> {
                        // Ware-name check: an empty name, or one that does not match the current
                        // ware, triggers the same lookup and re-validation.
                        val text = view.text.toString()
                        if (TextUtils.isEmpty(text) || !TextUtils.equals(
                                text,
                                mWareLiveData.value?.wareName
                            )
                        ) {
                            findWareInfo(
                                findViewById<EditText>(R.id.et_ware_code).text.toString(),
                                true
                            )
                            return
                        }
                        it.eleText = text
                    }
                    is RecyclerView -> {
                        // At least one image is required; its eleText is filled during submit from
                        // the upload result.
                        if (mAdapter.getList().isEmpty()) {
                            showToastShort(R.string.pls_choose_image)
                            return
                        }
                    }
                }
            }
            submitExceptionNet()
        }
    }

    /**
     * Hides the fixed ware-code, ware-name and image views and removes the inflated rows. It does
     * not reset mRequiredElement, which callers handle themselves.
     */
    private fun clearRequiredElements() {
        viewMap.clear()
        findViewById<LinearLayout>(R.id.lay_input).removeAllViews()
        findViewById<RelativeLayout>(R.id.lay_ware_code).visibility = View.GONE
        findViewById<TextView>(R.id.tv_ware_name).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
    }

    /**
     * 压缩展示图片
     */
    private fun compressImageAndShow(it: Uri) {
        // Resolves the Uri to a file path, requests a bitmap sized with 480 by 480, and saves it
        // to a cache file named after the original, all on the IO dispatcher. A failed save yields
        // null and a toast; success adds the file to the grid back on the main thread.
        launch {
            // 压缩图片的任务放在子线程
            val imageFile = withContext(Dispatchers.IO) {
                var mOriginalImagePath = BitmapUtil.getRealPathFromURI(this@ExceptionReportActivity, it)
                // 压缩符合质量的图
                val bitmap = BitmapUtil.getSpecSize(mOriginalImagePath, 480, 480)
                val tempFile =
                    AcFileUtil.getCacheImageFile(this@ExceptionReportActivity, File(mOriginalImagePath).name)
                val result = BitmapUtil.saveFile(bitmap, tempFile.absolutePath)
                if (result) {
                    tempFile
                } else {
                    null
                }
            }

            if (imageFile != null) {
                mAdapter.addItem(imageFile)
            } else {
                showToastShort(R.string.read_image_failed)
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_title_back -> onBackPressed()

            R.id.right_men1 -> { // 我的提交
                MyExceptionReportAct.callMe(this)
            }

            // The type dialog can always open; its callback handles clearing the reason.
            R.id.lay_exception_type -> exceptionTypeDialog.show()

            R.id.tv_find -> {
                // Manual lookup that only refreshes the ware and does not submit afterwards.
                findWareInfo(findViewById<EditText>(R.id.et_ware_code).text.toString(), false)
            }

            R.id.lay_exception_reason -> {
                // The reason list depends on the type, so without a type only a toast is shown.
                mExceptionType.value?.also {
                    exceptionReasonDialog.show(it)
                } ?: run {
                    showToastShort(R.string.pls_choose_exception_type)
                }
            }

            R.id.btn_submit -> { // 提交
                validateAndSubmit()
            }
        }
    }

    // 根据商品码查询商品信息，validateAfterLoad 为 true 时查询成功后重新校验并提交
    private fun findWareInfo(wareCode: String?, validateAfterLoad: Boolean) {
        // A null or empty code shows a toast and sends no request.
        if (wareCode.isNullOrEmpty()) {
            showToastShort(R.string.pls_input_ware_code)
            return
        }
        launch {
            showDialog(R.string.loading, false)
            try {
                val request = ProxyRequest(
                    "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-getWareInfoByMatnr",
                    ApiParamWrapper.wrap(WareByMatnrParam(wareCode), "wareInfoRequest")
                )
                val response = HttpApi.request<WareByMatnr>(
                    request,
                    object : ApiTypeToken<WareByMatnr>() {}.type
                )
                // Replacing the current ware triggers onWareChanged, which rewrites the code, name
                // and, when present, the order number.
                mWareLiveData.value = response.toWare()
                if (validateAfterLoad) {
                    validateAndSubmit()
                }
            } catch (e: ApiFailException) {
                showToastShort(e.mBaseResult.message)
            } finally {
                dismissDialog()
            }
        }
    }

    /**
     * Layout whose fixed views (ware code, ware name, image grid, input container)
     * bindRequiredElements shows or hides.
     */
    override fun getLayoutId(): Int = R.layout.activity_report_exception

    override fun initPresenter() {

    }
}
