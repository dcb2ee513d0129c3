/*
 * Callbacks for a popup being shown, being dismissed and having an item clicked.
 */
package com.priberix.wms.picker.common

interface PopupCallback<T> {
    fun onShow()
    fun onDismiss()
    fun onItemClick(item: T)
}
