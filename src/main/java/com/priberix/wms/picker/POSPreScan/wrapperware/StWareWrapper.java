/*
 * Applies number-based pre-scan rules to a ware: weight checks are off, and number times follow
 * needNumberVerify. checkBeforeVerify checks price only when price verification is needed, has no
 * length or config guards, and returns the first failing message or null.
 */
package com.priberix.wms.picker.POSPreScan.wrapperware;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.model.Ware;

public class StWareWrapper extends VwrapperWare {
    public StWareWrapper(Ware ware, PLUParseResult parseResult, ScanResultHolder scanResultHolder) {
        super(ware, parseResult, scanResultHolder);
    }

    @Override
    protected String checkBeforeVerify() {
        if (!needPriceVerify()) {
            return null;
        }

        if (!hasWeightOrNum() || !hasWarePrice()) {
            return String.format(ConstantMsg.BEFORE_VERIFY_ERROR.getDesc(), getDisplayName());
        }

        if (!isPriceWithinThreshold()) {
            return String.format(ConstantMsg.PRICE_FLOW.getDesc(), getDisplayName());
        }

        return null;
    }

    @Override
    protected String checkCombination() {
        // When number times apply, a weightOrNum is required and the pick must be single;
        // otherwise the NUMBER_MUST_1 message is returned.
        if (!usesNumberTimes()) return null;

        if (!hasWeightOrNum()) {
            return String.format(ConstantMsg.BEFORE_VERIFY_ERROR.getDesc(), getDisplayName());
        }

        if (!isSinglePick()) {
            return String.format(ConstantMsg.NUMBER_MUST_1.getDesc(), getDisplayName());
        }

        return null;
    }

    @Override
    protected String checkWeightVerify() {
        return null;
    }

    @Override
    protected boolean usesWeightTimes() {
        return false;
    }

    @Override
    protected boolean usesNumberTimes() {
        return needNumberVerify();
    }

    @Override
    protected String getDisplayName() {
        return ConstantMsg.ST_NAME.getDesc();
    }
}
