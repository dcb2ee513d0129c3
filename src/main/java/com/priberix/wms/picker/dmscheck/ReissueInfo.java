/*
 * Carries the list of orders to be sent again.
 */
package com.priberix.wms.picker.dmscheck;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class ReissueInfo extends BaseModel {
    /**
     * The simple class name, for use as a tag.
     */
    public static final String TAG = ReissueInfo.class.getSimpleName();

    private List<DmsReviewOrderInfo> reissueOrders;//再发信息

    public List<DmsReviewOrderInfo> getReissueOrders() {
        return reissueOrders;
    }

    public void setReissueOrders(List<DmsReviewOrderInfo> reissueOrders) {
        this.reissueOrders = reissueOrders;
    }

}
