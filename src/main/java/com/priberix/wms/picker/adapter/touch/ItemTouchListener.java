/*
 * Receives drag moves and swipe dismissals as adapter positions.
 */
package com.priberix.wms.picker.adapter.touch;

/**
 * recycleView item移动、删除事件接口
 */
public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
