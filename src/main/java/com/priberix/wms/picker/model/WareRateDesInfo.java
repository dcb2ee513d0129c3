/*
 * Plain holder for a rate text and a description text, with getters, setters and a toString that
 * quotes both values.
 */
package com.priberix.wms.picker.model;

public class WareRateDesInfo extends DatabaseModel {
    private static final String TAG = "WareRateDesInfo";
    // 费率描述
    private String rate;
    // 说明描述
    private String frontText;

    public String getFrontText() {
        return frontText;
    }

    public String getRate() {
        return rate;
    }

    public void setFrontText(String frontText) {
        this.frontText = frontText;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes, e.g. rate='null'.
        return "WareRateDesInfo{" +
                "rate='" + rate + '\'' +
                ", frontText='" + frontText + '\'' +
                '}';
    }
}
