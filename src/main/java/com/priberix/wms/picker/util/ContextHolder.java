/*
 * Gives callers the application-wide Context by delegating to PickerAppHelper.getContext().
 */
package com.priberix.wms.picker.util;

import android.content.Context;

import com.priberix.wms.picker.PickerAppHelper;

/**
 * 获取上下文类
 */
public final class ContextHolder {

    /**
     * 获取globalContext的静态方法
     */
    public static Context getContext() {
        return PickerAppHelper.getContext();
    }

}
