/*
 * Holds a remaining time split into days, hours and minutes with a text description, and judges
 * from those parts whether it has run out or is close to running out.
 */
package com.priberix.wms.picker.model;

public class TimeDiffInfo {
    /**
     * 相差描述
     */
    public String diffDes;
    /**
     * 相差day
     */
    public long day;
    /**
     * 相差hour
     */
    public long hour;
    /**
     * 相差min
     */
    public long min;

    public TimeDiffInfo(String diffDes, long day, long hour, long min) {
        this.diffDes = diffDes;
        this.day = day;
        this.hour = hour;
        this.min = min;
    }

    //已超时
    public boolean isOverTime() {
        // Overdue only when all three parts are zero or below.
        return day <= 0 && hour <= 0 && min <= 0;
    }

    //是否要警告,
    public boolean isShouldGuard(int minute) {
        // Example: 0 days, 1 hour, 10 min is 70, so a minute of 90 warns.
        long all = day * 24 * 60 + hour * 60 + min;
        return all > 0 && all <= minute;
    }
}
