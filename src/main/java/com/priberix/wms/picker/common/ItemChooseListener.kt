/*
 * Receives the chosen item, which may be null.
 */
package com.priberix.wms.picker.common

interface ItemChooseListener<T> {
    fun onItemChosen(item: T?)
}
