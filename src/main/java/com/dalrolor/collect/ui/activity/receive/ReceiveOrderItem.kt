/*
 * Binds one ReceiveInfoResp to a row built from layout_common_cc_order_detail and wires the row's
 * two click actions. bind is the entry point: it decides whether the row is collapsed or filled,
 * then sets the status flag, text sizes, order and parent numbers, package counts and the per-type
 * count tables. The arrow button calls toggleDetailRows to expand or collapse the count tables,
 * and a click on the whole row calls openDetail. The hosting CCReceiveActivity supplies strings,
 * colors and the context for starting the detail screen.
 */
package com.dalrolor.collect.ui.activity.receive

import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.dalrolor.collect.R
import com.dalrolor.collect.util.PackageNumberText
import com.dalrolor.collect.model.response.ReceiveInfoResp
import com.dalrolor.collect.ui.activity.CCReceiveActivity
import com.dalrolor.collect.ui.activity.CCReceiveDetailActivity

/**
 * firstRowOrderId is compared against receiveInfoResp in bind to hide duplicate rows; it is a var,
 * so whoever holds the item can change which order counts as the first row.
 */
class ReceiveOrderItem(
    val receiveInfoResp: ReceiveInfoResp,
    val activity: CCReceiveActivity,
    var firstRowOrderId: ReceiveInfoResp,
    val selectAllIndex : Int
) : BaseSignItem() {

    val TAG = "CCollectReceiveItem"
    var orderId = "";
    var isChild = false;
    var packNum = 0;

    /**
     * The expanded state is read only from ll_table_row1's visibility; rows 2 and 3 and the
     * divider simply follow it. The arrow then shows down when collapsed and up when expanded. A
     * first click on a row whose row1 starts visible therefore collapses it.
     */
    private fun toggleDetailRows(holder: ItemViewHolder,it: View){
        if(holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row1).visibility == LinearLayout.VISIBLE){
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row1).visibility = LinearLayout.GONE
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row2).visibility = LinearLayout.GONE
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row3).visibility = LinearLayout.GONE
            holder.containerView.findViewById<View>(R.id.view_table_divider_line).visibility = LinearLayout.GONE
            holder.itemView.findViewById<ImageButton>(R.id.ib_arrow_package_info).setBackgroundResource(R.drawable.arrow_list_down)
        }else{
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row1).visibility = LinearLayout.VISIBLE
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row2).visibility = LinearLayout.VISIBLE
            holder.containerView.findViewById<LinearLayout>(R.id.ll_table_row3).visibility = LinearLayout.VISIBLE
            holder.containerView.findViewById<View>(R.id.view_table_divider_line).visibility = LinearLayout.VISIBLE
            holder.itemView.findViewById<ImageButton>(R.id.ib_arrow_package_info).setBackgroundResource(R.drawable.arrow_list_up)
        }
    }


    /**
     * Opens CCReceiveDetailActivity with the position given to bind and this item's orderId. The
     * view argument is not read.
     */
    private fun openDetail(position: Int, view: View) {
        CCReceiveDetailActivity.startAction(activity,position,receiveInfoResp.orderId)
    }

    override fun getLayout() = R.layout.layout_common_cc_order_detail

    /**
     * A row ends in one of two forms: collapsed to zero height, or fully filled. Most view
     * properties are set in both branches of each check, so the result does not depend on what the
     * same views showed before.
     */
    override fun bind(holder: ItemViewHolder, position: Int) {
        if (receiveInfoResp != null) {

            if (!TextUtils.isEmpty(receiveInfoResp.orderId)) {
                // Any row after the first whose orderId equals firstRowOrderId's is collapsed. For
                // example, if the first row's order is "A", a row at position 3 with order "A"
                // gets height 0. Position 0 is never collapsed by this check.
                if (position > 0 && firstRowOrderId.orderId == receiveInfoResp.orderId) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_body).layoutParams.height = 0;
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_body).visibility = View.VISIBLE;
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so this restores the height that
                    // the collapsing branches set to 0.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_body).layoutParams.height = -2;

                    //状态判断
                    holder.itemView.findViewById<TextView>(R.id.tv_order_received_flag).text=activity.getString(R.string.received)
                    // The flag text was reset to "received" just above, so only the canceled case
                    // needs to replace it. Received and canceled rows share the pressed background
                    // and a visible flag. Other rows get the white selector and a hidden flag.
                    if (receiveInfoResp.received) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_body).setBackgroundColor(activity.getColor(R.color.common_block_pressed))
                        holder.itemView.findViewById<TextView>(R.id.tv_order_received_flag).visibility = View.VISIBLE
                    } else {
                        if(receiveInfoResp.waybillStatus == 128){ //包裹已经取消
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_body).setBackgroundColor(activity.getColor(R.color.common_block_pressed))
                            holder.itemView.findViewById<TextView>(R.id.tv_order_received_flag).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.tv_order_received_flag).text= activity.getString(R.string.canceled)
                        }else {
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_body).setBackgroundResource(R.drawable.common_white_press_selector)
                            holder.itemView.findViewById<TextView>(R.id.tv_order_received_flag).visibility = View.GONE
                        }
                    }

                    var viewtextsize =0f;
                    val resources = holder.itemView.resources

                    // Child rows use the smaller normal_11 size and 40 px side padding, and
                    // top-level rows use normal_13 with no padding. The order number keeps
                    // normal_15 either way. Sizes are read as pixels and applied with
                    // COMPLEX_UNIT_PX, so they are not scaled a second time.
                    if (isChild) {
                        viewtextsize = 1.0f * resources.getDimensionPixelSize(R.dimen.normal_11)
                        holder.itemView.findViewById<FrameLayout>(R.id.fl_root).setPadding(40,0,40,0)
                        holder.itemView.findViewById<FrameLayout>(R.id.fl_root).setBackground(resources.getDrawable(R.drawable.common_b_white_press_selector))
                    } else {
                        viewtextsize = 1.0f * resources.getDimensionPixelSize(R.dimen.normal_13)
                        holder.itemView.findViewById<FrameLayout>(R.id.fl_root).setPadding(0,0,0,0)
                        holder.itemView.findViewById<FrameLayout>(R.id.fl_root).setBackgroundColor(resources.getColor(R.color.transparent))
                    }
                    holder.itemView.findViewById<TextView>(R.id.tv_order_no_label).setTextSize(TypedValue.COMPLEX_UNIT_PX,viewtextsize)
                    val orderNoTextView = holder.itemView.findViewById<TextView>(R.id.tv_orderno)
                    orderNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,1.0f * resources.getDimensionPixelSize(R.dimen.normal_15))
                    holder.itemView.findViewById<TextView>(R.id.tv_route_title).setTextSize(TypedValue.COMPLEX_UNIT_PX,viewtextsize)
                    holder.itemView.findViewById<TextView>(R.id.tv_route).setTextSize(TypedValue.COMPLEX_UNIT_PX,viewtextsize)
                    holder.itemView.findViewById<TextView>(R.id.tv_delivery_no_title).setTextSize(TypedValue.COMPLEX_UNIT_PX,viewtextsize)
                    holder.itemView.findViewById<TextView>(R.id.tv_delivery_no).setTextSize(TypedValue.COMPLEX_UNIT_PX,viewtextsize)
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_inventory_code).visibility = LinearLayout.VISIBLE

                    val tv_door_service_flag = holder.itemView.findViewById<TextView>(R.id.tv_door_service_flag)
                    orderNoTextView.text = receiveInfoResp.orderId
                    val tvTextPaint: TextPaint = orderNoTextView.getPaint()
                    val tv_order_no_label = holder.itemView.findViewById<TextView>(R.id.tv_order_no_label)
                    // The door-service flag, bold paint, text color and label are reset here on
                    // every bind, so no earlier setting on these views carries over.
                    tv_door_service_flag.visibility = View.GONE
                    tvTextPaint.isFakeBoldText = false
                    orderNoTextView.setTextColor(resources.getColor(R.color.black_333))
                    tv_order_no_label.setText(R.string.order_no)

                    // With no parentId, the parent row is hidden and the plain order label is
                    // kept. Otherwise the parent id is shown and the label switches to the
                    // child-order string. Either way this overrides the label set just above.
                    if (TextUtils.isEmpty(receiveInfoResp.parentId)) {
                        holder.containerView.findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.GONE
                        holder.containerView.findViewById<TextView>(R.id.tv_order_no_label).text = activity.getString(R.string.order_no)
                    } else {
                        holder.containerView.findViewById<LinearLayout>(R.id.ll_orderno_parent).visibility = View.VISIBLE
                        holder.containerView.findViewById<TextView>(R.id.tv_orderno_parent).text = receiveInfoResp.parentId
                        holder.containerView.findViewById<TextView>(R.id.tv_order_no_label).text = activity.getString(R.string.order_no_child)
                    }

                    holder.containerView.findViewById<LinearLayout>(R.id.ll_pack).visibility = View.VISIBLE
                    holder.itemView.findViewById<ImageButton>(R.id.ib_arrow_package_info).visibility = ImageButton.VISIBLE

                    //取件数量
                    holder.itemView.findViewById<TextView>(R.id.tv_title_picked_count).text = "" + receiveInfoResp.finishReceivePackageCount
                    // Together with the previous line this reads as picked over total, for example
                    // "3" and "/5" show as 3/5.
                    holder.itemView.findViewById<TextView>(R.id.tv_title_wait_count).text = "/" + receiveInfoResp.totalReceivePackageCount


                    // The total package count is passed, converted with toInt, to
                    // PackageNumberText for the tv_pkg_num view.
                    PackageNumberText.rickStylePkgNum(holder.containerView.findViewById<TextView>(R.id.tv_pkg_num),receiveInfoResp.totalReceivePackageCount.toInt())
                    //显示包裹数量详情
                    holder.itemView.findViewById<ImageButton>(R.id.ib_arrow_package_info).setOnClickListener(View.OnClickListener {
                        // Each click on the arrow flips the three table rows, the divider and the
                        // arrow image of this holder.
                        toggleDetailRows(holder, it)
                    })


                    val waitReceivePackageTypeCount = receiveInfoResp.waitReceivePackageTypeCount
                    val finishReceivePackageTypeCount = receiveInfoResp.finishReceivePackageTypeCount
                    // A null or empty map fills all four cells with "0". A non-empty map fills the
                    // cells from keys "1" to "4", and a missing key also shows 0. For example,
                    // {"1": 2, "3": 1} shows 2, 0, 1, 0.
                    if(waitReceivePackageTypeCount!=null && waitReceivePackageTypeCount.size >0 ){
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_rt).text =""+ (waitReceivePackageTypeCount["1"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_ref).text =""+ (waitReceivePackageTypeCount["2"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_frozen).text =""+ (waitReceivePackageTypeCount["3"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_fresh).text =""+ (waitReceivePackageTypeCount["4"] ?: 0)
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_rt).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_ref).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_frozen).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_wait_fresh).text ="0"
                    }
                    // The picked table follows the same rule as the waiting table, with the same
                    // four keys.
                    if(finishReceivePackageTypeCount!=null && finishReceivePackageTypeCount.size >0 ){
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_rt).text =""+ (finishReceivePackageTypeCount["1"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_ref).text =""+ (finishReceivePackageTypeCount["2"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_frozen).text =""+ (finishReceivePackageTypeCount["3"] ?: 0)
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_fresh).text =""+ (finishReceivePackageTypeCount["4"] ?: 0)
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_rt).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_ref).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_frozen).text ="0"
                        holder.itemView.findViewById<TextView>(R.id.tv_picked_fresh).text ="0"
                    }
                    // The position captured here is the one passed to this bind call and is
                    // forwarded unchanged to the detail screen.
                    holder.itemView.setOnClickListener{ openDetail(position,it) }
                }
            } else {
                // An empty orderId collapses the row, and none of the fields or listeners are set.
                holder.itemView.findViewById<LinearLayout>(R.id.ll_body).layoutParams.height = 0
            }
        }
    }
}
