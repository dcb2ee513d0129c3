/*
 * Tapping a row's out-of-stock reason text asks for the reason list, passing the row's current
 * reason code and a listener that writes the chosen reason back.
 */
package com.priberix.wms.picker.changeware.o2omarket;

import android.view.View;

/**
 * 商品改判列表 缺货原因点击事件
 */
class OosReasonClickListener implements View.OnClickListener {
    final SourceWareAdapter adapter;
    final int position;

    OosReasonClickListener(SourceWareAdapter mAdapter, final int mPosition) {
        this.adapter = mAdapter;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.requestLackReasons(adapter.getDatas().get(position).getOosReasonCode(),
                new OosReasonSelectListener(this));
    }
}
