/*
 * Callback for the submitted choice, which is null when nothing was chosen.
 */
package com.priberix.i18n.view

interface OnItemChosenListener<T> {
    fun onItemChosen(item: T?)
}
