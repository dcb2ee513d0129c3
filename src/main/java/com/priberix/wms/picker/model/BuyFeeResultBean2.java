/*
 * Holds two lists of product detail entries, gift wares and major wares, each with a plain getter
 * and setter. The getters return the stored list itself, so changes made through them show up in
 * this object.
 */
package com.priberix.wms.picker.model;

import java.util.List;

public class BuyFeeResultBean2 extends BaseDto {

    public static final String TAG = "BuyFeeResultBean2";

    private List<QueryProDetailBean> giftWares;

    private List<QueryProDetailBean> majorWares;

    public List<QueryProDetailBean> getGiftWares() {
        return giftWares;
    }

    public List<QueryProDetailBean> getMajorWares() {
        return majorWares;
    }

    public void setGiftWares(List<QueryProDetailBean> giftWares) {
        this.giftWares = giftWares;
    }

    public void setMajorWares(List<QueryProDetailBean> majorWares) {
        this.majorWares = majorWares;
    }
}
