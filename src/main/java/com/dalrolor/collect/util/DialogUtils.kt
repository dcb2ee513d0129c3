/*
 * Builds alert dialogs and bottom sheets for an Activity and records each shown dialog in a
 * per-activity list, so that closeAllDialog can dismiss every dialog still open for that activity.
 * Each entry point first checks that the activity is alive, then builds and shows the dialog, then
 * adds it to getDialogList(activity). Dismiss or button handlers take the dialog back out of that
 * list. showSelectDriver puts a searchable, paged RecyclerView inside showCommonBottomSheet and
 * wraps the caller's listener to add its own cleanup. The single-choice dialogs share the
 * object-level selectedIndex.
 */
package com.dalrolor.collect.util

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.collect.R
import com.dalrolor.collect.model.response.CCPackageInfo
import com.dalrolor.collect.response.DriverInfo
import com.dalrolor.collect.response.DriverResponse
import com.dalrolor.collect.response.ReceiveSearchResp
import com.dalrolor.collect.ui.activity.AutoHideKeyBoardBaseActivity
import com.dalrolor.collect.ui.activity.BaseActivity
import com.dalrolor.collect.ui.activity.WaybillNumberHelper
import com.dalrolor.collect.ui.adapter.layout.WrapperGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.disposables.Disposable
import java.util.HashMap
import kotlin.text.isBlank
import kotlin.text.trim

object DialogUtils {
    /**
     * Row last tapped in a showCommonSingleSelectDialog, where -1 means no row was tapped. Each
     * button passes it to its listener and then resets it to -1, so a confirm with no tap reports
     * -1. The value lives on the object, so two such dialogs open at the same time share it.
     */
    private var selectedIndex: Int = -1

    /**
     * 根据Activity管理所有的dialog，关闭Activity的时候关闭所有dialog
     */
    @JvmStatic
    private val activityDialogs: MutableMap<Activity, MutableList<AppCompatDialog>> = HashMap()

    /**
     * 关闭所有的Dialog
     */
    @JvmStatic
    fun closeAllDialog(activity: Activity) {
        // Nothing to close if getDialogList was never called for this activity.
        val dialogList: MutableList<AppCompatDialog> = activityDialogs[activity] ?: return
        // Dialogs that are already hidden are skipped. Only the ones still on screen get
        // dismiss().
        dialogList.forEach { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        // The list is emptied and the activity key is removed, so the map no longer refers to this
        // activity afterwards.
        dialogList.clear()
        activityDialogs.remove(activity)
    }

    /**
     * 任务取消提醒弹窗，确认后关闭当前页面
     *
     * @param ctx      视图的Activity，由于这里涉及到Activity视图生存周期问题，因此需要先检测该Activity是否存活{@see isActivityAlive}
     * @param response 提醒消息
     */
    @JvmStatic //标注这是一个静态方法，JAVA代码可以直接调用而无需实例化类或对象
    fun showAssignmentCancelDialog(
        ctx: Activity,
        response: String?
    ) {
        // A null or finishing activity gets no dialog, and nothing is recorded.
        if (!isActivityAlive(ctx)) {
            return
        }
        val alertBuilder = AlertDialog.Builder(ctx)
        alertBuilder.setMessage(response)
        // Confirm dismisses the dialog, sets RESULT_OK and finishes ctx. The activity that started
        // ctx for a result therefore receives RESULT_OK.
        alertBuilder.setPositiveButton(R.string.confirm) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            ctx.setResult(Activity.RESULT_OK)
            ctx.finish()
        }
        val alertDialog = alertBuilder.create()
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // Settings on the builder carry into the dialog that show() creates at the end of this
        // method. Back cannot cancel that dialog, so the confirm button is the only way out.
        alertBuilder.setCancelable(false)
        // The dismiss listener reads the map directly rather than calling getDialogList, so
        // dismissing never creates a new entry. It keeps the activity's list limited to dialogs
        // that are still open.
        alertBuilder.setOnDismissListener { d -> activityDialogs[ctx]?.remove(d) }
        getDialogList(ctx).add(alertBuilder.show())
    }

