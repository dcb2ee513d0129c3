/*
 * Fills one pick task row in a RecyclerView and forwards its taps to a PickTaskActionListener. The
 * constructor looks up the child views once and wires four click handlers. bindView then stores
 * the task and the adapter's listener, so each handler reports the task bound last. bindView reads
 * the task's fields and sets texts, colors, drawables and visibilities, and hands status styling
 * to ItemStyleHelper and the delivery and storage tags to shared helpers. The print checkbox state
 * comes from a saved "checkboxStatusStr" setting rather than from the task.
 */
package com.priberix.wms.picker.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priberix.i18n.LanguageManager
import com.priberix.i18n.SupportLocal
import com.priberix.wms.picker.common.setDistributionTypeTag
import com.priberix.wms.picker.common.setStorageState
import com.priberix.wms.picker.config.DataConfig
import com.priberix.wms.picker.model.PickTask
import com.priberix.wms.picker.util.ImageLoader
import com.priberix.wms.picker.util.StringUtil
import com.priberix.wms.picker.util.WareUtil
import com.rta.wms.picker.R

/**
 * 订单listView itemHolder
 */

class PickTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val vendor_logo = itemView.findViewById<ImageView>(R.id.vendor_logo)//门店图片
    val tv_shopname = itemView.findViewById<TextView>(R.id.tv_shopname)//门店名字
    val order_origin_ext_desc = itemView.findViewById<TextView>(R.id.order_origin_ext_desc)//订单来源文本描述
    val order_batch_num_tv = itemView.findViewById<TextView>(R.id.order_batch_num_tv)
    val order_state_txt = itemView.findViewById<TextView>(R.id.order_state_txt)//订单状态
    val pro_count_txt = itemView.findViewById<TextView>(R.id.pro_count_txt)//商品数量

    /**
     * Assigned in bindView and read by every dispatch method, so a row must be bound before it can
     * take a click.
     */
    private lateinit var item: PickTask

    /**
     * Null until bindView copies it from the adapter; while it is null, the safe calls drop every
     * tap.
     */
    private var listener: PickTaskActionListener? = null

    val start_time_txt = itemView.findViewById<TextView>(R.id.start_time_txt)

    val end_time_txt = itemView.findViewById<TextView>(R.id.end_time_txt)

    val invoice_info_txt = itemView.findViewById<TextView>(R.id.invoice_info_txt)//发票信息
    val orderid_tv = itemView.findViewById<TextView>(R.id.orderid_tv)
    val close_contract_tv = itemView.findViewById<TextView>(R.id.close_contract_tv)
    val order_upload_img = itemView.findViewById<ImageView>(R.id.order_upload_img)
    val barcode_info_img = itemView.findViewById<ImageView>(R.id.barcode_info_img)
    val order_deliv_type_img = itemView.findViewById<ImageView>(R.id.order_deliv_type_img)
    val order_sale_type_img = itemView.findViewById<ImageView>(R.id.order_sale_type_img)
    val order_remarks_img = itemView.findViewById<ImageView>(R.id.order_remarks_img)
    val order_invoice_img = itemView.findViewById<ImageView>(R.id.order_invoice_img)
    val split_line_iv = itemView.findViewById<ImageView>(R.id.split_line_iv)
    val cbPrintChoose: CheckBox = itemView.findViewById(R.id.print_select_box)
    val ivBanPrint: ImageView = itemView.findViewById(R.id.ban_print_img)
    val ivprintedTag: ImageView = itemView.findViewById(R.id.hp_print_img_tag)
    val tvPrintAlter: TextView = itemView.findViewById(R.id.print_alter)
    val tvRepatPrint: TextView = itemView.findViewById(R.id.hp_repeat_print)
    val ivDiveid2: ImageView = itemView.findViewById(R.id.split_line_iv2)
    val ivStorageType: TextView = itemView.findViewById(R.id.order_storage_type)
    val tvyAndL: TextView = itemView.findViewById(R.id.yl_order)

    /**
     * The handlers are attached once per holder and never replaced. Because they read item and
     * listener at click time, rebinding the holder points them at the new task.
     */
    init {
        itemView.setOnClickListener { dispatchItemClick(it) }
        cbPrintChoose.setOnClickListener { dispatchCheckClick(it) }
        tvPrintAlter.setOnClickListener {
            dispatchAlterClick(it)
        }
        tvRepatPrint.setOnClickListener {
            dispatchRepeatPrintClick(it)
        }
    }

    private fun dispatchItemClick(view: View) {
        listener?.onItemClick(item)
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so this sends the state the user
     * just chose.
     */
    private fun dispatchCheckClick(view: View) {
        listener?.onItemCheckClick(item, cbPrintChoose.isChecked)
    }

    private fun dispatchAlterClick(view: View) {
        listener?.onAlterClick(item)
    }

    private fun dispatchRepeatPrintClick(view: View) {
        listener?.onRepeatPrintClick(item)
    }


    @SuppressLint("StringFormatInvalid")
    fun bindView(item: PickTask, adapter: PickTaskAdapter) {
        // The listener is taken from the adapter on every bind, so a new adapter.listener reaches
        // each row at its next bind.
        this.listener = adapter.listener
        this.item = item
        adapter.let {
            var context = it.context
            val pickStatus = item.pickStatus  //拣货状态
            val taskId = item.taskId  //拣货任务单号
            val exceptionStatus = item.exceptionStatus  //异常状态
            val startTime = StringUtil.DateToMYD(item.startTime)  //拣货开始时间
            val endTime = StringUtil.DateToMYD(item.endTime)  //拣货结束时间
            val saleType = item.saleType //类型
            val shipmentType = item.shipmentType //配送方式
            val seqNo = item.seqNo
            val printCheck = item.printCheck //订单的打印状态
            val orderStorageType = item.orderStorageType
            val remarks = item.remarks//备注内容
            ImageLoader.load(vendor_logo, item.storeImg)
            tv_shopname.text = item.storeName

            order_batch_num_tv.text = context.getString(R.string.batch_id_label, item.batchCode ?: "")
            var taskIdStr = StringUtil.insertSpace(taskId.toString(), 4)
            // seqNo is shown one-based, so seqNo 0 appears as 1, beside the task id text.
            orderid_tv.text = context.getString(R.string.order_no_2, (seqNo + 1).toString(), taskIdStr)
            // Only seqNo 9 gets black text. Every other seqNo gets white, over the background that
            // WareUtil picks for that seqNo.
            if (seqNo == 9) {
                orderid_tv.setTextColor(context.resources.getColor(R.color.text_black))
            } else {
                orderid_tv.setTextColor(context.resources.getColor(R.color.text_white))
            }
            orderid_tv.setBackgroundResource(WareUtil.getOrderBackground(seqNo))
            start_time_txt.text = context.getString(
                R.string.pick_product_order_startTime,
                StringUtil.getAllformatTime9(startTime)
            )

            end_time_txt.text = context.getString(
                R.string.pick_product_order_endTime,
                StringUtil.getAllformatTime9(endTime)
            )
            pro_count_txt?.text = "${item.wareSum}"
            // The printed tag drawable follows the app language: ZH_HK uses the _cn variant, and
            // any other language uses the default.
            if (LanguageManager.ins().appLanguage == SupportLocal.ZH_HK) {
                ivprintedTag.setImageResource(R.drawable.hp_print_tag_cn)
            } else {
                ivprintedTag.setImageResource(R.drawable.hp_print_tag)
            }

            // Only printStatus 2 shows the printed tag and both reprint actions. Any other value
            // hides all three, so a recycled row does not keep them.
            if (item.printStatus == 2) {
                ivprintedTag.visibility = View.VISIBLE
                tvRepatPrint.visibility = View.VISIBLE
                tvPrintAlter.visibility = View.VISIBLE
            } else {
                ivprintedTag.visibility = View.GONE
                tvRepatPrint.visibility = View.GONE
                tvPrintAlter.visibility = View.GONE
            }

            // If extendFields is null, the safe call compares null with L_AND_Y, which is false,
            // so the tag is hidden.
            if (item?.extendFields?.orderMarkType == PickTask.OrderExtendField.L_AND_Y) {
                tvyAndL.visibility = View.VISIBLE
            } else {
                tvyAndL.visibility = View.GONE
            }
            // The barcode encodes the task id as text and is drawn at the size the adapter gives
            // in codeImgWidth and codeImgHeight.
            ImageLoader.loadOneCode(
                barcode_info_img, taskId.toString(), it.codeImgWidth,
                it.codeImgHeight
            )//条码
            // Only codes 13, 14 and 131 set the state text and background. Codes 14 and 131 are
            // styled the same way, while for 13 the background and styling depend on
            // exceptionStatus.
            when (pickStatus) {

                13 -> {
                    order_state_txt.text =
                        context.getString(R.string.pick_product_picked_success)
                    // Both branches pass exceptionStatus to ItemStyleHelper and differ only in
                    // background: light blue when exceptionStatus is also 13, white otherwise.
                    when (exceptionStatus) {
                        13 -> {
                            itemView.setBackgroundResource(R.color.bg_light_blue)
                            ItemStyleHelper.applyState(context, this, exceptionStatus, itemView)
                        }
                        else -> {
                            itemView.setBackgroundResource(R.color.white)
                            ItemStyleHelper.applyState(context, this, exceptionStatus, itemView)
                        }

                    }

                }
                14 -> {
                    order_state_txt.text =
                        context.getString(R.string.pick_product_picked_cancel)
                    itemView.setBackgroundResource(R.color.bg_gray_2)
                    // Unlike code 13, this styling is driven by pickStatus rather than
                    // exceptionStatus.
                    ItemStyleHelper.applyState(context, this, pickStatus, itemView)

                }

                131 -> {
                    order_state_txt.text =
                        context.getString(R.string.pick_product_picked_cancel)
                    itemView.setBackgroundResource(R.color.bg_gray_2)
                    ItemStyleHelper.applyState(context, this, pickStatus, itemView)
                }

            }

            //只能选择一个打印
            val checkboxStatusStr = DataConfig().getString("checkboxStatusStr") ?: "" // unset: nothing chosen
            if (checkboxStatusStr.isEmpty()) {
                cbPrintChoose.isChecked = false
            } else {
                val split = checkboxStatusStr.split(",")
                // The saved value is read as "taskId,flag". A row is checked only if its taskId
                // equals the first field and the second field reads true. For example, with
                // "123,true" task 123 is checked and every other row is unchecked, which keeps at
                // most one selection across the list.
                cbPrintChoose.isChecked = (split[0].toLong() == item.taskId && split[1].toBoolean())

            }
            setDistributionTypeTag(order_deliv_type_img, shipmentType)
            // saleType 1 to 5 each get their own badge. Any other value hides the badge, so a
            // recycled row drops a badge from an earlier bind.
            when (saleType) {
                2 -> {
                    order_sale_type_img.setImageResource(R.drawable.sale_type_yu)
                    order_sale_type_img.visibility = View.VISIBLE
                }
                1 -> {
                    order_sale_type_img.setImageResource(R.drawable.sale_type_pu)
                    order_sale_type_img.visibility = View.VISIBLE
                }
                3 -> {
                    order_sale_type_img.setImageResource(R.drawable.sale_type_qiang)
                    order_sale_type_img.visibility = View.VISIBLE

                }
                4 -> {
                    order_sale_type_img.setImageResource(R.drawable.sale_type_mei)
                    order_sale_type_img.visibility = View.VISIBLE

                }
                5 -> {
                    order_sale_type_img.setImageResource(R.drawable.sale_type_pin)
                    order_sale_type_img.visibility = View.VISIBLE
                }
                else -> order_sale_type_img.visibility = View.GONE


            }
            // The icon only marks that remarks exist, since the text itself is not shown here.
            // Both null and empty remarks hide it.
            if (!TextUtils.isEmpty(remarks)) {
                order_remarks_img.visibility = View.VISIBLE
            } else {
                order_remarks_img.visibility = View.GONE
            }

            // The upload icon appears only when sync is exactly 1.
            if (item.sync == 1) {
                order_upload_img.visibility = View.VISIBLE
            } else {
                order_upload_img.visibility = View.GONE
            }

            if (item.invoiceFlag != 0) {//有发票
                invoice_info_txt.visibility = View.VISIBLE
                // When an invoice exists, the divider copies close_contract_tv's visibility, which
                // bindView does not set directly, so it follows whatever state that view already
                // has.
                split_line_iv.visibility = close_contract_tv.visibility
                order_invoice_img.visibility = View.VISIBLE
            } else {
                order_invoice_img.visibility = View.GONE
                invoice_info_txt.visibility = View.GONE
                split_line_iv.visibility = View.GONE
            }
            // The text is cleared as well as hidden, so no old source description survives a
            // rebind.
            if (!TextUtils.isEmpty(item.tradeTypeDesc)) {
                order_origin_ext_desc?.visibility = View.VISIBLE
                order_origin_ext_desc?.text = item.tradeTypeDesc
            } else {
                order_origin_ext_desc?.visibility = View.GONE
                order_origin_ext_desc?.text = ""
            }

            setStorageState(context, ivStorageType, orderStorageType)
        }
    }

    fun setState() {

    }

}
