/*
 * Warns when a parsed scan falls outside the vender-wide weight or price limits, but only for the
 * checks the matched code config turns on. preCheck loads the base vender config only if a check
 * is needed. It runs the weight check first and returns its message if there is one, then returns
 * the price check's message or null.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.dao.DaoProvider;
import com.ixlevia.picker.common.VenderSession;

/**
 * POS扫码验证
 */
public final class PreCheckVerifier extends BaseVerify {
    
    /**
     * A null config, as when no code config matched, disables the check.
     */
    private static boolean needsNumberVerify(PickCodeConfig config) {
        return config != null && config.isPreNumberVerify();
    }
    
    private static boolean needsPriceVerify(PickCodeConfig config) {
        return config != null && config.isPrePriceVerify();
    }
    
    /**
     * A max of zero or less is replaced by 100000 g on the given object itself. Min condition 3
     * warns at or below the minimum, other values only below it; max condition 1 warns at or above
     * the maximum, others only above it. With min 500 g, condition 3 and digits "00500", 0.5 <=
     * 0.5 gives the warning. Non-digit input throws NumberFormatException, which is not caught
     * here.
     */
    private static String checkWeightRange(PickVenderConfig baseConfig, String wareWeigOrNum) {
        if (baseConfig.getWeightMax() <= 0) {
            baseConfig.setWeightMax(100000);
        }
        // 最大值是以g为单位，这里要转换成基本单位kg
        float base_weightMax = baseConfig.getWeightMax() / 1000f;
        // 最小值是以g为单位，这里要转换成基本单位kg
        float base_weightMin = baseConfig.getWeightMin() / 1000f;
        boolean isShowWarn = false;
        String tipMessage = null;
        // 条码中的kg
        float wareWeight = Long.parseLong(wareWeigOrNum) / 1000f;
        //基础数量-小于型
        if (baseConfig.getWeightMinCondition() == 3) {
            isShowWarn = wareWeight <= base_weightMin;
            tipMessage = String.format(PreVerifyMsg.BASE_NUMBERH.getDesc(),
                    String.valueOf(base_weightMin));
        } else {
            isShowWarn = wareWeight < base_weightMin;
            tipMessage = String.format(PreVerifyMsg.BASE_NUMBERHEQ.getDesc(),
                    String.valueOf(base_weightMin));
        }
        if (isShowWarn) {
            return tipMessage;
        }
        //基础数量-大于
        if (baseConfig.getWeightMaxCondition() == 1) {
            isShowWarn = wareWeight >= base_weightMax;
            tipMessage = String.format(PreVerifyMsg.BASE_NUMBERL.getDesc(),
                    String.valueOf(base_weightMax));
        } else {
            isShowWarn = wareWeight > base_weightMax;
            tipMessage = String.format(PreVerifyMsg.BASE_NUMBERLEQ.getDesc(),
                    String.valueOf(base_weightMax));
        }
        // 基础数量的配置能够生效
        if (base_weightMax > 0) {
            if (isShowWarn) {
                return tipMessage;
            }
        }
        
        return null;
    }
    
    /**
     * Follows the same shape as checkWeightRange, with values in hundredths. A max of zero or less
     * becomes 99900, that is 999.0, and a price of 12345 compares as 123.45.
     */
    private static String checkPriceRange(PickVenderConfig baseConfig, float price) {
        if (baseConfig.getPriceMax() <= 0) {
            baseConfig.setPriceMax(99900);
        }
        float base_priceMax = baseConfig.getPriceMax() / 100f;
        float base_priceMin = baseConfig.getPriceMin() / 100f;
        float pluPrice = price / 100;
        boolean isShowWarn = false;
        String tipMessage = null;
        if (baseConfig.getPriceMinCondition() == 3) {
            isShowWarn = pluPrice <= base_priceMin;
            tipMessage = String.format(PreVerifyMsg.BASE_PRICEH.getDesc(),
                    String.valueOf(base_priceMin));
        } else {
            isShowWarn = pluPrice < base_priceMin;
            tipMessage = String.format(PreVerifyMsg.BASE_PRICEHEQ.getDesc(),
                    String.valueOf(base_priceMin));
        }
        if (isShowWarn) {
            return tipMessage;
        }
        //基础金额-大于
        if (baseConfig.getPriceMaxCondition() == 1) {
            isShowWarn = pluPrice >= base_priceMax;
            tipMessage = String.format(PreVerifyMsg.BASE_PRICEL.getDesc(),
                    String.valueOf(base_priceMax));
        } else {
            isShowWarn = pluPrice > base_priceMax;
            tipMessage = String.format(PreVerifyMsg.BASE_PRICELEQ.getDesc(),
                    String.valueOf(base_priceMax));
        }
        // 基础金额的配置能够生效
        if (isShowWarn) {
            return tipMessage;
        }
        return null;
    }
    
    
    /**
     * 基础配置的验证
     * @return 如果匹配信息不为null，就需要报商品满足了某种条件
     */
    public static String preCheck(PLUParseResult result) {
        boolean numbersVerify = needsNumberVerify(result.getVerifyInfo());
        boolean pricesVerify = needsPriceVerify(result.getVerifyInfo());
        PickVenderConfig venderConfig = null;
        // A null vender config skips both checks.
        if (numbersVerify || pricesVerify) {
            // 从数据库取出配置信息
            venderConfig = DaoProvider.getVenderConfigDao().findBaseByVenderId(
                    VenderSession.getVenderId());
        }
        //  重量或者数量的提醒,以重量为优先
        if (result.getWeightOrNum() != null && numbersVerify && venderConfig != null) {
            String notice = checkWeightRange(venderConfig, result.getWeightOrNum());
            if (notice != null) {
                return notice;
            }
        }
        //  金额的提醒
        if (pricesVerify && venderConfig != null) {
            // The price check's result is returned as it is, so null here means no warning.
            return checkPriceRange(venderConfig, result.getWarePrice());
        }
        return null;
    }
}
