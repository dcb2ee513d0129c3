/*
 * Base for the per-SKU-type wrappers that decide whether a scanned code may be accepted for a
 * ware. combinationVerify is the fixed entry point: it runs the subclass hooks checkBeforeVerify,
 * checkWeightVerify and checkCombination in that order. It logs and returns the first non-null
 * message, or returns null when all three pass. Fluent setters choose the source of picked codes,
 * the count that sets the expected weight, whether the current scan weight is added, and whether
 * the pick count is enforced; checkWeightMessage and computeWeightData read these settings. Shared
 * helpers compare unit price with the retail price and weight with the ware's limit ratios.
 */
package com.priberix.wms.picker.POSPreScan.wrapperware;

import android.util.Log;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PickVenderConfig;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VwrapperWare {
    protected Ware ware;
    protected PLUParseResult pluResult;
    protected ScanResultHolder resultHolder;

    /**
     * Defaults: codes come from the database, expected weight uses the pick number, no scan weight
     * is added, and no pick-count check is made. Change these through the fluent setters before
     * checkWeightMessage runs.
     */
    private CodeFrom codeFrom = CodeFrom.DB;
    private WeightFrom weightFrom = WeightFrom.PICK_NUM;
    private List<WareCode> outCodes = null;
    private boolean takeWeight = false;
    private boolean verifyPickNum = false;

    /**
     * Leaves resultHolder null. logErrorWithContext dereferences it inside its task, so wrappers
     * that report errors need the three-argument constructor.
     */
    public VwrapperWare(Ware ware, PLUParseResult pluParseResult) {
        this.ware = ware;
        this.pluResult = pluParseResult;
    }

    public VwrapperWare(Ware ware, PLUParseResult pluParseResult, ScanResultHolder preScanResult) {
        this.ware = ware;
        this.pluResult = pluParseResult;
        this.resultHolder = preScanResult;
    }

    private boolean isVerifyPickNum() {
        return verifyPickNum;
    }

    // Sum of the weights of the already picked codes plus the given scan weight
    private float sumWeight(List<WareCode> wareCodeList, String weight) {
        float codeSumWeight = 0;
        // The loop runs only when StringUtil.listHaveValue accepts the list. Codes with no parsed
        // result, an empty weight, or an unparsable weight add nothing; for example, weights 0.6,
        // empty and 0.7 sum to 1.3.
        if (StringUtil.listHaveValue(wareCodeList)) {
            for (WareCode wareCode : wareCodeList) {
                PLUParseResult pluResult = wareCode.getParsedCodeJson();
                if (pluResult == null || StringUtil.isEmpty(pluResult.getWeightOrNum())) {
                    continue;
                }

                try {
                    codeSumWeight += Float.parseFloat(pluResult.getWeightOrNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        float scanWeight = 0;
        // A null, empty or unparsable scan weight counts as 0.
        try {
            scanWeight = StringUtil.isEmpty(weight) ? 0 : Float.parseFloat(weight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return codeSumWeight + scanWeight;
    }

    boolean isSinglePick() {
        return pluResult.getPickNum() == 1;
    }


    /**
     * Passes when the ware has no positive retail price. Otherwise the scanned price is divided by
     * its price multiplier, then by the scanned quantity scaled by the number or weight multiplier
     * the subclass selects. That unit price is compared with the retail price, treated as
     * hundredths. Any exception makes the check fail.
     */
    boolean isPriceWithinThreshold() {
        try {
            Logger2.debug("VwrapperWare", "retailPrice: " + ware.getRetailPrice());
            if (ware.getRetailPrice() <= 0) {
                return true;
            }

            float warePrice = pluResult.getWarePrice() / pluResult.getPriceTimes();
            float mTimes = 1;
            if (usesNumberTimes()) {
                mTimes = pluResult.getNumberTimes();
            } else if (usesWeightTimes()) {
                mTimes = pluResult.getWeightTimes();
            }
            // Example: warePrice 1500 with priceTimes 100 gives 15.0, quantity "1000" with
            // weightTimes 1000 gives 1.0, and retailPrice 1000 gives 10.0. The rate is (15 − 10) /
            // 10 = 0.5, which is not below the default 0.5, so the check fails. A zero quantity
            // gives an infinite or NaN unit price, which also fails.
            float weightOrNum = Float.valueOf(pluResult.getWeightOrNum()) / mTimes;
            float cPrice = warePrice / weightOrNum;
            float wPrice = ware.getRetailPrice() / 100.0f;

            float curRate = (cPrice - wPrice) / wPrice;

            float priceThreshold;
            // The premium threshold comes from the vendor config of the session's vendor, or is
            // 0.5 when that config or its extended fields are absent. A scanned unit price below
            // the retail price gives a negative rate, which passes any non-negative threshold.
            PickVenderConfig venderConfig = DaoProvider.getVenderConfigDao().findBaseByVenderId(UserSession.getVenderId());
            if (null == venderConfig || venderConfig.getExtendFields() == null) {
                priceThreshold = 0.5f;
                Logger2.error("VwrapperWare", "price Threshold set local default");
            } else {
                priceThreshold = venderConfig.getExtendFields().getPremiumThreshold();
            }

            Logger2.error("VwrapperWare", "priceThreshold: " + priceThreshold + " overPriceRate: " + curRate);
            return curRate < priceThreshold;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Expected weight is the ware's standard weight times the count chosen by weightFrom. Picked
     * weight is the sum over the chosen code list, plus the current scan when takeWeight is set.
     * Example: standard 0.5 and pick number 4 give 2.0, and codes 0.6, 0.7 and 0.6 plus a scan of
     * 0.5 give 2.4, so the over rate is about 0.2. Returns null on any exception.
     */
    WeightData computeWeightData() {
        WeightData weightData = new WeightData();
        try {
            String pickNum = weightFrom == WeightFrom.PICK_NUM ? String.valueOf(ware.getPickNum()) : String.valueOf(ware.getPickWareCount());
            float wareBuyWeight = ware.getWareWeight() * Float.parseFloat(pickNum);

            List<WareCode> wareCodes = null;
            if (codeFrom == CodeFrom.DB) {
                wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(ware);
            } else if (codeFrom == CodeFrom.RAM) {
                // With RAM and no outCodes set, the list is null and only the scan weight is
                // counted.
                wareCodes = outCodes;
            }

            if (outCodes != null) {
                Logger2.debug("VwrapperWare", "outCodes: " + outCodes.size());
            }

            String scanWeight = isTakeWeight() && pluResult != null ? pluResult.getWeightOrNum() : null;
            float pickedWeight = sumWeight(wareCodes, scanWeight);
            weightData.wareBuyWeight = wareBuyWeight;
            weightData.pickedWeight = pickedWeight;
            // A zero expected weight makes this rate infinite or NaN through float division rather
            // than throwing.
            weightData.overThresholdRate = (pickedWeight - wareBuyWeight) / wareBuyWeight;

            Logger2.debug("VwrapperWare", "weight data: " + weightData.toString());
            return weightData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public VwrapperWare codeFrom(CodeFrom from) {
        codeFrom = from;
        return this;
    }

    /**
     * Final, so every wrapper runs the stages in this order; each stage is reached only when the
     * one before returned null.
     */
    public final String combinationVerify() {
        String msg = checkBeforeVerify();
        if (msg != null) {
            logErrorWithContext(msg);
            return msg;
        }

        msg = checkWeightVerify();
        if (msg != null) {
            logErrorWithContext(msg);
            return msg;
        }

        msg = checkCombination();
        if (msg != null) {
            logErrorWithContext(msg);
            return msg;
        }
        return msg;
    }

    protected abstract String getDisplayName();

    protected abstract boolean usesWeightTimes();

    protected abstract boolean usesNumberTimes();

    protected abstract String checkBeforeVerify();

    protected abstract String checkWeightVerify();

    protected abstract String checkCombination();

    /**
     * With verifyWarePickNum set, a ware whose picked count has reached its pick number is
     * rejected before any weight is computed. Otherwise the over rate must not exceed the ware's
     * weight limit ratio: the rate of about 0.2 from computeWeightData's example passes a limit of
     * 0.25 and fails one of 0.1.
     */
    String checkWeightMessage() {
        Logger2.debug("VwrapperWare", "codeFrom: " + codeFrom);
        Logger2.debug("VwrapperWare", "weightFrom: " + weightFrom);
        Logger2.debug("VwrapperWare", "outCodes: " + outCodes);
        Logger2.debug("VwrapperWare", "takeWeight: " + takeWeight);
        Log.e("VwrapperWare", "tWeightLimitRatio = " + ware.getWeightLimitRatio());

        if (isVerifyPickNum() && ware.getPickNum() <= ware.getPickWareCount()) {
            return String.format(ConstantMsg.NUMBER_FLOW.getDesc(), getDisplayName());
        }

        WeightData weightData = computeWeightData();
        // A failed computation counts as a pass, and so does a NaN rate, since NaN compares false.
        if (weightData == null) {
            return null;
        }

        float curThreshold = weightData.overThresholdRate;
        if (curThreshold > ware.getWeightLimitRatio()) {
            return String.format(ConstantMsg.WEIGHT_FLOW.getDesc(), getDisplayName(), weightData.wareBuyWeight, weightData.pickedWeight);
        }

        return null;
    }

    /**
     * Builds a log map of order, user, error, ware fields, the vendor premium threshold when
     * configured, and the parse result JSON, then records it with the message in the shared result
     * holder. The work is passed to execute on the pool from ThreadPools.getSinglePool, and stop
     * is called in finally whether or not execute threw. ware and pluResult are read when the task
     * runs.
     */
    void logErrorWithContext(final String errorMsg) {
        final ThreadPools.SinglePoolExecutor singlePool = ThreadPools.getSinglePool();
        try {
            singlePool.execute(() -> {
                final Map<String, String> logMap = new HashMap<>();
                String orderIdTxt = "orderId: " + ware.getTaskId();
                String storeName = LocalDataManager.getStoreName();
                logMap.put("orderInfo", orderIdTxt + " storeName:" + storeName);
                long userId = LocalDataManager.getUserId();
                String userName = LocalDataManager.getUserName();
                logMap.put("userInfo", orderIdTxt + " userId:" + userId +" userName:" + userName );
                logMap.put("errorInfo", orderIdTxt + " errorMsg:" + errorMsg);
                StringBuilder wareInfo = new StringBuilder(orderIdTxt);
                wareInfo.append(" wareName:").append(ware.getWareName());
                wareInfo.append(" wareType:").append(ware.getWareType());
                wareInfo.append(" pickNum:").append(ware.getPickNum());
                wareInfo.append(" pickWareCount:").append(ware.getPickWareCount());
                wareInfo.append(" retailPrice:").append(ware.getRetailPrice());
                wareInfo.append(" wareWeight:").append(ware.getWareWeight());
                wareInfo.append(" weightLowerLimitRatio:").append(ware.getWeightLowerLimitRatio());
                wareInfo.append(" weightLimitRatio:").append(ware.getWeightLimitRatio());

                PickVenderConfig venderConfig = DaoProvider.getVenderConfigDao().findBaseByVenderId(UserSession.getVenderId());
                if (null != venderConfig && venderConfig.getExtendFields() != null) {
                    wareInfo.append(" premiumThreshold:").append(venderConfig.getExtendFields().getPremiumThreshold());
                }
                logMap.put("wareInfo", wareInfo.toString());

                StringBuilder pluInfo = new StringBuilder(orderIdTxt);
                pluInfo.append("pluResult:").append(pluResult != null ? pluResult.toJson() : null);
                logMap.put("pluResult", pluInfo.toString());

                resultHolder.setErrorMsgWithLog(errorMsg, logMap);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
               singlePool.stop();
        }
    }

    CodeFrom getCodeFrom() {
        return codeFrom;
    }

    List<WareCode> getOutCodes() {
        return outCodes;
    }

    boolean isTakeWeight() {
        return takeWeight;
    }

    WeightFrom getWeightFrom() {
        return weightFrom;
    }

    /**
     * False when pluResult or its verify info is null; otherwise it follows the verify info's
     * number flag.
     */
    boolean needNumberVerify() {
        return hasVerifyInfo() && pluResult.getVerifyInfo().isNumberShouldVerify();
    }

    /**
     * Price verification also requires a positive retail price on the ware.
     */
    boolean needPriceVerify() {
        return hasVerifyInfo() && ware.getRetailPrice() > 0 && pluResult.getVerifyInfo().isPriceShouldVerify();
    }

    public VwrapperWare outCodes(List<WareCode> outCodes) {
        this.outCodes = outCodes;
        return this;
    }

    /**
     * Null-safe. hasWarePrice, hasWeightOrNum and isScanPluLongEnough dereference pluResult
     * directly, so they need a non-null parse result.
     */
    boolean hasVerifyInfo() {
        return pluResult != null && pluResult.getVerifyInfo() != null;
    }

    boolean hasWarePrice() {
        return pluResult.getWarePrice() > 0;
    }

    boolean hasWeightOrNum() {
        return !StringUtil.isEmpty(pluResult.getWeightOrNum());
    }

    /**
     * FreshStWrapperWare calls this first in both of its stages, rejecting codes shorter than 13
     * characters.
     */
    boolean isScanPluLongEnough() {
        return pluResult.getScanPlu().length() >= 13;
    }

    public VwrapperWare takeWeight(boolean takeWeight) {
        this.takeWeight = takeWeight;
        return this;
    }

    /**
     * Compares the relative excess over the standard weight with the upper limit ratio, and
     * returns false for an unparsable weight. Example: standard 0.5, limit 0.2 and scan 0.55 give
     * 0.1, so the result is false.
     */
    boolean isOverWeightThreshold(Ware ware, PLUParseResult pluResult) {
        try {
            float scanWeight = Float.parseFloat(pluResult.getWeightOrNum());

            float wareWeight = ware.getWareWeight();

            return (scanWeight - wareWeight) / wareWeight > ware.getWeightLimitRatio();
        } catch (Exception e) {
            Logger2.error("VwrapperWare", "isOverWeightThreshold error");
            e.printStackTrace();
            return false;
        }
    }

    public VwrapperWare verifyWarePickNum(boolean verifyWarePickNum) {
        verifyPickNum = verifyWarePickNum;
        return this;
    }

    public VwrapperWare weightFrom(WeightFrom from) {
        weightFrom = from;
        return this;
    }

    /**
     * Each constant names a string resource, resolved through PickerAppHelper on every getDesc
     * call. The messages used here are String.format templates whose first argument is the
     * wrapper's display name.
     */
    protected enum ConstantMsg {
        ST_NAME(false, R.string.ware_msg_stand), SAN_NAME(false, R.string.ware_msg_san_shou),
        FS_NAME(false, R.string.ware_msg_stand_fresh), FC_NAME(false, R.string.ware_msg_fresh_count),
        NUMBER_FLOW(true, R.string.ware_msg_number_flow), WEIGHT_FLOW(true, R.string.ware_msg_weight_flow),
        PRICE_FLOW(true, R.string.ware_msg_price_flow), CODE_PRICE_H(true, R.string.ware_msg_code_price_high),
        CODE_WEIGHT_L(true, R.string.ware_msg_code_weight_low), CODE_WEIGHT_H(true, R.string.ware_msg_code_weight_high),
        NUMBER_MUST_1(true, R.string.ware_msg_num_must_be_1_param), CHANGE_LOGIC_1(true, R.string.ware_msg_change_logic_1),
        CHANGE_LOGIC_2(true, R.string.ware_msg_change_logic_2), CHANGE_LOGIC_3(true, R.string.ware_msg_change_logic_3),
        CHANGE_LOGIC_4(true, R.string.ware_msg_change_logic_4),
        WEIGHT_NOT_ENOUGH(true, R.string.ware_msg_weight_not_enough), COUNT_NOT_ENOUGH(true, R.string.ware_msg_count_not_enough),
        BEFORE_VERIFY_ERROR(true, R.string.ware_msg_before_verify_error), BEFORE_LENGTH_ERROR(true, R.string.ware_msg_before_length_error),
        CONFIG_EMPTY(true, R.string.ware_msg_code_empty);
        private int msgRes;

        ConstantMsg(boolean error, int msgRes) {
            this.msgRes = msgRes;
        }

        public String getDesc() {
            return PickerAppHelper.getString(msgRes);
        }
    }

    /**
     * Result of computeWeightData. overThresholdRate is (picked − expected) / expected, and
     * toString prints it under the label curThreshold.
     */
    public static class WeightData {
        public float wareBuyWeight;
        public float pickedWeight;
        public float overThresholdRate;

        @Override
        public String toString() {
            return "WeightData{" +
                    "wareBuyWeight=" + wareBuyWeight +
                    ", pickedWeight=" + pickedWeight +
                    ", curThreshold=" + overThresholdRate +
                    '}';
        }
    }

    /**
     * DB loads the ware's codes through the ware code DAO; RAM uses the list set with outCodes.
     */
    public enum CodeFrom {
        DB, RAM
    }

    /**
     * PICK_NUM multiplies the standard weight by the ware's pick number, and PICK_COUNT by its
     * picked count.
     */
    public enum WeightFrom {
        PICK_COUNT, PICK_NUM
    }
}
