/*
 * Holds the view binding for item_package_up rows.
 */
package com.priberix.wms.picker.pickup

import android.view.View
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder
import com.priberix.wms.picker.packageitem.ItemPackageUpBinding

class PackageUpViewHolder(itemView: View) : BaseRecycleViewHolder(itemView) {
    /**
     * Bound once per holder, so the adapter reaches child views through fields instead of repeated
     * lookups.
     */
    val holderView: ItemPackageUpBinding = ItemPackageUpBinding.bind(itemView)
}
