/*
 * Binds PackageUpInfo items into item_package_up rows through the view binding held by
 * PackageUpViewHolder. Each row shows the store logo and name, road area, delivery type, task id,
 * confluence code and address. A long press on the content area passes the task id to the
 * OrderDetailListener set through setOnPickUpListener; with no listener the press is still
 * consumed and nothing else happens.
 */
package com.priberix.wms.picker.pickup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.priberix.wms.picker.adapter.BaseListAdapter2
import com.priberix.wms.picker.util.ImageLoader
import com.rta.wms.picker.R.drawable
import com.rta.wms.picker.R.layout

class PackageUpAdapter(context: Context) :
    BaseListAdapter2<PackageUpInfo, PackageUpViewHolder>(
        context
    ) {
    private var pickUpListener: OrderDetailListener? = null
    fun setOnPickUpListener(pickUpListener: OrderDetailListener?) {
        this.pickUpListener = pickUpListener
    }

    override fun onBindViewHolder(holder: PackageUpViewHolder, position: Int) {
        val shelfInfo = getItem(position)
        val holderView = holder.holderView
        // ImageLoader fills the logo view from storeImg.
        ImageLoader.load(holderView.ivVendorLogo, shelfInfo.storeImg)
        holderView.tvShopName.text = shelfInfo.storeName
        holderView.tvRoadAreaName.text = shelfInfo.roadAreaName
        // Uses the same icon rule as the other adapter: 1 selects deliv_type_pei, and anything
        // else selects deliv_type_ti.
        if (shelfInfo.shipmentType == 1) {
            holderView.ivDeliverType.setImageResource(drawable.deliv_type_pei)
        } else {
            holderView.ivDeliverType.setImageResource(drawable.deliv_type_ti)
        }
        holderView.tvOrderNumber.text = shelfInfo.taskId.toString()
        // A null confluence code shows as empty text.
        holderView.tvConfluenceCode.text =
            if (shelfInfo.confluenceCode == null) "" else shelfInfo.confluenceCode
        holderView.tvAddress.text = shelfInfo.consigneeAddress
        // Only llContent responds to long presses. Rebinding replaces the listener, so it always
        // refers to the item currently shown.
        holderView.llContent.setOnLongClickListener { v: View ->
            handleOrderDetailClick(
                shelfInfo,
                v
            )
        }
    }

    /**
     * Returns true so the long press is consumed.
     */
    private fun handleOrderDetailClick(shelfInfo: PackageUpInfo, v: View?): Boolean {
        pickUpListener?.orderDetail(shelfInfo.taskId)
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PackageUpViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val itemView = getInflater().inflate(layout.item_package_up, parent, false)
        return PackageUpViewHolder(itemView)
    }
}
