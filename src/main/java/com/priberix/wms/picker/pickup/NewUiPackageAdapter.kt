/*
 * Binds each package task row of item_package_types, showing a delivery-type icon, task id, a
 * container or confluence code, address, road area and two rows of per-category package counts.
 * The counts come from two string-keyed maps, one for unpacked packages and one for packed. Child
 * views are looked up with findViewById on every bind. A listener set through setOnPickUpListener
 * receives "pack all" button clicks and long presses on the row; events that arrive before a
 * listener is set are dropped by the safe calls.
 */
package com.priberix.wms.picker.pickup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.priberix.wms.picker.R
import com.priberix.wms.picker.adapter.BaseListAdapter2
import com.priberix.wms.picker.base.BaseActivity
import com.rta.wms.picker.R.drawable
import com.rta.wms.picker.R.layout

/**
 * Rows are NewUiPackageUpInfo items held by the base adapter, and getItem(position) returns the
 * item for the row being bound.
 */
class NewUiPackageAdapter(context: Context, baseActivity: BaseActivity) :
        BaseListAdapter2<NewUiPackageUpInfo, PackageTypesViewHolder>(context) {

    /**
     * Nullable, so clicks that arrive before setOnPickUpListener is called do nothing.
     */
    private var pickUpListener: PackageActionListener? = null

    fun setOnPickUpListener(pickUpListener: PackageActionListener?) {
        this.pickUpListener = pickUpListener
    }

    override fun onBindViewHolder(holder: PackageTypesViewHolder, position: Int) {
        val shelfInfo = getItem(position)
        val holderView = holder.itemView
        // A shipmentType of 1 selects the deliv_type_pei drawable, and any other value, 0
        // included, selects deliv_type_ti.
        if (shelfInfo.shipmentType == 1) {
            holderView.findViewById<ImageView>(R.id.order_deliver_type_img).setImageResource(drawable.deliv_type_pei)
        } else {
            holderView.findViewById<ImageView>(R.id.order_deliver_type_img).setImageResource(drawable.deliv_type_ti)
        }
        holderView.findViewById<TextView>(R.id.tv_order_number).text = shelfInfo.taskId.toString()
        // The container code is preferred, with the confluence code as the fallback when it is
        // null or empty. For example, containerCode "" and confluenceCode "C12" shows "C12".
        holderView.findViewById<TextView>(R.id.tv_confluence_code).text = if (TextUtils.isEmpty(shelfInfo.containerCode)) shelfInfo.confluenceCode else shelfInfo.containerCode
        holderView.findViewById<TextView>(R.id.tv_address).text = shelfInfo.consigneeAddress
        holderView.findViewById<TextView>(R.id.tv_roadAreaName).text = shelfInfo.roadAreaName
        val unPackPackageStatInfo = shelfInfo.unPackPackageStatInfo
        // Counts are matched by key name, and unknown keys are ignored. A key absent from the map
        // shows 0 in that TextView.
        listOf(R.id.tv_wait_rt, R.id.tv_wait_frozen, R.id.tv_wait_fresh, R.id.tv_wait_ref, R.id.tv_wait_total,
                R.id.tv_picked_rt, R.id.tv_picked_frozen, R.id.tv_picked_fresh, R.id.tv_picked_ref, R.id.tv_picked_total)
                .forEach { holderView.findViewById<TextView>(it).text = "0" }
        // A null or empty map skips the loop, so all five wait views keep the "0" set just above.
        if (unPackPackageStatInfo != null && unPackPackageStatInfo.size > 0) {
            for ((key, value) in unPackPackageStatInfo.entries) {
                when (key) {
                    "normalCount" -> {
                        // String concatenation turns the value into text, so 3 becomes "3".
                        holderView.findViewById<TextView>(R.id.tv_wait_rt).text = "" + value
                    }
                    "freezeCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_wait_frozen).text = "" + value
                    }
                    "fruitCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_wait_fresh).text = "" + value
                    }
                    "frozenCount" -> {
                        // The key "frozenCount" fills the ref view and "freezeCount" fills the
                        // frozen view.
                        holderView.findViewById<TextView>(R.id.tv_wait_ref).text = "" + value
                    }
                    "totalCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_wait_total).text = "" + value
                    }
                    else -> {
                    }
                }
            }
        }
        // Uses the same key-to-view mapping as the unpacked map, but writes to the picked views.
        val packedPackageStatInfo = shelfInfo.packedPackageStatInfo
        if (packedPackageStatInfo != null && packedPackageStatInfo.size > 0) {
            for ((key, value) in packedPackageStatInfo.entries) {
                when (key) {
                    "normalCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_picked_rt).text = "" + value
                    }
                    "freezeCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_picked_frozen).text = "" + value
                    }
                    "fruitCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_picked_fresh).text = "" + value
                    }
                    "frozenCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_picked_ref).text = "" + value
                    }
                    "totalCount" -> {
                        holderView.findViewById<TextView>(R.id.tv_picked_total).text = "" + value
                    }
                    else -> {
                    }
                }
            }
        }
        // Listeners are attached again on every bind, so a recycled row reports the item it now
        // shows and not the one it showed before.
        holderView.findViewById<Button>(R.id.btn_pack_all).setOnClickListener { v: View -> handleShelfClick(shelfInfo, v) }
        holderView.setOnLongClickListener{ v: View -> handleOrderDetailClick(shelfInfo, v) }

    }


    /**
     * Passes the task id and package count and an empty string as the last argument.
     */
    private fun handleShelfClick(shelfInfo: NewUiPackageUpInfo, v: View) {
        pickUpListener?.onShelfClick(shelfInfo, shelfInfo.taskId, shelfInfo.packageCount,"")
    }

    /**
     * Returns true so the long press counts as handled even when no listener is set.
     */
    private fun handleOrderDetailClick(shelfInfo: NewUiPackageUpInfo, v: View): Boolean {
        pickUpListener?.orderDetail(shelfInfo.taskId)
        return true
    }

    /**
     * The second argument is not read, so every row inflates item_package_types; attachToRoot is
     * false so the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PackageTypesViewHolder {
        val itemView = getInflater().inflate(layout.item_package_types, parent, false)
        return PackageTypesViewHolder(itemView)
    }



}
