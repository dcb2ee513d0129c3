package com.priberix.wms.picker.util;

import com.dalrolor.collect.util.CommonUtils;

public final class Md5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of text (32 characters); null for a null text. Same
     * digest as CommonUtils.MD5, which does the work.
     */
    public static String md5(String text) {
        return CommonUtils.MD5(text);
    }
}
