/*
 * Turns a scanned barcode into a PLUParseResult by matching it against the vender's code configs
 * for the code's length. configParse loads the candidates and drops those that are disabled or
 * whose identifier or check digit disagrees with the code. It then takes the first config left:
 * with match type 1 it cuts the ware code, price and weight or quantity out of fixed positions
 * through the three parse helpers, otherwise the whole code becomes the item number. A failed
 * check digit with no config left gives a verify-error notice, and any exception gives an empty
 * result with an exception notice.
 */
package com.priberix.wms.picker.POSPreScan;

import android.util.Log;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.util.FilterUtil;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.WareUtil;
import com.ixlevia.picker.common.VenderSession;

import java.util.List;

/**
 * 条码配置解析
 */
public final class CodeConfigParser extends BaseVerify {
    
    /**
     * Pairs an optional user-facing notice with the parse result. The notice stays null on every
     * success path, and the setters return this so configParse can chain them.
     */
    public static class ParseResult {
        private String notice;
        private PLUParseResult result;
    
        public String getNotice() {
            return notice;
        }
    
        public PLUParseResult getResult() {
            return result;
        }
    
        public ParseResult setNotice(String info) {
            this.notice = info;
            return this;
        }
    
        public ParseResult setResult(PLUParseResult res) {
            this.result = res;
            return this;
        }
        
        @Override
        public String toString() {
            return "ParseResult{" +
                    "notice='" + notice + '\'' +
                    ", result=" + result +
                    '}';
        }
    }
    
    
    /**
     * Config positions are 1-based, so local 8 with length 5 reads substring(7, 12): for
     * "2012345001239" that is "00123", stored as the integer 123. The price itself is not scaled;
     * priceTimes, 10 raised to the decimal places (2 gives 100), is stored beside it.
     */
    private static void parsePrice(PickCodeConfig matchConfig, PLUParseResult result, String code) {
        // 金额的起始位置和长度不为0，则解析金额
        if (matchConfig.getPriceLength() > 0 && matchConfig.getPriceLocal() > 0) {
            // 小数位数对应的倍数
            int priceDecimalPlaces = matchConfig.getPriceDecimalPlaces();
            float priceTimes = 1.0F;
            for (int i = 0; i < priceDecimalPlaces; i++) {
                priceTimes *= 10.0F;
            }
            result.setPriceTimes(priceTimes);
            // 解析金额
            result.setWarePrice(Integer.parseInt(code.substring(matchConfig.getPriceLocal() - 1,
                    matchConfig.getPriceLocal() - 1 + matchConfig.getPriceLength())));
        }
    }
    
    private static void parseWareCode(PickCodeConfig matchConfig, PLUParseResult result, String code) {
        // 商品号的起始位置和长度不为0，则解析商品号
        if (matchConfig.getWareCodeLength() > 0 && matchConfig.getWareCodeLocal() > 0) {
            // Uses the same 1-based start as parsePrice, and the extracted text fills item number,
            // matnr and recovery code unchanged.
            String wareCode = code.substring(matchConfig.getWareCodeLocal() - 1,
                    matchConfig.getWareCodeLocal() - 1 + matchConfig.getWareCodeLength());
            Logger2.d("CodeConfigParse", "wareCode: " + wareCode);
            // 解析商品号
            result.setItemNum(wareCode);
            result.setMatnr(wareCode);
            result.setRecoveryCode(wareCode);
        }
    }
    
