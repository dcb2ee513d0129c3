/*
 * Shared base for barcode pre-verification that supplies subclasses with a set of failure messages
 * and a set of check-digit rules. PreVerifyMsg pairs a short title with a string resource that is
 * looked up when needed, and each EnumRules constant hands the barcode to one BarcodeCheckDigits
 * routine and returns its integer result unchanged.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.PickerAppHelper;
import com.rta.wms.picker.R;

public class BaseVerify {


    /**
     * Failure messages: the title is a fixed literal, while the description comes from an Android
     * string resource; the price and quantity entries cover greater, greater-or-equal, less and
     * less-or-equal comparisons.
     */
    protected enum PreVerifyMsg {
        VERIFY_ERROR("校验位错误", R.string.verify_code_not_clear),
        EXCEPT_ERROR("条码解析异常", R.string.verify_code_parse_error),

        BASE_PRICEH("金额大于", R.string.verify_fresh_price_greater_param),
        BASE_PRICEHEQ("金额大于等于", R.string.verify_fresh_price_greater_2_param),
        BASE_PRICEL("金额小于", R.string.verify_fresh_price_less_param),
        BASE_PRICELEQ("金额小于等于", R.string.verify_fresh_price_less_2_param),

        BASE_NUMBERH("数量大于", R.string.verify_fresh_quantity_greater_param),
        BASE_NUMBERHEQ("数量大于等于", R.string.verify_fresh_quantity_greater_2_param),
        BASE_NUMBERL("数量小于", R.string.verify_fresh_quantity_less_param),
        BASE_NUMBERLEQ("数量小于等于", R.string.verify_fresh_quantity_less_2_param);




        PreVerifyMsg(String title, int descResId) {
            this.descResId = descResId;
            this.title = title;
        }

        private int descResId;
        private String title;

        /**
         * Resolves the resource on every call through PickerAppHelper, so no text is cached in the
         * enum itself.
         */
        public String getDesc() {
            return PickerAppHelper.getString(descResId);
        }

        public String getTitle() {
            return title;
        }
    }

    //条码校验规则
    protected enum EnumRules {
        EAN16_SPEC("16位条码特殊校验") {
            @Override
            public int checkResult(String codeStr) {
                return BarcodeCheckDigits.EAN16_SPECIAL(codeStr);
            }
        },
        EAN_NORMAL("正常EAN算法") {
            @Override
            public int checkResult(String codeStr) {
                return BarcodeCheckDigits.EAN_COMMON(codeStr, false);
            }
        },
        /**
         * Uses the same EAN_COMMON routine as EAN_NORMAL, differing only in passing true instead
         * of false.
         */
        EAN_CONTRARY("与正常EAN算法求和逻辑相反(如：乙商家)") {
            @Override
            public int checkResult(String codeStr) {
                return BarcodeCheckDigits.EAN_COMMON(codeStr, true);
            }
        },

        WM_8_CODE("甲商家8位自制码") {
            @Override
            public int checkResult(String codeStr) {
                return BarcodeCheckDigits.WM_8_CODE(codeStr);
            }
        };

        /**
         * Returns toString(), which for these constants is the constant name, such as WM_8_CODE,
         * since no constant overrides it.
         */
        public String getEnumName() {
            return toString();
        }

        /**
         * The description text is accepted but not stored, so it cannot be read at runtime.
         */
        EnumRules(String enumsInfo) {
        }

        /**
         * 每个枚举类型实现的条码校验方法
         */
        public abstract int checkResult(String codeStr);
    }
}
