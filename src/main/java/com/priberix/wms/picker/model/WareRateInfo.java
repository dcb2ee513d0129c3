/*
 * Plain holder for an item number and an integer rate, with getters, setters and a quoting
 * toString.
 */
package com.priberix.wms.picker.model;

public class WareRateInfo extends DatabaseModel {
    private static final String TAG = "WareRateInfo";
    // 费率ID
    private String itemNum;
    // 费率
    private int ratio;

    public String getItemNum() {
        return itemNum;
    }

    public int getRatio() {
        return ratio;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        // ratio is an int but is still printed inside quotes, e.g. ratio='5'.
        return "WareRateInfo{" +
                "itemNum='" + itemNum + '\'' +
                ", ratio='" + ratio + '\'' +
                '}';
    }
}