    /**
     * One field is read both as a weight and as a count. The raw digits go to setWareWeight
     * unscaled, with weightTimes = 10^weighDecimalPlaces stored beside them. pickNum is the
     * integer value divided by 10^countDecimalPlaces and truncated, so "01500" with three count
     * decimals gives 1500 / 1000 = 1.5, and 1.5 becomes 1.
     */
    private static void parseWeightOrNum(PickCodeConfig matchConfig, PLUParseResult result,
                                         String code) {
        // 数量的起始位置和长度不为0，则解析数量
        if (matchConfig.getNumLength() > 0 && matchConfig.getNumLocal() > 0) {
            String weigOrNum =  code.substring(matchConfig.getNumLocal() - 1,
                    matchConfig.getNumLocal() - 1 + matchConfig.getNumLength());
            Logger2.d("CodeConfigParse", "weigOrNum: " + weigOrNum);
            // 解析重量或者数量
            result.setWeightOrNum(weigOrNum);
            // 重量
            int weighDecimalPlaces = matchConfig.getWeighDecimalPlaces();
            float weightTimes = 1.0F;
            for (int i = 0; i < weighDecimalPlaces; i++) {
                weightTimes *= 10.0F;
            }
            result.setWeightTimes(weightTimes);
            result.setWareWeight(Float.valueOf(weigOrNum));
            // 解析拆零数量
            int countDecimalPlaces = matchConfig.getCountDecimalPlaces();
            float number = 1.0F;
            for (int i = 0; i < countDecimalPlaces; i++) {
                number *= 10.0F;
            }
            int pickNum = Integer.parseInt(weigOrNum);
            // With zero count decimals, number stays 1 and the value is used as it is.
            pickNum = number > 1 ? (int) (pickNum / number) : pickNum;
            result.setNumberTimes(number);
            result.setPickNum(pickNum);
        }
    }
    
