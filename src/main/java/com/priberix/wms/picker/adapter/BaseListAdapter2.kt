/*
 * Keeps the rows in a private mutable list and notifies the adapter after each change made through
 * its methods. Subclasses supply the view holders and binding, and read rows through getItem.
 */
package com.priberix.wms.picker.adapter

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter2<T, VH : RecyclerView.ViewHolder>(val context: Context) : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<T>()

    protected fun getItems() = items

    fun addItem(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * A null list adds nothing but still triggers a full refresh.
     */
    fun append(list: List<T>?) {
        list?.let {
            getItems().addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Finds the row by equality, so only the first matching element is redrawn; an item not in the
     * list is ignored.
     */
    fun changed(item: T) {
        val pos = items.indexOf(item)
        if (pos != -1) {
            notifyItemChanged(pos)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getInflater(): LayoutInflater = LayoutInflater.from(context)

    fun getItem(position: Int): T = items.get(position)

    override fun getItemCount(): Int = items.size

    /**
     * Returns the backing list itself, so edits made through it trigger no notification.
     */
    fun getList(): MutableList<T> = items

    fun refresh(list: List<T>?) {
        items.clear()
        list?.let {
            getItems().addAll(it)
        }
        notifyDataSetChanged()
    }

    fun removeItem(item: T) {
        val pos = items.indexOf(item)
        if (pos != -1) {
            items.removeAt(pos)
            notifyDataSetChanged()
        }
    }

}
