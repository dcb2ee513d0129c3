/*
 * Barcode type codes, each pairing an integer key with a Chinese description, plus a reverse
 * lookup from key to constant. Keys run from 0 to 21, except 13.
 */
package com.priberix.wms.picker.POSPreScan;

public enum EnumPLUType {
    UNKOWN_CODE(0, "未知编码"),
    NATIONAL_STANDARD_CODE(1, "国标码"),
    SCALE_COMMODITY_13(2, "磅秤商品13码"),
    SCALE_COMMODITY_18(3, "磅秤商品18码"),
    DISCOUNT_COMMODITY_16(4, "折扣标签16码"),
    MATNR_CODE(5, "物料编码"),
    SCALE_COMMODITY_2_8(6, "2开头8位长度商品编码"),
    MATNR_CODE_9(7, "9位物料编码"),
    ZB_SPEC_CODE_8(8, "丙商家8码，包含特殊的2开头的8位条码"),
    ZB_FCS_COMMODITY_18(9, "丙商家18位生鲜计数磅秤码"),
    ZB_FWS_COMMODITY_18(10, "丙商家18位生鲜重量磅秤码"),
    COMMON_OTHER_CODE(11, "公共其他默认条码"),
    MSL_SCALE_COMMODITY_18(12, "丁商家18位磅秤码"),
    MSL_SCALE_INSTORE_13(14, "丁商家店内条码"),
    BBG_SCAL_COMMODITY_18(15, "戊商家18位磅秤码"),
    BBG_SCALE_INSTORE_13(16, "戊商家13位店内码"),
    RRL_SCAL_COMMODITY_18(17, "己商家18位磅秤码"),
    RRL_SCALE_INSTORE_13(18, "己商家13位店内码"),
    BJH_SCAL_COMMODITY_18(19, "庚商家18位磅秤码"),
    BJH_SCALE_INSTORE_13(20, "庚商家13位店内码"),
    LS_SCAL_COMMODITY_19(21, "辛商家19位生鲜秤码"),

    ;

    private int key;
    private String desc;

    EnumPLUType(int key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    /**
     * Linear scan over values() that returns null when no constant matches, for example for key 13
     * or 22, so callers must check for null.
     */
    public static EnumPLUType getEnumsByKey(int key) {
        for (EnumPLUType enumsByKey : EnumPLUType.values()) {
            if (enumsByKey.getKey() == key) {
                return enumsByKey;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public int getKey() {
        return key;
    }

    /**
     * These setters change the shared enum constant for the whole process; after setKey,
     * getEnumsByKey finds the constant only by its new key.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