    /**
     * 解析条码配置
     * @param rawCode 条码
     * @return 解析结果
     */
    public static ParseResult configParse(String rawCode) {
        ParseResult parseResult = new ParseResult();
        
        try {
            // Trimming comes before the length is taken, so the config lookup uses the length
            // without surrounding whitespace.
            final String code = rawCode.trim();
            final int codeLen = code.length();
            Logger2.d("CodeConfigParse", "code len: " + codeLen);
            int venderId = VenderSession.getVenderId();
            // The lookup is keyed by vender and codeLen, and the order of the returned list
            // decides which passing config wins below.
            List<PickCodeConfig> configs = DaoProvider.getVenderConfigDao().findVerifyByVenderId(
                    venderId, codeLen);
            // With no candidates, the whole trimmed code serves as item number, matnr, recovery
            // code and scan PLU, and no notice is set.
            if (configs == null || configs.size() == 0) {
                // 没有配置，就取整个码为商品码
                PLUParseResult result = new PLUParseResult();
                result.setScanPlu(code);
                
                result.setItemNum(code);
                result.setMatnr(code);
                result.setRecoveryCode(code);
                Logger2.d("CodeConfigParse", "no match config: " + result.toString());
                return parseResult.setResult(result);
            }
            // errorCode, declared below, is a one-element array because the anonymous predicate
            // can only capture effectively final locals. Each config that reaches the check-digit
            // test overwrites it, so it holds the outcome of the last such test.
            Logger2.d("CodeConfigParse", "first filter size: " + configs.size());
            // 专门用来标记错误的码，对应错误条码的提示
            final boolean[] errorCode = {false};
            // 条码配置项都满足的配置，可能存在多个
            FilterUtil.filterRemove(configs, new FilterUtil.Predicate<PickCodeConfig>() {
                // The code after the filter reads configs as the list of configs this hook
                // accepted. A substring or parse exception inside the hook escapes to
                // configParse's catch and ends the whole parse.
                @Override
                public boolean hook(PickCodeConfig it) {
                    // 不可用，不解析
                    if (it.getYn() != 1) {
                        Logger2.d("CodeConfigParse", "invalid config enabled!=1 : " + it.toString());
                        return false;
                    }
                    // 识别符
                    String identifier = it.getIdentifier();
                    // 可以进行识别符的过滤
                    if (identifier != null && !"-1".equalsIgnoreCase(identifier) &&
                            !identifier.equalsIgnoreCase("") && it.getIdentifierLength() > 0
                            && it.getIdentifierLocal() > 0) {
                        // 识别符解析配置的起始位置从1开始，所以要减1
                        int pos = it.getIdentifierLocal() - 1;
                        int len = it.getIdentifierLength();
                        // 识别符不相同，不处理
                        if (!code.substring(pos, pos + len).equalsIgnoreCase(identifier)) {
                            return false;
                        }
                    } else {
                        // A config without a usable identifier setting is only logged and is not
                        // filtered on identifier.
                        Logger2.w("CodeConfigParse", "Identifier config error!");
                    }
                    // 检验码
                    String verifyType = it.getVerifyType();
                    // Check digits are tested only when the type is set and position and length
                    // are positive. Otherwise the config passes this step and errorCode keeps its
                    // earlier value.
                    if (verifyType != null && !"-1".equalsIgnoreCase(verifyType) && !"".equalsIgnoreCase(verifyType)
                            && it.getVerifyLocal() > 0 && it.getVerifyLength() > 0) {
                        // 校验码解析配置的起始位置从1开始，所以要减1
                        int vPos = it.getVerifyLocal() - 1;
                        int vLen = it.getVerifyLength();
                        // 根据条码规则，拿到校验码
                        int rCode = Integer.parseInt(code.substring(vPos, vPos + vLen));
                        // The rule depends on code length and WareUtil.isWMseriesStore(): 16 chars
                        // use EAN16_SPEC and 8 chars use WM_8_CODE. Every other case accepts a
                        // match under either EAN_NORMAL or EAN_CONTRARY.
                        Logger2.d("CodeConfigParse", "vPos: " + vPos + " vLen: "
                                + vLen + " rCode: " + rCode);
                        // 校验码不匹配
                        if (codeLen == 16 && WareUtil.isWMseriesStore()){
                            errorCode[0] = rCode != EnumRules.EAN16_SPEC.checkResult(code);
                        }else if (codeLen == 8 && WareUtil.isWMseriesStore()) {
                            errorCode[0] = rCode != EnumRules.WM_8_CODE.checkResult(code);
                        } else {
                            errorCode[0] = rCode != EnumRules.EAN_NORMAL.checkResult(code) &&
                                    rCode != EnumRules.EAN_CONTRARY.checkResult(code);
                        }
                        if (errorCode[0]) {
                            return false;
                        }
                    } else {
                        // A config with missing verify settings is still kept.
                        Logger2.e("CodeConfigParse", "Verify config error!");
                    }
                    return true;
                }
            });
            
            // The first passing config wins, in the order the DAO returned them.
            PickCodeConfig passConfig = null;
            PLUParseResult result = new PLUParseResult();
            if (configs.size() != 0) {
                passConfig = configs.get(0);
                result.setVerifyInfo(passConfig);
                Logger2.d("CodeConfigParse", "pass rules size: " + configs.size());
                for (int i = 0; i < configs.size(); i++) {
                    Logger2.d("CodeConfigParse", "second filter info>>: " + configs.get(i).toString());
                }
            } else {
                // The verify-error notice is returned only when no config passed and the last
                // check-digit test failed. If none passed for other reasons, the code falls
                // through to the whole-code branch with no notice.
                if (errorCode[0]) {
                    Logger2.e("CodeConfigParse", "error code!");
                    result.setScanPlu(code);
                    return parseResult.setNotice(PreVerifyMsg.VERIFY_ERROR.getDesc())
                            .setResult(result);
                }
            }
            // 按照顺序，获取不为null的第一个配置，否则按照整个码为商品号，这种情况应该只可能是匹配方式为不切
            if (passConfig != null && passConfig.getCodeMatchType() == 1) {
                // Cutting happens only for match type 1. Any other type, or no passing config,
                // treats the whole code as the ware code.
                Log.d("CodeConfigParse", "matchType: cut_type");
                Log.d("CodeConfigParse", "matchConfig: " + passConfig);
                result.setVerifyInfo(passConfig);
                
                // 商品号解析
                parseWareCode(passConfig, result, code);
                // 金额解析
                parsePrice(passConfig, result, code);
                // 数量解析
                parseWeightOrNum(passConfig, result, code);
            } else {
                Log.d("CodeConfigParse", "matchType: all_type");
                result.setItemNum(code);
                result.setMatnr(code);
                result.setRecoveryCode(code);
            }
            // Whichever branch ran, the scan PLU is the full trimmed code.
            result.setScanPlu(code);
            Logger2.d("CodeConfigParse", "final pluResult info: " + result.toString());
            return parseResult.setResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            // On exception, the result is a fresh PLUParseResult with no scan PLU, paired with the
            // exception notice.
            PLUParseResult result = new PLUParseResult();
            return parseResult.setNotice(PreVerifyMsg.EXCEPT_ERROR.getDesc())
                    .setResult(result);
        }
    }
}
