/*
 * Holds a private ArrayList of items behind read-only views. refresh, append, addItem, removeItem
 * and clear each change the list and then redraw the whole data set. changed and setSelectItem
 * only redraw the row found by equality.
 */
package com.priberix.i18n.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(val context: Context) :
    RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()
    /**
     * itemsInternal and list both return the same live list, not a copy.
     */
    protected val itemsInternal: List<T>
        get() = items

    val list: List<T>
        get() = items


    /**
     * A null list leaves the adapter empty.
     */
    fun refresh(list: List<T>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * A null list adds nothing but still triggers a full redraw.
     */
    fun append(list: List<T>?) {
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun addItem(t: T) {
        items.add(t)
        notifyDataSetChanged()
    }

    fun changed(t: T) {
        // indexOf uses equals and finds the first match, so with duplicates only the first row is
        // affected.
        val index = items.indexOf(t)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun removeItem(t: T) {
        val index = items.indexOf(t)
        if (index != -1) {
            items.removeAt(index)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A position outside 0 until itemCount throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * The base version only redraws the matching row and keeps no selection state.
     */
    open fun setSelectItem(t: T?) {
        val pos = items.indexOf(t)
        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }
}
