/*
 * Adapts SelectCountView's count callback to a WareItem: each selection passes the scan and chosen
 * counts, with the host and its view holder, to saveScanCount and returns the chosen count
 * unchanged.
 */
package com.dalrolor.collect.ui.activity.receive;

import com.ixlevia.picker.common.view.SelectCountView;

public final class SelectCountListener implements SelectCountView.SelectCountCallback {
    public final WareItem  host;
    public final ItemViewHolder countHandler;

    public SelectCountListener(final WareItem host, final ItemViewHolder handler) {
        this.host  = host;
        this.countHandler    = handler;
    }

    @Override public final int selecCount(int scanCount, int myCount) {
        this.host.saveScanCount(this.host, this.countHandler, scanCount, myCount);
        return myCount;
    }

}
