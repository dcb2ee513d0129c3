/*
 * Two click throttles: a time check built on one static timestamp shared by every caller, and a
 * view throttle that disables a view and later restores its earlier enabled state.
 */
package com.dalrolor.collect.util;

import android.view.View;

public class ClickUtils {
    /**
     * Starts at 0, so the first click counts as accepted because the distance is huge.
     */
    private static long lastClickTime = 0L;

    public static boolean isFastDoubleClick() {
        return isFastClick(500);
    }

    // 距上次有效点击不足指定毫秒数时返回 true，否则记录本次点击时间
    public static boolean isFastClick(long millis) {
        long newClickTime = System.currentTimeMillis();
        long distance = newClickTime - lastClickTime;
        // With last 1000 and now 1300, a 500 ms window gives a distance of 300, returns true and
        // keeps 1000; a distance of 0 or less counts as a new click.
        if (0L < distance && distance < millis) {
            return true;
        } else {
            lastClickTime = newClickTime;
            return false;
        }
    }

    public static void avoidDuplicateSubmit(final View v) {
        avoidDuplicateSubmit(v, 1);
    }

    /* 防止按钮快速点击执行多次的逻辑*/
    public static void avoidDuplicateSubmit(final View v, final int second) {
        // A null view or negative delay does nothing; a delay of 0 re-enables the view on the next
        // message pass.
        if (v == null || second < 0) return;
        // Restores the earlier state instead of forcing it on, so a view that was already disabled
        // stays disabled.
        final boolean isEnabled = v.isEnabled();
        /*先将按钮状态设置灰不可点击，再设置可点击。*/
        v.setEnabled(false);  //设置按钮为禁止点击状态
        /*指定时间后重新启动按钮，*/
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled( isEnabled);
            }
        }, second * 1000); //延时设定的时间后重新启用按钮
    }

}
