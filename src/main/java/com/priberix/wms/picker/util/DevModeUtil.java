/*
 * Puts developer diagnostics behind a time-limited switch: setIsDevMode stamps the enable time,
 * and isDevMode lets each show method open a dev dialog or toast only within 30 minutes of that
 * stamp. The long-click listener classes route long presses to showConfigInfo, showInfo or
 * showOrderInfo, and each of these shows its data on the current activity through DialogUtil.
 * Exception dialogs also need the exceptionDialogEnabled flag, and throwableToString renders the
 * stack trace they show.
 */
package com.priberix.wms.picker.util;

import android.text.TextUtils;
import android.view.View;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.dao.DaoProvider;
import com.ixlevia.picker.common.AppManager;
import com.ixlevia.picker.common.model.BaseModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * 开发者模式工具类
 */
public final class DevModeUtil {

    /**
     * This is a second switch for showExceptionDialog, so dev mode alone does not show exception
     * dialogs.
     */
    public static boolean exceptionDialogEnabled = false;

    /**
     * Zero means disabled: the time elapsed since 0 far exceeds the window, so isDevMode is false
     * until setIsDevMode(true) runs.
     */
    private static long devModeEnableTime;

    /**
     * 1800000 ms is 30 minutes; a switch enabled at time t reads true up to and including t +
     * 1800000.
     */
    public static boolean isDevMode() {
        // 开启后半小时内有效
        return (System.currentTimeMillis() - devModeEnableTime <= 1800000L) || TextUtils.equals(
                "release", "debug");
    }

    public static void setIsDevMode(boolean isDevMode) {
        if (isDevMode) {
            devModeEnableTime = System.currentTimeMillis();
        } else {
            devModeEnableTime = 0;
        }
    }


    public static void showConfigInfo() {
        if (isDevMode()) {
            // The config is read from the database when the dialog opens, and the current activity
            // must be a BaseActivity for the cast to succeed.
            DialogUtil.showDevDialog((BaseActivity) AppManager.Companion.peekCurrentActivity(), "ConfigInfo",
                                     ConfigUtil.getConfigInfoFromDB());
        }
    }

    public static void showExceptionDialog(Throwable e) {
        if (isDevMode() && exceptionDialogEnabled) {
            DialogUtil.showDevDialog((BaseActivity) AppManager.Companion.peekCurrentActivity(), e.getClass().getSimpleName(),
                                     throwableToString(e));
        }
    }

    public static class ConfigInfoLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            showConfigInfo();
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view still runs.
            return false;
        }
    }

    public static class WareInfoLongClickListener implements View.OnLongClickListener {

        private BaseModel model;

        public WareInfoLongClickListener(BaseModel model) {
            this.model = model;
        }

        @Override
        public boolean onLongClick(View v) {
            showInfo(this.model);
            return false;
        }
    }

    public static void showInfo(BaseModel model) {
        if (isDevMode()) {
            DialogUtil.showDevDialog((BaseActivity) AppManager.Companion.peekCurrentActivity(), "WareInfo", model);
        }
    }

    public static class OrderInfoLongClickListener implements View.OnLongClickListener {

        private long orderId;

        public OrderInfoLongClickListener(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public boolean onLongClick(View v) {
            showOrderInfo(orderId);
            return false;
        }
    }

    public static void showOrderInfo(long orderId) {
        if (isDevMode()) {
            // The task is looked up by id at click time, so the dialog shows the database as it is
            // then.
            DialogUtil.showDevDialog((BaseActivity) AppManager.Companion.peekCurrentActivity(), "OrderInfo",
                                     DaoProvider.getPickTaskDao().findPickTaskById(orderId));
        }
    }

    /**
     * 测试状态下，弹出toast
     *
     * @param toastText toast message
     */
    public static void showToastWhenTest(String toastText) {
        if (isDevMode()) {
            ToastUtils.showLong(toastText);
        }
    }

    /**
     * 将异常堆栈输出到字符串返回
     *
     * @param e the throwable
     * @return 异常堆栈字符串
     */
    public static String throwableToString(Throwable e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The trace is written into an in-memory buffer and decoded as UTF-8; if UTF-8 is
        // rejected, it is decoded with the platform default charset instead.
        e.printStackTrace(new PrintStream(baos));
        try {
            return baos.toString("utf-8");
        } catch (UnsupportedEncodingException ex) {
            return baos.toString();
        }
    }

}
