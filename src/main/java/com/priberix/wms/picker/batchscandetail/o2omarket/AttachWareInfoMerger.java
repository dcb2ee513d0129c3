/*
 * A stateless singleton BinaryOperator that merges two BatchAttachWareInfo values. Because it is a
 * raw BinaryOperator, it accepts any Object, and a value of another type fails the cast with a
 * ClassCastException.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.model.BatchAttachWareInfo;

import java.util.function.BinaryOperator;

public final class AttachWareInfoMerger implements BinaryOperator {
    public static final AttachWareInfoMerger INSTANCE = new AttachWareInfoMerger();

    private AttachWareInfoMerger() {
    }

    @Override
    public final Object apply(Object oldValue, Object newValue) {
        BatchAttachWareInfo oldInfo = (BatchAttachWareInfo) oldValue;
        BatchAttachWareInfo newInfo = (BatchAttachWareInfo) newValue;
        O2OMarketBatchScanDetailModel.mergeAttachWareInfo(oldInfo, newInfo);
        // The newer instance is returned, so the caller keeps newInfo after whatever
        // mergeAttachWareInfo did to it.
        return newInfo;
    }
}
