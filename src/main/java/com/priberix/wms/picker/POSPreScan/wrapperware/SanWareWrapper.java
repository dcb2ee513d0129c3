/*
 * Applies weight-based pre-scan rules to a ware on top of VwrapperWare. The constructor fills a
 * missing weight-or-number on the parse result from the ware weight when weight times apply, so
 * later checks see a value. checkBeforeVerify and checkWeightVerify run ordered guards and return
 * the first failing message, formatted with the display name, or null when all pass. The
 * combination check always passes and number times never apply. sanWareWeightChangeVerify
 * re-parses pluResult from the first SS code of the placed wares, sets the code and weight
 * sources, computes WeightData and compares the picked weight with the expected weight and limit
 * ratio.
 */
package com.priberix.wms.picker.POSPreScan.wrapperware;

import com.priberix.wms.picker.POSPreScan.CodeConfigParser;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.util.List;

public class SanWareWrapper extends VwrapperWare {
    private static final String TAG = "SanWareWrapper";

    public SanWareWrapper(Ware ware, PLUParseResult parseResult, ScanResultHolder scanResultHolder) {
        super(ware, parseResult, scanResultHolder);

        // An existing weightOrNum is kept and only an empty one is filled: a ware weight of 500
        // gives String.valueOf(500), and a weight of zero or less gives "0".
        if (parseResult != null && StringUtil.isEmpty(parseResult.getWeightOrNum()) && usesWeightTimes()) {
            if (ware.getWareWeight() > 0) {
                Logger2.debug(TAG, "sanWare setWareWeight: " + ware.getWareWeight());
                parseResult.setWeightOrNum(String.valueOf(ware.getWareWeight()));
            } else {
                Logger2.debug(TAG, "setWeight to 0");
                parseResult.setWeightOrNum("0");
            }
        }
    }

    @Override
    protected String checkBeforeVerify() {
        // Guards run in a fixed order and the first failure wins, so a too-short PLU reports the
        // length message even when the config is also empty.
        if (!isScanPluLongEnough()) {
            return String.format(ConstantMsg.BEFORE_LENGTH_ERROR.getDesc(), getDisplayName());
        }

        if (!hasVerifyInfo()) {
            return String.format(ConstantMsg.CONFIG_EMPTY.getDesc(), getDisplayName());
        }

        // Without price verification, the weight and price fields are not required at all.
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
        return null;
    }

    @Override
    protected String checkWeightVerify() {
        if (!isScanPluLongEnough()) {
            return String.format(ConstantMsg.BEFORE_LENGTH_ERROR.getDesc(), getDisplayName());
        }

        if (!hasVerifyInfo()) {
            return String.format(ConstantMsg.CONFIG_EMPTY.getDesc(), getDisplayName());
        }

        // Returns before requiring weightOrNum, so wares outside weight times pass even with no
        // weight.
        if (!usesWeightTimes()) {
            return null;
        }

        if (!hasWeightOrNum()) {
            return String.format(ConstantMsg.BEFORE_VERIFY_ERROR.getDesc(), getDisplayName());
        }

        return checkWeightMessage();
    }

    @Override
    protected boolean usesWeightTimes() {
        // True only when number verification is needed and the ware carries a positive weight.
        return needNumberVerify() && ware.getWareWeight() > 0;
    }

    @Override
    protected boolean usesNumberTimes() {
        return false;
    }

    /**
     * Returns null when weight times do not apply. Otherwise it calls takeWeight(false) and
     * computes WeightData with whatever code and weight sources this wrapper already holds,
     * without the comparisons that sanWareWeightChangeVerify applies.
     */
    public WeightData pickDetailDialogVerify() {
        if (!usesWeightTimes()) return null;

        takeWeight(false);

        Logger2.debug(TAG, "codeFrom: " + getCodeFrom());
        Logger2.debug(TAG, "weightFrom: " + getWeightFrom());
        Logger2.debug(TAG, "outCodes: " + getOutCodes());
        Logger2.debug(TAG, "takeWeight: " + isTakeWeight());

        return computeWeightData();
    }

    public String sanWareWeightChangeVerify(List<Ware> placedWares) {
        List<WareCode> SSCodes = WareUtil.getSSWareCodes(placedWares);
        String theOneCode;
        // With no SS codes, a pick count of zero or less keeps the current pluResult, while a
        // positive count fails at once with the CHANGE_LOGIC_4 message. When codes exist, only the
        // first one is used.
        if (!StringUtil.listHaveValue(SSCodes)) {
            if (ware.getPickWareCount() <= 0) {
                theOneCode = null;
            } else {
                return String.format(ConstantMsg.CHANGE_LOGIC_4.getDesc(), getDisplayName());
            }
        } else {
            theOneCode = SSCodes.get(0).getWareCode();
        }

        Logger2.debug(TAG, "theOneCode: " + theOneCode);

        if (!StringUtil.isEmpty(theOneCode)) {
            pluResult = CodeConfigParser.configParse(theOneCode).getResult();
        }

        Logger2.debug(TAG, "tempResult: " + pluResult);

        // The re-parse above happens even when this returns early.
        if (!usesWeightTimes()) return null;

        // Sets outCodes, takeWeight, codeFrom and weightFrom on this wrapper ahead of
        // computeWeightData.
        outCodes(SSCodes);
        takeWeight(false);
        codeFrom(CodeFrom.RAM);
        weightFrom(WeightFrom.PICK_COUNT);

        Logger2.debug(TAG, "codeFrom: " + getCodeFrom());
        Logger2.debug(TAG, "weightFrom: " + getWeightFrom());
        Logger2.debug(TAG, "outCodes: " + getOutCodes());
        Logger2.debug(TAG, "takeWeight: " + isTakeWeight());
        Logger2.debug(TAG, "WeightLimitRatio = " + ware.getWeightLimitRatio());

        WeightData weightData = computeWeightData();

        if (weightData == null) return null;

        // A picked count of zero with a positive picked weight fails. A negative count skips both
        // branches below and passes.
        if (ware.getPickWareCount() == 0 && weightData.pickedWeight > 0) {
            String changeMsg = String.format(ConstantMsg.CHANGE_LOGIC_1.getDesc(), getDisplayName());
            logErrorWithContext(changeMsg);
            return changeMsg;
        }

        if (ware.getPickWareCount() > 0) {
            if (weightData.pickedWeight < weightData.wareBuyWeight) {
                String changeMsg = String.format(ConstantMsg.CHANGE_LOGIC_2.getDesc(), getDisplayName(), weightData.pickedWeight, ware.getWareWeight());
                logErrorWithContext(changeMsg);
                return changeMsg;
            }
            // The comparison is strict, so a rate exactly equal to the ware's limit ratio passes.
            if (weightData.overThresholdRate > ware.getWeightLimitRatio()) {
                String changeMsg = String.format(ConstantMsg.CHANGE_LOGIC_3.getDesc(), getDisplayName(), weightData.pickedWeight, ware.getWareWeight());
                logErrorWithContext(changeMsg);
                return changeMsg;
            }
        }
        return null;
    }

    @Override
    protected String getDisplayName() {
        return ConstantMsg.SAN_NAME.getDesc();
    }
}
