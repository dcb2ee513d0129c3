/*
 * Lets a row react when a drag or swipe starts and ends.
 */
package com.priberix.wms.picker.adapter.touch;

public interface ItemTouchViewHolder {
    void onItemSelected();
    void onItemClear();
}
