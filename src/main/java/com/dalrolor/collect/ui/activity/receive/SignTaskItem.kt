/*
 * Renders one sign task row from a SignInfoResp into the order-detail layout and wires its buttons
 * to the owning CCSignTaskActivity. Groupie calls bind each time the row is shown. Each visibility
 * and style choice is therefore set in both branches, so nothing a recycled view kept from another
 * row carries over. isChild, set by the caller before binding, switches between an indented
 * smaller-text style and a flat top-level style. Tapping the row opens the pre-sale or the regular
 * detail screen for the order.
 */
package com.dalrolor.collect.ui.activity.receive

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrolor.collect.R
import com.dalrolor.collect.model.response.SignInfoResp
import com.dalrolor.collect.ui.activity.CCSignDetailActivity
import com.dalrolor.collect.ui.activity.CCSignPreOrderDetailActivity
import com.dalrolor.collect.ui.activity.CCSignTaskActivity
import com.dalrolor.collect.ui.activity.helper.DeliveryViewHelper
import com.dalrolor.collect.util.DateTimeUtils

class SignTaskItem(val signItem: SignInfoResp,val activity: CCSignTaskActivity):BaseSignItem() {
    val TAG = "CCSignTaskItem"
    /**
     * When true, bind uses the normal_11 label size, 40px side padding and a press-selector
     * background. When false, it uses normal_13 with no padding and a transparent background.
     */
    var isChild = false
    var packNum = 0
    override fun getLayout(): Int {
        return R.layout.layout_common_cc_order_detail
    }

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_body).visibility = View.VISIBLE
        val res = viewHolder.itemView.resources
        val textSize: Float
        if (isChild) {
            // getDimensionPixelSize returns an Int, so multiplying by 1.0f gives the Float that
            // setTextSize expects in COMPLEX_UNIT_PX.
            textSize = res.getDimensionPixelSize(R.dimen.normal_11) * 1.0f
            // setPadding takes raw pixels, so this 40 is not scaled by screen density.
            viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_root).setPadding(
                40,
                0, 40, 0
            )
            viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_root).background = res.getDrawable(
                R.drawable.common_b_white_press_selector)

        } else
        {
            textSize = res.getDimensionPixelSize(R.dimen.normal_13) * 1.0f
            // Padding and background are reset explicitly because a recycled view may still carry
            // the child styling.
            viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_root).setPadding(0, 0, 0, 0)
            viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_root).setBackgroundColor(res.getColor(
                R.color.transparent))
        }
        val tv_orderno = viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno)
        val tv_order_no_label = viewHolder.itemView.findViewById<TextView>(R.id.tv_order_no_label)
        tv_order_no_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The order number keeps the normal_15 size in both styles; only labels and secondary
        // fields follow textSize.
        tv_orderno.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.normal_15) * 1.0f)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_count_time)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_route_title)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_route).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_delivery_no_title)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_delivery_no)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Only the exact value 1 shows the overdue flag; any other value hides it.
        if (signItem.exceedDelivery == 1) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_overdue_flag).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_overdue_flag).visibility = View.GONE
        }
        // For sign tasks the package count is always hidden and the time label row always shown.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_pkg_num).visibility = View.GONE
        viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_tv_time_label).visibility = View.VISIBLE
        tv_orderno.text = signItem.orderId
        tv_orderno.paint.isFakeBoldText = false
        tv_orderno.setTextColor(res.getColor(R.color.black))
        viewHolder.itemView.findViewById<TextView>(R.id.tv_time_label).setText(R.string.deadline_for_pickup)
        viewHolder.itemView.findViewById<TextView>(R.id.tv_time).text =
            DateTimeUtils.getDate(signItem.shipmentEndTime)
        tv_order_no_label.setText(R.string.order_no)
        // An empty or null parentId marks a top-level order: the parent row is hidden and the
        // label reads order_no. Otherwise the parent id is shown and the label becomes
        // order_no_child, overriding the text set just above.
        if (TextUtils.isEmpty(signItem.parentId)) {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_order_no_label)
                .setText(activity.getString(R.string.order_no))
        } else {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_parent).text = signItem.parentId
            viewHolder.itemView.findViewById<TextView>(R.id.tv_order_no_label).text = activity.getString(R.string.order_no_child)
        }
        // The related business-type ids and their label appear only when the string is non-empty.
        if (!TextUtils.isEmpty(signItem.orderBusinessTypeRelateIds)) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_sales_lable).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_sales).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_sales).text = signItem.orderBusinessTypeRelateIds
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_sales_lable).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_orderno_sales).visibility = View.GONE
        }
        // pickup code is not shown for pre-sale orders (sale type 50)
        if (signItem.saleType != 50 && !TextUtils.isEmpty(signItem.selfPickupCode)){
            viewHolder.itemView.findViewById<TextView>(R.id.tv_pick_up_code_lable).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_pick_up_code).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_pick_up_code).text = signItem.selfPickupCode
        }else {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_pick_up_code_lable).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_pick_up_code).visibility = View.GONE
        }

        viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_phone).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text = signItem.consigneeRealName
        viewHolder.itemView.findViewById<TextView>(R.id.tv_phone).text = signItem.consigneePhone
        viewHolder.itemView.findViewById<TextView>(R.id.tv_location).visibility = View.GONE
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.ll_name).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(R.id.tv_call).visibility = View.VISIBLE
        DeliveryViewHelper.callPhone(viewHolder.itemView.findViewById(R.id.tv_call), signItem.consigneePhone,
            activity)
        // A disabled transfer checkbox is forced unchecked, so a recycled row cannot show a
        // selection the user is unable to change.
        if (!viewHolder.itemView.findViewById<CheckBox>(R.id.cb_transfer_select).isEnabled) {
            viewHolder.itemView.findViewById<CheckBox>(R.id.cb_transfer_select).isChecked = false
        }
        viewHolder.itemView.findViewById<Button>(R.id.btn_copy).visibility = View.VISIBLE
        // Copies whatever tv_orderno currently displays, which bind has just set to orderId, then
        // confirms with a toast.
        viewHolder.itemView.findViewById<Button>(R.id.btn_copy).setOnClickListener {
            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var text = tv_orderno.text.toString()
            cm!!.setPrimaryClip(ClipData.newPlainText("Label", text))
            activity.showToastSafe(activity.getString(R.string.copy_suc))
        }
        // position is the value Groupie passed to this bind call. It is sent to the detail screen
        // together with orderId and exceedDelivery. saleType 50 goes to the pre-sale detail; any
        // other value goes to the regular one.
        viewHolder.itemView.setOnClickListener{
            if (signItem.saleType == 50){
                //预售单
                CCSignPreOrderDetailActivity.startAction(
                    activity,
                    position,
                    signItem.orderId,
                    signItem.exceedDelivery
                )
            }else {
                CCSignDetailActivity.startAction(
                    activity,
                    position,
                    signItem.orderId,
                    signItem.exceedDelivery
                )
            }
        }
    }

}
