/*
 * Common base for the sign list items: each builds an ItemViewHolder for its view and may be given
 * a fixed id.
 */
package com.dalrolor.collect.ui.activity.receive

import android.view.View
import com.xwray.groupie.Item

abstract class BaseSignItem : Item<ItemViewHolder>{
    constructor():super()
    constructor(id:Long):super(id)
    override fun createViewHolder(itemView: View): ItemViewHolder {
        return ItemViewHolder(itemView)
    }

    fun isHk():Boolean{
        return true
    }
}
