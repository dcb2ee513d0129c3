/*
 * Plain holder for item_package_types rows; the adapter looks up the child views itself.
 */
package com.priberix.wms.picker.pickup

import android.view.View
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder

class PackageTypesViewHolder(itemView: View) : BaseRecycleViewHolder(itemView) {}
