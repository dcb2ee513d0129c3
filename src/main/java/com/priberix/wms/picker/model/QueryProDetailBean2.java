/*
 * Wraps a single QueryProDetailBean in the skuWareVO field on top of BaseDto; the nested bean
 * stays null until setSkuWareVO is called.
 */
package com.priberix.wms.picker.model;

public class QueryProDetailBean2 extends BaseDto {
    public static final String TAG = "QueryProDetailBean2";

    private QueryProDetailBean skuWareVO;

    public QueryProDetailBean getSkuWareVO() {
        return skuWareVO;
    }

    public void setSkuWareVO(QueryProDetailBean skuWareVO) {
        this.skuWareVO = skuWareVO;
    }
}
