/*
 * Stores a showing flag and a non-negative counter in the "record_dialog_state" preference file.
 * Callers raise the counter with saveShowCount, lower it with removeShowCount and reset it with
 * clearShowCount.
 */
package com.ixlevia.picker.common.prefs;

import com.ixlevia.picker.common.SharedPrefHelper;

/**
 * 自定义dialog弹出情况存储
 */
public class DialogStateRecord extends SharedPrefHelper {

    private static final String DIALOG_STATE_KEY = "dialog_state";
    private static final String SHOW_PICK_COUNT = "show_count";

    public DialogStateRecord() {
        super("record_dialog_state");
    }

    /**
     * 清理显示次数
     */
    public void clearShowCount() { putInt(SHOW_PICK_COUNT, 0); }

    public boolean getDialogState() { return getBoolean(DIALOG_STATE_KEY); }

    public int getRecodeShowCount() { return getInt(SHOW_PICK_COUNT, 0); }

    /**
     * 保证显示次数不小于0；
     */
    public void removeShowCount() { int count = getRecodeShowCount(); if(count - 1 < 0)  count = 1; putInt(SHOW_PICK_COUNT, count - 1); }

    public void saveDialogState(boolean isShowing) {
        putBoolean(DIALOG_STATE_KEY, isShowing);
    }

    /**
     * Reads the count, using 0 when none is stored, then writes it back one higher.
     */
    public void saveShowCount() { int count = getRecodeShowCount(); count++; putInt(SHOW_PICK_COUNT, count); }
}
