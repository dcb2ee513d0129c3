/*
 * Stores a long timestamp and an integer remaining pick time in the "time_stamp" store. Both read
 * 0 until first set.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class TimeStampConfig extends SharedPrefHelper {

    public TimeStampConfig() {
        super("time_stamp", true);
    }

    public void setTimeStamp(long time) {
        putLong("timestamp", time);
    }

    public long getTimeStamp() {
        return getLong("timestamp", 0);
    }

    public int getRemainPickTime() {
        return getInt("remainPickTime", 0);
    }

    public void setRemainPickTime(int remain) {
        putInt("remainPickTime", remain);
    }
}
