/*
 * Wraps the list of orders returned by a review-order query into one response object.
 */
package com.priberix.wms.picker.dmscheck;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class DmsReviewOrderResult extends BaseDto {
    public List<DmsReviewOrderInfo> list;

    public List<DmsReviewOrderInfo> getList() {
        return list;
    }

    public void setList(List<DmsReviewOrderInfo> list) {
        this.list = list;
    }

}