    /**
     * 显示自定义按钮文字的提示弹窗，两个回调，取消和确认。
     * @param ctx Activity
     * @param title 标题
     * @param content 内容
     * @param cancelString 取消按钮显示文字
     * @param confirmString 确认按钮显示文字
     * @param cancelListener 取消按钮点击监听
     * @param confirmListener 确认按钮点击监听
     */
    @JvmStatic
    fun showNewCommonDialog(
        ctx: Activity?,
        title: String?,
        content: String?,
        cancelString: String?,
        confirmString: String?,
        cancelListener: View.OnClickListener?,
        confirmListener: View.OnClickListener?
    ) {
        if (!isActivityAlive(ctx)) {
            return
        }
        // Null button texts fall back to common_cancel and common_sure. ctx is non-null here
        // because isActivityAlive returned true.
        val tempCancel: String = cancelString ?: ctx!!.getString(R.string.common_cancel)
        val tempConfirm: String = confirmString ?: ctx!!.getString(R.string.common_sure)
        val alertBuilder = AlertDialog.Builder(ctx!!)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(content)
        alertBuilder.setCancelable(false)
        // Both buttons dismiss first and then call their listener with a null View, so listeners
        // must not rely on the argument.
        alertBuilder.setNegativeButton(tempCancel) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            cancelListener?.onClick(null)
        }
        alertBuilder.setPositiveButton(tempConfirm) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            confirmListener?.onClick(null)
        }
        alertBuilder.setOnDismissListener { d -> activityDialogs[ctx]?.remove(d) }
        getDialogList(ctx).add(alertBuilder.show())
    }

    /**
     * 显示双按钮弹窗，预设文字内容
     * @param ctx Activity
     * @param content 内容
     * @param cancelListener 取消按钮监听
     * @param confirmListener 确认按钮监听
     */
    @JvmStatic
    fun showNewCommonDialogByPre(
        ctx: Activity,
        content: String?,
        cancelListener: View.OnClickListener?,
        confirmListener: View.OnClickListener?
    ) {
        // Supplies the common_tip title and the standard button strings. The liveness check
        // happens inside showNewCommonDialog.
        showNewCommonDialog(ctx, ctx.getString(R.string.common_tip),
            content, ctx.getString(R.string.common_cancel), ctx.getString(R.string.common_sure),
            cancelListener, confirmListener)
    }

    /**
     * 检查页面是否存活
     *
     * @param activity 页面Activity
     */
    private fun isActivityAlive(activity: Activity?): Boolean {
        // Returns true only for a non-null activity whose isFinishing() is false.
        return activity != null && !activity.isFinishing
    }

    /**
     * Returns the stored list, or stores and returns a new empty ArrayList. Calling it therefore
     * always leaves an entry for the activity, which closeAllDialog later removes.
     */
    fun getDialogList(activity: Activity): MutableList<AppCompatDialog> =
            if (activityDialogs.containsKey(activity))
                activityDialogs[activity]!!
            else {
                val dialogs = ArrayList<AppCompatDialog>()
                activityDialogs[activity] = dialogs
                dialogs
            }


    /**
     * Callbacks used by showCommonBottomSheet. onCancel comes from the close icon and onFinish
     * from the finish button. onDismiss comes from the dismiss listener, which runs whichever way
     * the sheet closes.
     */
    interface DialogActionListener {
        fun onCancel(dialog: DialogInterface?)
        fun onFinish(dialog: DialogInterface?)
        fun onDismiss(dialog: DialogInterface?)
    }

    /**
     * 展示揽件任务取件单号扫描确认弹窗
     *
     * @param ctx         Activity
     * @param info        包裹号信息
     * @param receiveSearch   详细信息
     * @param listener    确认监听
     * @param cancelListener 取消监听
     */
    fun showCheckPackage(ctx: Activity, info: CCPackageInfo?,receiveSearch: ReceiveSearchResp, listener: View.OnClickListener?, cancelListener: View.OnClickListener?): AlertDialog {
        // The dialog is created before the null check. A null info gets back a dialog that is not
        // shown and not recorded, so callers always receive a non-null value.
        val dialog = AlertDialog.Builder(ctx).create()
        if (null == info) {
            return dialog
        }
       val  dialogView = View.inflate(ctx,R.layout.dialog_cc_package_receive, null)
        val tvPackageNum = dialogView.findViewById<TextView>(R.id.tv_package_num)
        val tvParentOrderNum = dialogView.findViewById<TextView>(R.id.tv_parent_order_number)
        val tvChildOrderNum = dialogView.findViewById<TextView>(R.id.tv_child_order_number)
        val tvPackageTotal = dialogView.findViewById<TextView>(R.id.tv_package_total)

        // 业务包裹类型显示  1(常温)2(冷藏)3(冷冻)4(生鲜)
        val packageTypeString = when (info.packageType) {
            1 ->ctx.getString(R.string.package_rt)
            2 ->ctx.getString(R.string.package_refrigerated)
            3 ->ctx.getString(R.string.package_frozen)
            4 ->ctx.getString(R.string.package_fresh)
            else -> ""
        }
        tvPackageNum.text = info.packageId+"    "+packageTypeString
        // 父订单号
        if (TextUtils.isEmpty(receiveSearch.parentId)) {
            tvParentOrderNum.text = ctx.getString(R.string.order_no_parent)
        } else {
            tvParentOrderNum.text = ctx.getString(R.string.order_no_parent)+receiveSearch.parentId
        }

        // 子订单号
        if (TextUtils.isEmpty(receiveSearch.orderId)) {
            tvChildOrderNum.text = ctx.getString(R.string.order_no_child)
        } else {
            tvChildOrderNum.text = ctx.getString(R.string.order_no_child)+receiveSearch.orderId
        }

        // 当前件数/总件数
        WaybillNumberHelper.textViewSetText(tvPackageTotal,
                receiveSearch.finishReceivePackageCount,
                receiveSearch.totalReceivePackageCount,Color.CYAN)


        // The close icon only dismisses and calls neither listener. tv_cancel runs cancelListener
        // first and then dismisses.
        dialogView.findViewById<View>(R.id.iv_cancel)
                .setOnClickListener { view -> dialog.dismiss() }
        dialogView.findViewById<View>(R.id.tv_confirm)
                .setOnClickListener { view ->
                    listener?.onClick(view)
                    dialog.dismiss()
                }
        dialogView.findViewById<View>(R.id.tv_cancel)
                .setOnClickListener { view ->
                    cancelListener?.onClick(view)
                    dialog.dismiss()
                }
        // Back cannot close the dialog. The view is set before show() so it is part of the window
        // when the window is created. The dialog is recorded only after it is visible.
        dialog.setCancelable(false)
        dialog.setView(dialogView)
        dialog.show()
        getDialogList(ctx).add(dialog)
        return dialog
    }


    /**
     * 展示底部弹窗
     *
     * @param activity      Activity
     * @param title         标题
     * @param vContent      内容容器
     * @param listener      取消和完成监听器
     * @param needCloseOnFinish 是否显示完成按钮
     */
    fun showCommonBottomSheet(
        activity: BaseActivity?,
        title: String?,
        vContent: View,
        listener: DialogActionListener?,
        needCloseOnFinish: Boolean = false
    ): BottomSheetDialog? {
        if (activity == null || !isActivityAlive(activity)) {
            return null
        }
        // The inflated layout supplies the title, the close icon, the finish button and the
        // fl_content frame that holds vContent.
        val bsView = View.inflate(activity, R.layout.dialog_common_single_confirm, null)
        val bottomSheetDialog = BottomSheetDialog(activity)
        if (title != null) {
            bsView.findViewById<TextView>(R.id.tv_title).text = title
        }
        bsView.findViewById<View>(R.id.iv_cancel).setOnClickListener { v ->
            listener?.onCancel(bottomSheetDialog)
            bottomSheetDialog.dismiss()
        }
        // With needCloseOnFinish false, the finish button becomes INVISIBLE and gets no click
        // listener. It keeps its layout space, and onFinish can never fire from it.
        if (needCloseOnFinish) {
            bsView.findViewById<View>(R.id.tv_finish).setOnClickListener { view: View ->
                listener?.onFinish(bottomSheetDialog)
                bottomSheetDialog.dismiss()
            }
        } else {
            bsView.findViewById<View>(R.id.tv_finish).visibility = View.INVISIBLE
        }
        val container =
            bsView.findViewById<ViewGroup>(R.id.fl_content)
        // The frame is cleared and then vContent is added. vContent must not already have a
        // parent, otherwise addView throws IllegalStateException.
        container.removeAllViews()
        container.addView(vContent)
        // Cancel removes the sheet from the list. The later dismiss removes it again, which is
        // harmless because removing an absent element changes nothing.
        bottomSheetDialog.setOnCancelListener { activityDialogs[activity]?.remove(bottomSheetDialog) }
        // Runs on every close path: close icon, finish button, cancel, and closeAllDialog. The
        // order is onCancel, then dismiss, then removal, then listener.onDismiss. The inner
        // dismiss() runs on a sheet that is already dismissing.
        bottomSheetDialog.setOnDismissListener { dialog: DialogInterface? ->
            bottomSheetDialog.dismiss()
            activityDialogs[activity]?.remove(bottomSheetDialog)
            listener?.onDismiss(dialog)
        }
        bottomSheetDialog.setContentView(bsView)
        // Unlike the alert dialogs above, the sheet is recorded before it is shown.
        getDialogList(activity).add(bottomSheetDialog)
        bottomSheetDialog.show()
        return bottomSheetDialog
    }

    /**
     * 通用提示弹窗
     *
     * @param activity           Activity
     * @param title              非必填，标题
     * @param content            必填，提示内容
     * @param cancelStr          必填，取消文案
     * @param confirmStr         必填，确定文案
     * @param contentView        非必填，Dialog自定义主体内容
     * @param cancelClickListener 取消回调
     * @param confirmClickListener 确定回调
     */
    fun showCommonDialog(
        activity: Activity?,
        title: String?,
        content: String?,
        cancelStr: String?,
        confirmStr: String?,
        contentView: View?,
        cancelClickListener: View.OnClickListener?,
        confirmClickListener: View.OnClickListener?
    ) {
        if (!isActivityAlive(activity)) {
            return
        }
        val builder = AlertDialog.Builder(
            activity!!
        )
        builder.setTitle(title)
        builder.setMessage(content)
        builder.setCancelable(false)
        if (contentView != null) {
            builder.setView(contentView)
        }
        // Each button dismisses, removes the dialog from the list through getDialogList, and then
        // calls its listener with null. This builder has no dismiss listener, so these removals
        // are what keep the list current.
        builder.setNegativeButton(cancelStr) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            getDialogList(activity).remove(dialog)
            cancelClickListener?.onClick(null)
        }
        builder.setPositiveButton(confirmStr) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            getDialogList(activity).remove(dialog)
            confirmClickListener?.onClick(null)
        }
        // builder.show() creates and displays the dialog in one step, and the returned instance is
        // what gets recorded.
        getDialogList(activity).add(builder.show())
    }
    /**
     * 显示单按钮确认弹窗。
     *
     * @param ctx             视图的Activity，由于这里涉及到Activity视图生存周期问题，因此需要先检测该Activity是否存活{@see isActivityAlive}
     * @param content         必填，提示内容
     * @param confirmListener 确定回调
     */
    fun showCommonSingleDialog(
        ctx: Activity?,
        content: String?,
        confirmListener: View.OnClickListener?
    ) {
        // Passes a null title and null button text, which the five-argument overload replaces with
        // hint_tip and hint_ok.
        showCommonSingleDialog(ctx, null, content, null, confirmListener)
    }

    /**
     * 通用多选一
     *
     * @param ctx            Activity
     * @param title          标题
     * @param items          数据，必填
     * @param confirmListener 确定监听
     * @param cancelListener  取消监听
     */
    fun showCommonSingleSelectDialog(
        ctx: Activity,
        title: String?,
        items: Array<String>?,
        confirmListener: OnSelectListener?,
        cancelListener: OnSelectListener?
    ) {
        if (!isActivityAlive(ctx)) {
            return
        }
        val dialogBuilder = AlertDialog.Builder(ctx)
        dialogBuilder.setTitle(title)
        dialogBuilder.setCancelable(false)
        // Checked item -1 means no row starts selected. Tapping a row only records its index and
        // does not close the dialog.
        dialogBuilder.setSingleChoiceItems(items, -1) { dialog: DialogInterface, witch: Int ->
            selectedIndex = witch
        }
        dialogBuilder.setPositiveButton(ctx.resources.getString(R.string.confirm)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            getDialogList(ctx).remove(dialog)
            // Example: tap row 2, then confirm, and confirmListener receives 2 before
            // selectedIndex goes back to -1. Cancel likewise passes the current index, or -1 if no
            // row was tapped.
            confirmListener?.onSelect(selectedIndex)
            selectedIndex = -1
        }
        dialogBuilder.setNegativeButton(ctx.resources.getString(R.string.common_cancel)) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            getDialogList(ctx).remove(dialog)
            cancelListener?.onSelect(selectedIndex)
            selectedIndex = -1
        }
        val dialog = dialogBuilder.show()

        getDialogList(ctx).add(dialog)
    }

    /**
     * 默认的监听处理器
     */
    abstract class DefaultDialogListener<T>: DialogDataListener<T> {
        /**
         * Empty defaults let callers override only the callbacks they need. showSelectDriver uses
         * an anonymous subclass of this as its default listener.
         */
        override fun onCancel(dialog: DialogInterface?) {}
        override fun onFinish(dialog: DialogInterface?) {}
        override fun onDismiss(dialog: DialogInterface?) {}
        override fun onMyFinish(baseData: DialogBaseData<T>?, adapter: CommonAdapter<DialogBaseData<T>>) {}
        override fun onSelect(data: DialogBaseData<T>, adapter: CommonAdapter<DialogBaseData<T>>) {}
    }

    /**
     * 处理包装类
     */
    open class DialogListenerWrapper<T>(val delegate: DialogDataListener<T>): DialogDataListener<T> {
        /**
         * Forwards every callback to delegate unchanged. Subclasses override one callback and call
         * super so the delegate is still told, as showSelectDriver does.
         */
        override fun onCancel(dialog: DialogInterface?) {
            this.delegate.onCancel(dialog)
        }

        override fun onFinish(dialog: DialogInterface?) {
            this.delegate.onFinish(dialog)
        }

        override fun onDismiss(dialog: DialogInterface?) {
            this.delegate.onDismiss(dialog)
        }

        override fun onMyFinish(
            baseData: DialogBaseData<T>?,
            adapter: CommonAdapter<DialogBaseData<T>>
        ) {
            this.delegate.onMyFinish(baseData, adapter)
        }

        override fun onSelect(
            data: DialogBaseData<T>,
            adapter: CommonAdapter<DialogBaseData<T>>
        ) {
            this.delegate.onSelect(data, adapter)
        }

    }
    /**
     * Adds data callbacks to DialogActionListener. In showSelectDriver, onSelect fires on a row
     * tap with the tapped item. onMyFinish fires from the wrapper's onFinish with the last
     * selected item, or null if none was selected.
     */
    interface DialogDataListener<T>: DialogActionListener{
        /**
         * 向上层传递选中的数据
         */
       fun onMyFinish(baseData: DialogBaseData<T>?, adapter: CommonAdapter<DialogBaseData<T>>)
        /**
         * 选择
         */
       fun onSelect(data: DialogBaseData<T>, adapter: CommonAdapter<DialogBaseData<T>>)

    }
    /**
     * 展示司机选择
     *
     * 搜索框输入变化后延时500毫秒重新加载
     */
    fun showSelectDriver(
        act: AutoHideKeyBoardBaseActivity,
        title: String?,
        onDialogListener: DefaultDialogListener<DriverInfo> = object : DefaultDialogListener<DriverInfo>() {}
    ) {
        // These locals are captured by the closures below and act as the sheet's state. list backs
        // the adapter, pageNum and pageSize drive paging, response holds the total, searchText is
        // the last scheduled text, and selected is the chosen row.
        val list: MutableList<DialogBaseData<DriverInfo>> = mutableListOf()
        var pageNum = 1
        var pageSize = 20
        var response: DriverResponse? = null
        var searchText: String = ""
        val contentView = View.inflate(act, R.layout.dialog_common_search_rv_list, null)
        var bottomSheetDialog: BottomSheetDialog? = null
        var timer: Disposable? = null
        var selected: DialogBaseData<DriverInfo>? = null
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_list)
        val et_search = contentView.findViewById<EditText>(R.id.et_search)
        var smartRefreshLayout = contentView.findViewById<SmartRefreshLayout>(R.id.refresh)
        recyclerView.addItemDecoration(app.decor.ListDividerDecoration())
        // A grid with span count 1 lays the rows out as a single column.
        recyclerView.layoutManager = WrapperGridLayoutManager(act, 1)
        recyclerView.adapter = object : CommonAdapter<DialogBaseData<DriverInfo>>(act, R.layout.item_select_layout, list) {
            override fun convert(
                holder: ViewHolder,
                t: DialogBaseData<DriverInfo>,
                position: Int
            ) {
                holder.setText(R.id.tv_value, t.value)
                holder.setVisible(R.id.iv_select, t.select)
                val tvValue = holder.getView<TextView>(R.id.tv_value)
                // This follows setVisible above and sets INVISIBLE for unselected rows. The check
                // icon keeps its space, so row text does not shift between states.
                holder.getView<ImageView>(R.id.iv_select).visibility =
                    if (t.select) View.VISIBLE else View.INVISIBLE
                // The selected row's text is light_orange and every other row's text is black.
                if (t.select) {
                    tvValue.setTextColor(
                        recyclerView.resources.getColor(
                            R.color.light_orange
                        )
                    )
                } else {
                    tvValue.setTextColor(recyclerView.resources.getColor(R.color.black))
                }
            }
        }
        // Casts back to the concrete adapter so the click handler can call notifyDataSetChanged
        // and pass it to listeners.
        val adapter = recyclerView.adapter as CommonAdapter<DialogBaseData<DriverInfo>>
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            // Keeps exactly one row selected: clears all flags, marks the tapped row, redraws, and
            // records it. It then calls onSelect and dismisses the sheet, which runs the wrapper's
            // onDismiss cleanup.
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // 将所有标志设为false
                for (i in list) {
                    i.select = false
                }
                // 选中选中的
                list[position].select = true
                adapter.notifyDataSetChanged()
                selected = list[position]
                onDialogListener.onSelect(selected!!, adapter)
                bottomSheetDialog?.dismiss()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        // Resets to page 1 before loading. The same Runnable instance is removed and re-posted on
        // each edit, so only the last edit within 500 ms runs. Example: typing "a" then "b"
        // quickly cancels the first post, and the Runnable runs 500 ms after "b".
        var mHandle = Runnable {
            pageNum = 1
            loadPage()
        }
        var textwatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                // Text that is not blank is recorded, and the reload is rescheduled on each
                // change.
                if (et_search.text.isNotEmpty() && !et_search.text.isBlank()) {
                    // 不为空的情况

                    searchText = et_search.text.toString()
                    timer?.dispose()
                    // handle 发送延时500
                    act.getmHandler().removeCallbacks(mHandle)
                    act.getmHandler().postDelayed(mHandle, 500)

                    return
                }
                // searchText still holds the previous scheduled text. Example: field "" with
                // previous "" returns with no reload. Clearing "ab" to "" records "" and schedules
                // a reload.
                if (searchText.trim().isEmpty()) {
                    // 两次都是空则不筛选
                    return
                }

                if (et_search.text.trim().isEmpty()) {
                    // 一个为空，一个是空格，则筛选
                    searchText = et_search.text.toString()
                    timer?.dispose()
                    // handle 发送延时500
                    act.getmHandler().removeCallbacks(mHandle)
                    act.getmHandler().postDelayed(mHandle, 500)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        // Only keyCode is checked, not event.action, so both key-down and key-up of Enter are
        // consumed. Enter hides the keyboard rather than reaching the field.
        et_search.setOnKeyListener { v, keyCode, event ->
            if (KeyEvent.KEYCODE_ENTER == keyCode) {
                act.hideSoftInput(et_search.windowToken)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        et_search.addTextChangedListener(textwatcher)
        // Setting empty text fires onTextChanged, which schedules a reload only if the previous
        // search was not blank.
        contentView.findViewById<ImageButton>(R.id.ib_del)
            .setOnClickListener { v: View? ->
                et_search.setText("")
            }
        // 注册刷新加载事件

        smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Before any response has arrived, there is no total to compare. The load-more
                // animation is finished and nothing else happens.
                var totalCount: Int = response?.total ?: run {
                    smartRefreshLayout?.finishLoadMore()
                    return
                }
                // Example with total 45 and pageSize 20: after page 1, 45 > 20 loads page 2. Then
                // 45 > 40 loads page 3. Then 45 > 60 is false, so load-more finishes.
                if (totalCount > pageNum * pageSize) {
                    // 如果总的页数也大

                    pageNum++
                    loadPage()
                } else {
                    // 所有页数加载完毕
                    smartRefreshLayout?.finishLoadMore()
                }
            }

            // Pull-to-refresh always restarts from page 1.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadPage()
            }

        });
        // The wrapper adds cleanup on dismiss: it disposes the timer and detaches the text
        // watcher. On finish it also passes the current selection and adapter to onMyFinish. false
        // keeps the finish button hidden.
        bottomSheetDialog =
            showCommonBottomSheet(act, title, contentView, object : DialogListenerWrapper<DriverInfo>(
                onDialogListener
            ) {
                override fun onDismiss(dialog: DialogInterface?) {
                    super.onDismiss(dialog)
                    timer?.dispose()
                    et_search.removeTextChangedListener(textwatcher);
                }

                override fun onFinish(dialog: DialogInterface?) {
                    super.onFinish(dialog)

                    onDialogListener.onMyFinish(selected, adapter)
                }
            },false)
        // Back and outside taps are disabled, so the sheet closes only through the close icon or a
        // row tap.
        bottomSheetDialog?.setCancelable(false)
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        loadPage()


    }

    private fun loadPage() {
    }

    /**
     * 展示单按钮确认弹窗。
     *
     * @param activity        视图的Activity，由于这里涉及到Activity视图生存周期问题，因此需要先检测该Activity是否存活{@see isActivityAlive}
     * @param title           标题
     * @param content         提示内容
     * @param buttonText      按钮文案
     * @param confirmListener 确定回调
     */
    @JvmStatic
    fun showCommonSingleDialog(
        activity: Activity?, title: String?, content: String?, buttonText: String?,
        confirmListener: View.OnClickListener?
    ): AlertDialog? {
        // newDialog is declared outside the try so the catch can dismiss and unregister a dialog
        // that was already shown. If the failure happens before show(), newDialog is still null
        // and the method returns null, as it does for a dead activity.
        var newDialog: AlertDialog? = null
        try {
            if (!isActivityAlive(activity)) {
                return null
            }
            // A null title falls back to hint_tip, and a null button text falls back to hint_ok.
            val tempTitle =
                title ?: activity!!.getString(R.string.hint_tip)
            val tempButtonText = buttonText ?: activity!!.getString(R.string.hint_ok)
            val builder = AlertDialog.Builder(
                activity!!
            )
            builder.setTitle(tempTitle)
            builder.setMessage(content)
            builder.setCancelable(false)
            builder.setPositiveButton(tempButtonText) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                confirmListener?.onClick(null)
            }
            // The dismiss listener removes the dialog from the map entry without creating one. The
            // button's own dismiss() also triggers it.
            builder.setOnDismissListener { d -> activityDialogs[activity]?.remove(d) }
            newDialog = builder.show()
            getDialogList(activity).add(newDialog)
        } catch (e: Exception) {
            e.printStackTrace()
            if (null != newDialog) {
                newDialog.dismiss()
                getDialogList(activity!!).remove(
                    newDialog
                )
            }
        }
        return newDialog
    }

    /**
     * value is the row text. select drives the check icon and text colour in showSelectDriver. t
     * carries the item passed back to listeners.
     */
    data class DialogBaseData<T>(var value: String, var id: Long, var select: Boolean, var t: T)

    /**
     * 多按钮选择
     */
    interface OnSelectListener {
        /**
         * Receives the tapped index, or -1 when no row was chosen before the button was pressed.
         */
        fun onSelect(which: Int)
    }

}
