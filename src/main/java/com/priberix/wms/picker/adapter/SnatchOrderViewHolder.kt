/*
 * Binds one snatch order to its row: the store name, an order-type label chosen from
 * productionType, the shipment and storage tags, the task id, the category count and the expected
 * time. The click listeners are set once in init and read the item field, which bindView replaces
 * on each bind. As a result, a click on a recycled row reports the order the row currently shows.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priberix.wms.picker.common.setDistributionTypeTag
import com.priberix.wms.picker.common.setStorageState
import com.priberix.wms.picker.model.SnatcheResultBean2
import com.rta.wms.picker.R

class SnatchOrderViewHolder(itemView: View, val listener: OrderActionListener) : RecyclerView.ViewHolder(itemView) {
    /**
     * A click that arrives before the first bindView would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var item: SnatcheResultBean2
    var snatche_storename: TextView = itemView.findViewById(R.id.snatche_storename)
    var order_type: TextView = itemView.findViewById(R.id.order_type_name)
    var snatche_ordernumber: TextView = itemView.findViewById(R.id.snatche_ordernumber)
    var snatche_typecount: TextView = itemView.findViewById(R.id.snatche_typecount)
    var snatche_shitime: TextView = itemView.findViewById(R.id.snatche_shitime)
    var snatche_action: View = itemView.findViewById(R.id.snatche_action)
    var ware_storage_type: TextView = itemView.findViewById(R.id.ware_storage_type)
    var ware_shipment: ImageView = itemView.findViewById(R.id.ware_shipment)

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemClick(item)
            }
        })

        snatche_action.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tapped action view is passed on as non-null, together with the bound order.
                listener.onSnatchClick(v!!, item)
            }
        })
    }

    fun bindView(context: Context, item: SnatcheResultBean2) {
        this.item = item
        // A null store name shows as blank text.
        snatche_storename.text = item.storeName ?: ""

        // production type codes
        when (item.productionType) {
            10,
            13,
            14 -> {
                order_type.setText(R.string.order_type_o2o)
                order_type.visibility = View.VISIBLE
            }
            12,
            15 -> {
                order_type.setText(R.string.order_type_back_house)
                order_type.visibility = View.VISIBLE
            }
            16 -> {
                order_type.setText(R.string.order_type_ele)
                order_type.visibility = View.VISIBLE
            }
            else -> {
                order_type.visibility = View.GONE
            }
        }
        // The shipment icon and the storage tag are set by shared helpers from the order's type
        // fields.
        setDistributionTypeTag(ware_shipment, item.shipmentType)

        setStorageState(context, ware_storage_type, item.orderStorageType)

        // The numeric fields are converted with toString before being shown.
        snatche_ordernumber.text = item.taskId.toString()
        snatche_typecount.text = item.categorySum.toString()
        snatche_shitime.text = item.expectedProductionTime
    }
}
