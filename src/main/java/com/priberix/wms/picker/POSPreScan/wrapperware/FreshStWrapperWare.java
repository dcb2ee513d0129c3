/*
 * Verifies a scanned code for a fresh standard-weight ware (sku type 3) against the ware's
 * standard weight, its retail price and its pick counts. The base class's combinationVerify calls
 * checkBeforeVerify, then checkWeightVerify, then checkCombination, which passes unconditionally
 * here. checkBeforeVerify goes on to checkPriceRange only when price verification is configured.
 * checkWeightVerify goes on to checkWeightRange only when weight verification applies. Both range
 * checks first reject the scan once the ware's picked count has reached its pick number, and both
 * log their failures through logErrorWithContext.
 */
package com.priberix.wms.picker.POSPreScan.wrapperware;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FreshStWrapperWare extends VwrapperWare {

    private static final String TAG = "FreshStWrapperWare";
    public FreshStWrapperWare(Ware ware, PLUParseResult pluParseResult, ScanResultHolder preScanResult) {
        super(ware, pluParseResult, preScanResult);
        // A code that carries no weight is given the ware's standard weight, so the range checks
        // below treat it as exactly on target.
        if (pluParseResult != null && StringUtil.isEmpty(pluParseResult.getWeightOrNum()) && usesWeightTimes()) {
            if (ware.getWareWeight() > 0) {
                Logger2.debug(TAG, "freshStWare setWareWeight: " + ware.getWareWeight());
                pluParseResult.setWeightOrNum(String.valueOf(ware.getWareWeight()));
            } else {
                Logger2.debug(TAG, "setWeight to 0");
                pluParseResult.setWeightOrNum("0");
            }
        }
    }

    /**
     * Rejects once the picked count reaches or exceeds the pick number. For example, pickNum 3
     * with pickWareCount 3 fails; otherwise this returns null. orderCount is only logged.
     */
    private String checkPickCount() {
        int pickCount = ware.getPickWareCount();
        int orderCount = ware.getAttchInfo().getWareCodecount();
        int pickNum = ware.getPickNum();

        Logger2.debug(TAG, pickNum + " : " + pickCount + " : " + orderCount);
        Logger2.debug(TAG, "FS_PluParseResultInfo: " + pluResult.toString());
        WareUtil.printLog(TAG, "FS_wareInfo: ", ware);

        if (pickCount >= pickNum) {
            return String.format(ConstantMsg.NUMBER_FLOW.getDesc(), getDisplayName());
        }
        return null;
    }

    protected String checkWeightRange() {
        String pickCountMsg = checkPickCount();
        if (pickCountMsg != null) {
            return pickCountMsg;
        }

        // Callers reach here only after hasWeightOrNum, which rules out an empty string but not a
        // non-numeric one. A non-numeric weight throws NumberFormatException, which is not caught
        // here.
        float cWeight = Float.parseFloat(pluResult.getWeightOrNum());
        float mWeight = ware.getWareWeight();
        // Passing floats through Float.toString into BigDecimal keeps their decimal text. Standard
        // weight 0.5 and lower ratio 0.1 therefore give exactly 0.9 × 0.5 = 0.45, floored to two
        // places as 0.45.
        BigDecimal one = new BigDecimal(Float.toString(1f));
        BigDecimal lowerRatio = new BigDecimal(Float.toString(ware.getWeightLowerLimitRatio()));
        float downWeight = one.subtract(lowerRatio).multiply(new BigDecimal(Float.toString(mWeight))).setScale(2, RoundingMode.FLOOR).floatValue();
        Logger2.debug(TAG, "cWeight: " + cWeight + " mWeight: " + mWeight + " downWeight: " + downWeight);

        // Accepted band: from downWeight up to the standard weight, plus anything heavier whose
        // relative excess stays within the upper limit ratio. With standard 0.5, a scan of 0.44 is
        // too light against a downWeight of 0.45. With an upper ratio of 0.2, a scan of 0.65 has
        // an excess of 0.3 and is too heavy.
        if (usesWeightTimes()) {
            float scanWeight = 0;
            try {
                // Same parse as cWeight; it only supplies the scanned weight shown in the message.
                scanWeight = Float.parseFloat(pluResult.getWeightOrNum());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cWeight < mWeight) {
                if (cWeight < downWeight) {
                    // The message shows the allowed range from WareUtil.flowWeightRange and the
                    // scanned weight.
                    float[] range = WareUtil.flowWeightRange(ware);
                    String msg = String.format(ConstantMsg.CODE_WEIGHT_L.getDesc(), getDisplayName(), range[0], range[1], scanWeight);
                    logErrorWithContext(msg);
                    return msg;
                }
            } else if (cWeight > mWeight) {
                if (isOverWeightThreshold(ware, pluResult)) {
                    float[] range = WareUtil.flowWeightRange(ware);
                    try {
                        scanWeight = Float.parseFloat(pluResult.getWeightOrNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String msg = String.format(ConstantMsg.CODE_WEIGHT_H.getDesc(), getDisplayName(), range[0], range[1], scanWeight);
                    logErrorWithContext(msg);
                    return msg;
                }
            }
        }

        return null;
    }

    @Override
    protected String getDisplayName() {
        return ConstantMsg.FS_NAME.getDesc();
    }

    @Override
    protected boolean usesWeightTimes() {
        return needNumberVerify() && ware.getWareWeight() > 0;
    }

    @Override
    protected String checkBeforeVerify() {
        if (!isScanPluLongEnough()) {
            return String.format(ConstantMsg.BEFORE_LENGTH_ERROR.getDesc(), getDisplayName());
        }

        if (!hasVerifyInfo()) {
            return String.format(ConstantMsg.CONFIG_EMPTY.getDesc(), getDisplayName());
        }

        // Without price verification configured, the scan passes this stage with no price or
        // weight check.
        if (!needPriceVerify()) {
            return null;
        }

        // A unit price needs both a scanned weight and a scanned price. If either is missing, the
        // generic verify error is returned.
        if (hasWeightOrNum() && hasWarePrice()) {
            return checkPriceRange();
        }

        return String.format(ConstantMsg.BEFORE_VERIFY_ERROR.getDesc(), getDisplayName());
    }

    @Override
    protected String checkWeightVerify() {
        if (!isScanPluLongEnough()) {
            return String.format(ConstantMsg.BEFORE_LENGTH_ERROR.getDesc(), getDisplayName());
        }

        if (!hasVerifyInfo()) {
            return String.format(ConstantMsg.CONFIG_EMPTY.getDesc(), getDisplayName());
        }

        // Applies only when the code's verify info requests number verification and the ware has a
        // positive standard weight.
        if (!usesWeightTimes()) {
            return null;
        }

        if (hasWeightOrNum()) {
           return checkWeightRange();
        }

        return String.format(ConstantMsg.BEFORE_VERIFY_ERROR.getDesc(), getDisplayName());
    }

    protected String checkPriceRange() {
        String pickCountMsg = checkPickCount();
        if (pickCountMsg != null) {
            return pickCountMsg;
        }

        float cWeight = Float.parseFloat(pluResult.getWeightOrNum());
        float mWeight = ware.getWareWeight();
        // Unlike checkWeightRange, the float product goes straight into BigDecimal, so its binary
        // value is what gets floored. Ratio 0.1 and standard 0.5 give about 0.44999999, which
        // floors to 0.44 rather than 0.45.
        float downWeight = new BigDecimal((1 - ware.getWeightLowerLimitRatio()) * mWeight).setScale(2, RoundingMode.FLOOR).floatValue();

        Logger2.debug(TAG, "cWeight: " + cWeight + " mWeight: " + mWeight + " downWeight: " + downWeight);

        // The branches below check price for a weight that is on target, within the lower band, or
        // heavy but within the upper limit. A weight below downWeight, or over the upper limit,
        // skips the check inside this block.
        if (usesWeightTimes()) {
            if (cWeight == mWeight) {
                if (!isPriceWithinThreshold()) {
                    String msg = String.format(ConstantMsg.CODE_PRICE_H.getDesc(), getDisplayName());
                    logErrorWithContext(msg);
                    return msg;
                }
            } else if (cWeight < mWeight) {
                if (cWeight >= downWeight) {
                    if (!isPriceWithinThreshold()) {
                        String msg = String.format(ConstantMsg.CODE_PRICE_H.getDesc(), getDisplayName());
                        logErrorWithContext(msg);
                        return msg;
                    }
                }
            } else if (cWeight > mWeight) {
                boolean isOverWeight = isOverWeightThreshold(ware, pluResult);
                if (!isOverWeight && !isPriceWithinThreshold()) {
                    String msg = String.format(ConstantMsg.CODE_PRICE_H.getDesc(), getDisplayName());
                    logErrorWithContext(msg);
                    return msg;
                }
            }
        }

        // Runs whichever branch was taken above, so once the pick count passes, a price over the
        // threshold is reported for any weight.
        if (!isPriceWithinThreshold()) {
            String msg = String.format(ConstantMsg.CODE_PRICE_H.getDesc(), getDisplayName());
            logErrorWithContext(msg);
            return msg;
        }

        return null;
    }

    @Override
    protected boolean usesNumberTimes() {
        return false;
    }

    @Override
    protected String checkCombination() {
        return null;
    }
}
